/*
 * Holds the recap table checks that every part's test class inherits, so JUnit runs them once per
 * subclass with that subclass's sample and record count. Each test copies the sample into a
 * temporary folder, may overwrite text at a record and position, verifies it under index 0, then
 * compares the error list and three counters: records read first, then two values that equal the
 * error count in these cases.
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
import org.junit.jupiter.api.io.TempDir;

import metier.Erreurs.Erreur;

/**
 * Recap table tests that each part reuses, with its valid sample and its number of records: the
 * header is record 0, the trailer the last one.
 */
public abstract class VerificationRecapitulatif {

	/**
	 * JUnit injects a new empty directory for each test, so edits made to one copy never reach
	 * another test.
	 */
	@TempDir
	protected Path dossier;

	protected abstract String echantillon();

	protected abstract int nombre();

	@Test
	public void recapitulatifValideSansErreur() throws Exception {
		assertTrue(verifie(0, copie(dossier, echantillon())).isEmpty());
		assertArrayEquals(new int[] { nombre(), 0, 0 }, compteurs(0));
	}

	@Test
	public void enteteEtFinErroneesSignaleesAvecLeurLigne() throws Exception {
		Path f = modifie(copie(dossier, echantillon()), 0, 3, "1234567RM001");
		// The trailer is the last record, index nombre() - 1; for 39 records that is 38.
		List<Erreur> res = verifie(0, modifie(f, nombre() - 1, 0, "998"));
		assertEquals(2, res.size());
		assertErreur(res.get(0), 0, "matricule fiscal");
		assertErreur(res.get(1), nombre() - 1, "type 999, au lieu de: 998");
		assertArrayEquals(new int[] { nombre(), 2, 2 }, compteurs(0));
	}

	@Test
	public void tauxAutreQueCeluiDeLaRubrique() throws Exception {
		List<Erreur> res = verifie(0, modifie(copie(dossier, echantillon()), 1, 18, "00100"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 1, "Taux invalide, il doit être egale à 00000 au lieu de 00100");
		assertArrayEquals(new int[] { nombre(), 1, 1 }, compteurs(0));
	}

	@Test
	public void fichierIntrouvableSignale() throws Exception {
		// With no file, the counters read {0, 1, 1}: nothing was read and the single error is put
		// on record 0.
		List<Erreur> res = verifie(0, dossier.resolve("absent.txt"));
		assertEquals(1, res.size());
		assertErreur(res.get(0), 0, "n'a pas pu être lu");
		assertArrayEquals(new int[] { 0, 1, 1 }, compteurs(0));
	}
}
