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
import org.junit.jupiter.api.io.TempDir;

import metier.Erreurs.Erreur;

/** Partie 004 : récapitulatif de 41 enregistrements, fin d'annexe 1 avec la contribution 2020. */
class Partie004Test {

	@TempDir
	Path dossier;

	@Test
	void recapitulatifValideSansErreur() throws Exception {
		assertTrue(verifie(0, copie(dossier, "recap_004.txt")).isEmpty());
		assertArrayEquals(new int[] { 41, 0, 0 }, compteurs(0));
	}

	@Test
	void enteteEtFinDuRecapitulatifErronees() throws Exception {
		Path f = modifie(copie(dossier, "recap_004.txt"), 0, 0, "001");
		List<Erreur> res = verifie(0, modifie(f, 40, 0, "998"));
		assertEquals(2, res.size());
		assertErreur(res.get(0), 0, "type 000, au lieu de: 001");
		assertErreur(res.get(1), 40, "type 999, au lieu de: 998");
	}

	@Test
	void annexe1ValideSansErreur() throws Exception {
		assertTrue(verifie(1, copie(dossier, "annexe1_004.txt")).isEmpty());
	}

	@Test
	void finDAnnexe1AvecContribution2020Erronee() throws Exception {
		List<Erreur> res = verifie(1, modifie(copie(dossier, "annexe1_004.txt"), 3, 365, "A"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 3, "au titre de l'année 2020");
		assertArrayEquals(new int[] { 4, 1, 1 }, compteurs(1));
	}
}
