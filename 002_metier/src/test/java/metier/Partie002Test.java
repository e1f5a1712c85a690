/*
 * Runs the shared recap checks on a 38-record sample and checks an annex 1 file under index 1: the
 * copy as given yields no error, and three edits yield one error each on their own record.
 */
package metier;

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

import metier.Erreurs.Erreur;

/** Part 002: a recap table of 38 records, annex 1 without the CSS amount. */
class Partie002Test extends VerificationRecapitulatif {

	@Override
	protected String echantillon() {
		return "recap_002.txt";
	}

	@Override
	protected int nombre() {
		return 38;
	}

	@Test
	void annexe1ValideSansErreur() throws Exception {
		assertTrue(verifie(1, copie(dossier, "annexe1_002.txt")).isEmpty());
	}

	/** Without CSS, the net amount paid is at 350, in the beneficiary as in the trailer. */
	@Test
	void annexe1MontantsEtDateErrones() throws Exception {
		// Record 1 gets 31022024 at position 241, a day that does not exist, so the start date of
		// the work period is refused.
		Path f = modifie(copie(dossier, "annexe1_002.txt"), 1, 241, "31022024");
		f = modifie(f, 2, 350, "A");
		List<Erreur> res = verifie(1, modifie(f, 3, 350, "A"));
		assertEquals(3, res.size());
		assertErreur(res.get(0), 1, "date de début de la période de travail est erronée : 31022024");
		assertErreur(res.get(1), 2, "Le montant net servi est erroné");
		assertErreur(res.get(2), 3, "Le montant total des nets servis est erroné");
		// The annex has four records, and the two other counters match the three errors.
		assertArrayEquals(new int[] { 4, 3, 3 }, compteurs(1));
	}
}
