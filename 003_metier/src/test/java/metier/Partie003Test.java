/*
 * Runs the shared recap checks on a 49-record sample, then checks an annex 6 file under index 6,
 * both as copied and with one edited trailer amount.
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

/** Part 003: a recap table of 49 records, an annex 6 trailer of 399 characters. */
class Partie003Test extends VerificationRecapitulatif {

	@Override
	protected String echantillon() {
		return "recap_003.txt";
	}

	@Override
	protected int nombre() {
		return 49;
	}

	@Test
	void annexe6ValideSansErreur() throws Exception {
		assertTrue(verifie(6, copie(dossier, "annexe6_003.txt")).isEmpty());
	}

	@Test
	void finDAnnexe6Erronee() throws Exception {
		// A letter at position 239 of record 3, the trailer of this four-record annex, breaks the
		// total of the ristournes and gives counters {4, 1, 1}.
		List<Erreur> res = verifie(6, modifie(copie(dossier, "annexe6_003.txt"), 3, 239, "A"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 3, "Le montant total des ristournes");
		assertArrayEquals(new int[] { 4, 1, 1 }, compteurs(6));
	}
}
