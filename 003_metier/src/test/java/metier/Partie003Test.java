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

/** Partie 003 : récapitulatif de 49 enregistrements, fin d'annexe 6 de 399 caractères. */
class Partie003Test {

	@TempDir
	Path dossier;

	@Test
	void recapitulatifValideSansErreur() throws Exception {
		assertTrue(verifie(0, copie(dossier, "recap_003.txt")).isEmpty());
		assertArrayEquals(new int[] { 49, 0, 0 }, compteurs(0));
	}

	@Test
	void enteteEtFinDuRecapitulatifErronees() throws Exception {
		Path f = modifie(copie(dossier, "recap_003.txt"), 0, 3, "1234567RM001");
		List<Erreur> res = verifie(0, modifie(f, 48, 0, "998"));
		assertEquals(2, res.size());
		assertErreur(res.get(0), 0, "matricule fiscal");
		assertErreur(res.get(1), 48, "type 999, au lieu de: 998");
	}

	@Test
	void annexe6ValideSansErreur() throws Exception {
		assertTrue(verifie(6, copie(dossier, "annexe6_003.txt")).isEmpty());
	}

	@Test
	void finDAnnexe6Erronee() throws Exception {
		List<Erreur> res = verifie(6, modifie(copie(dossier, "annexe6_003.txt"), 3, 239, "A"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 3, "Le montant total des ristournes");
		assertArrayEquals(new int[] { 4, 1, 1 }, compteurs(6));
	}
}
