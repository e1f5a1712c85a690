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
import org.junit.jupiter.api.io.TempDir;

import metier.Erreurs.Erreur;

class FichierRecapTest {

	@TempDir
	Path dossier;

	@Test
	void recapitulatifValideSansErreur() throws Exception {
		assertTrue(verifie(0, copie(dossier, "recap_001.txt")).isEmpty());
		assertArrayEquals(new int[] { 39, 0, 0 }, compteurs(0));
	}

	@Test
	void enteteEtFinErroneesSignaleesAvecLeurLigne() throws Exception {
		Path f = modifie(copie(dossier, "recap_001.txt"), 0, 3, "1234567RM001");
		List<Erreur> res = verifie(0, modifie(f, 38, 0, "998"));
		assertEquals(2, res.size());
		assertErreur(res.get(0), 0, "matricule fiscal");
		assertErreur(res.get(1), 38, "type 999, au lieu de: 998");
		assertArrayEquals(new int[] { 39, 2, 2 }, compteurs(0));
	}

	@Test
	void enteteDUnAutreExercice() throws Exception {
		List<Erreur> res = verifie(0, modifie(copie(dossier, "recap_001.txt"), 0, 15, "2023"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 0, "exercice 2024 (il est relatif à 2023)");
	}

	@Test
	void nombreDEnregistrementsErrone() throws Exception {
		Path f = copie(dossier, "recap_001.txt");
		Files.write(f, Files.readAllLines(f).subList(0, 38));
		List<Erreur> res = verifie(0, f);
		assertEquals(1, res.size());
		assertTrue(res.get(0).libelleErreur.contains("39 enregistrements. Celui qui a été analysé contient 38"));
		assertArrayEquals(new int[] { 38, 1, 1 }, compteurs(0));
	}
}
