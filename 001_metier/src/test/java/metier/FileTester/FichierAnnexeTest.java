/*
 * Runs each annex checker, 1 to 7, through Echantillons on valid samples, on a missing file and on
 * samples altered at fixed positions. It checks the returned errors and the shared static
 * counters, given as {lines, errors, blocking errors}. Each sample has four records.
 */
package metier.FileTester;

import static metier.Echantillons.assertErreur;
import static metier.Echantillons.compteurs;
import static metier.Echantillons.copie;
import static metier.Echantillons.modifie;
import static metier.Echantillons.verifie;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import metier.Erreurs.Erreur;

class FichierAnnexeTest {

	@TempDir
	Path dossier;

	@ParameterizedTest
	@CsvSource({ "1, annexe1_001.txt", "2, annexe2.txt", "3, annexe3.txt", "4, annexe4.txt", "5, annexe5.txt",
			"6, annexe6_001.txt", "7, annexe7.txt" })
	void fichierValideSansErreur(int annexe, String nom) throws Exception {
		assertTrue(verifie(annexe, copie(dossier, nom)).isEmpty());
		// A valid sample counts its 4 lines and no errors.
		assertArrayEquals(new int[] { 4, 0, 0 }, compteurs(annexe));
	}

	@ParameterizedTest
	@ValueSource(ints = { 1, 2, 3, 4, 5, 6, 7 })
	void fichierIntrouvableSignale(int annexe) throws Exception {
		List<Erreur> res = verifie(annexe, dossier.resolve("absent.txt"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 0, "n'a pas pu être lu");
		assertArrayEquals(new int[] { 0, 1, 1 }, compteurs(annexe));
	}

	/** A non-numeric amount or code in the second beneficiary (line 2). */
	@ParameterizedTest
	@CsvSource(delimiter = ';', value = { "1; annexe1_001.txt; 365; montant net servi; 1",
			"2; annexe2.txt; 390; montant net servi; 0", "3; annexe3.txt; 298; montant net servi; 1",
			"4; annexe4.txt; 385; montant net servi; 1", "5; annexe5.txt; 358; montant net servi; 1",
			"6; annexe6_001.txt; 343; perçus en espèces; 1", "7; annexe7.txt; 270; montant net servi; 1",
			"4; annexe4.txt; 340; exportation est erroné. Il doit être de type numérique; 1",
			"7; annexe7.txt; 238; type du montant payé est erroné; 1" })
	void beneficiaireErroneSignaleAvecSaLigne(int annexe, String nom, int position, String extrait, int bloquantes)
			throws Exception {
		// Puts "A" into record 2, a beneficiary between the header and the trailer. The last CSV
		// column is the expected blocking count; for annex 2 it is 0, so that error is counted but
		// not as blocking.
		List<Erreur> res = verifie(annexe, modifie(copie(dossier, nom), 2, position, "A"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 2, extrait);
		assertArrayEquals(new int[] { 4, 1, bloquantes }, compteurs(annexe));
	}

	/** A non-numeric CIN, which VerifIdBen rejects, is counted as blocking too. */
	@ParameterizedTest
	@CsvSource({ "1, annexe1_001.txt, 1", "7, annexe7.txt, 2" })
	void cinErroneCompteCommeBloquant(int annexe, String nom, int ligne) throws Exception {
		List<Erreur> res = verifie(annexe, modifie(copie(dossier, nom), ligne, 25, "A"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), ligne, "type numérique");
		assertArrayEquals(new int[] { 4, 1, 1 }, compteurs(annexe));
	}

	@Test
	void datesDeTravailErronees() throws Exception {
		// 31022024 fails strict parsing, and 01012023 is a real date but not in 2024. Each record
		// gives one blocking error, reported in line order, which makes {4, 2, 2}.
		Path f = modifie(copie(dossier, "annexe1_001.txt"), 1, 241, "31022024");
		List<Erreur> res = verifie(1, modifie(f, 2, 249, "01012023"));
		assertEquals(2, res.size());
		assertErreur(res.get(0), 1, "date de début de la période de travail est erronée : 31022024");
		assertErreur(res.get(1), 2, "date de fin de la période de travail est erronée : 01012023");
		assertArrayEquals(new int[] { 4, 2, 2 }, compteurs(1));
	}
}
