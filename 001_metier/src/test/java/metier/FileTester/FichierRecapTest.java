/*
 * Runs the shared recap checks on the recap_001.txt sample of 39 records, then adds two header
 * cases and a truncated file, each verified under index 0 in a fresh temporary folder.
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

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import metier.Erreurs.Erreur;
import metier.VerificationRecapitulatif;

class FichierRecapTest extends VerificationRecapitulatif {

	@Override
	protected String echantillon() {
		return "recap_001.txt";
	}

	@Override
	protected int nombre() {
		return 39;
	}

	@Test
	void enteteDUnAutreTypeOuExercice() throws Exception {
		// Writing 2023 at position 15 of the header gives one error on record 0, reported against
		// exercice 2024.
		List<Erreur> res = verifie(0, modifie(copie(dossier, "recap_001.txt"), 0, 15, "2023"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 0, "exercice 2024 (il est relatif à 2023)");
		res = verifie(0, modifie(dossier.resolve("recap_001.txt"), 0, 0, "001"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 0, "type 000, au lieu de: 001");
	}

	@Test
	void nombreDEnregistrementsErrone() throws Exception {
		Path f = copie(dossier, "recap_001.txt");
		// Keeping the first 38 of 39 lines makes the record count check fail, and the counters
		// then show 38 records read with one error in each of the two other slots.
		Files.write(f, Files.readAllLines(f).subList(0, 38));
		List<Erreur> res = verifie(0, f);
		assertEquals(1, res.size());
		assertTrue(res.get(0).libelleErreur.contains("39 enregistrements. Celui qui a été analysé contient 38"));
		assertArrayEquals(new int[] { 38, 1, 1 }, compteurs(0));
	}
}
