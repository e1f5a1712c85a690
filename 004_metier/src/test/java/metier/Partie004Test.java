/*
 * Runs the shared recap checks on a 41-record sample, then checks an annex 1 file under index 1,
 * both as copied and with one edited trailer field.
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

import java.util.List;

import org.junit.jupiter.api.Test;

import metier.Erreurs.Erreur;

/** Part 004: a recap table of 41 records, an annex 1 trailer with the 2020 contribution. */
class Partie004Test extends VerificationRecapitulatif {

	@Override
	protected String echantillon() {
		return "recap_004.txt";
	}

	@Override
	protected int nombre() {
		return 41;
	}

	@Test
	void annexe1ValideSansErreur() throws Exception {
		assertTrue(verifie(1, copie(dossier, "annexe1_004.txt")).isEmpty());
	}

	@Test
	void finDAnnexe1AvecContribution2020Erronee() throws Exception {
		// A letter at position 365 of record 3, the trailer, is reported as the amount for the
		// year 2020; with four records read the counters are {4, 1, 1}.
		List<Erreur> res = verifie(1, modifie(copie(dossier, "annexe1_004.txt"), 3, 365, "A"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 3, "au titre de l'année 2020");
		assertArrayEquals(new int[] { 4, 1, 1 }, compteurs(1));
	}
}
