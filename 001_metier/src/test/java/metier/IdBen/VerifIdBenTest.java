/*
 * Calls both beneficiary identifier checks directly with record number 4, asserting each result's
 * message and, at the end, the static error total of the annex class built first; the success is
 * not counted, hence 4 and 3.
 */
package metier.IdBen;

import static metier.Echantillons.assertErreur;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import metier.FileTester.FichierAnnexe3;
import metier.FileTester.FichierAnnexe6;

/**
 * The public check of the beneficiary identifier. IdContDec and VerifDate are tested through the
 * files (FichierRecapTest, FichierAnnexeTest).
 */
class VerifIdBenTest {

	static final String SUCCES_ID_BEN = "Succès de vérification de l'identifiant bénéficiaire.";

	@Test
	void identifiantBeneficiaireCIN() {
		new FichierAnnexe3("");
		VerifIdBen v = new VerifIdBen();
		assertEquals(SUCCES_ID_BEN, v.verifIdBenWhenTypeIdIs2("12345678", 4, '3').libelleErreur);
		// An 8-digit CIN can still be refused; 0000 counts as absent, while a letter or a leading
		// minus fails the numeric check.
		assertErreur(v.verifIdBenWhenTypeIdIs2("23456789", 4, '3'), 4, "Numero CIN érroné.");
		assertErreur(v.verifIdBenWhenTypeIdIs2("0000", 4, '3'), 4, "abscent");
		assertErreur(v.verifIdBenWhenTypeIdIs2("12A", 4, '3'), 4, "type numérique");
		assertErreur(v.verifIdBenWhenTypeIdIs2("-1234", 4, '3'), 4, "type numérique");
		assertEquals(4, FichierAnnexe3.nbreTotErreurs);
	}

	@Test
	void identifiantBeneficiaireMatricule() {
		new FichierAnnexe6("");
		VerifIdBen v = new VerifIdBen();
		assertEquals(SUCCES_ID_BEN, v.verifIdBenWhenTypeIdIs1("7654321CAP000", 4, '6').libelleErreur);
		// Starting from the valid 13-character value, changing the letter after the digits or the
		// last three characters fails, as does a 23-character value.
		assertErreur(v.verifIdBenWhenTypeIdIs1("7654321DAP000", 4, '6'), 4, "Clé identifiant bénéficiaire invalide.");
		assertErreur(v.verifIdBenWhenTypeIdIs1("7654321CAP001", 4, '6'), 4, "egale à 000");
		assertErreur(v.verifIdBenWhenTypeIdIs1("12345678901234567890CAP", 4, '6'), 4, "Identifiant bénéficiaire erroné.");
		assertEquals(3, FichierAnnexe6.nbreTotErreurs);
	}
}
