package metier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import metier.Erreurs.Erreur;

/**
 * Test helper: copies a valid sample from the test resources, alters it, then has it checked by
 * the file's checker (annex 0: FichierRecap, 1 to 7: FichierAnnexeN) of the current part, with
 * the samples' declarant identifier and exercise.
 */
public class Echantillons {

	public static final String MF = "1234567RM000";
	public static final String EXERCICE = "2024";

	public static Path copie(Path dossier, String nom) throws Exception {
		Path fichier = dossier.resolve(nom);
		Files.copy(Paths.get(Echantillons.class.getResource("/" + nom).toURI()), fichier);
		return fichier;
	}

	/** Replaces, in record ligne, the characters from position on with texte. */
	public static Path modifie(Path fichier, int ligne, int position, String texte) throws Exception {
		List<String> lignes = new ArrayList<>(Files.readAllLines(fichier));
		String l = lignes.get(ligne);
		lignes.set(ligne, l.substring(0, position) + texte + l.substring(position + texte.length()));
		Files.write(fichier, lignes);
		return fichier;
	}

	static Class<?> controleur(int annexe) throws Exception {
		return Class.forName(annexe == 0 ? "metier.FileTester.FichierRecap" : "metier.FileTester.FichierAnnexe" + annexe);
	}

	@SuppressWarnings("unchecked")
	public static List<Erreur> verifie(int annexe, Path fichier) throws Exception {
		Object f = controleur(annexe).getConstructor(String.class).newInstance(fichier.toString());
		return (List<Erreur>) f.getClass().getMethod("decodeFile", String.class, String.class).invoke(f, MF, EXERCICE);
	}

	/** The static counters nbreTotLignes, nbreTotErreurs and nbreErreursBloquantes. */
	public static int[] compteurs(int annexe) throws Exception {
		Class<?> c = controleur(annexe);
		return new int[] { c.getField("nbreTotLignes").getInt(null), c.getField("nbreTotErreurs").getInt(null),
				c.getField("nbreErreursBloquantes").getInt(null) };
	}

	/** A blocking error at the given line, whose message holds extrait. */
	public static void assertErreur(Erreur e, int ligne, String extrait) {
		assertEquals(ligne, e.numLigneErreur);
		assertEquals("Bloquante", e.typeErreur);
		assertTrue(e.libelleErreur.contains(extrait), e.libelleErreur);
	}
}
