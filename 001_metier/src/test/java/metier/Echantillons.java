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
 * Aide des tests : copie un échantillon valide des ressources de test, le modifie, puis le fait
 * vérifier par le contrôleur du fichier (annexe 0 : FichierRecap, 1 à 7 : FichierAnnexeN) de la
 * partie en cours, avec le matricule et l'exercice des échantillons.
 */
public class Echantillons {

	public static final String MF = "1234567RM000";
	public static final String EXERCICE = "2024";

	public static Path copie(Path dossier, String nom) throws Exception {
		Path fichier = dossier.resolve(nom);
		Files.copy(Paths.get(Echantillons.class.getResource("/" + nom).toURI()), fichier);
		return fichier;
	}

	/** Remplace, dans l'enregistrement ligne, les caractères à partir de position par texte. */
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

	/** Les compteurs statiques nbreTotLignes, nbreTotErreurs et nbreErreursBloquantes. */
	public static int[] compteurs(int annexe) throws Exception {
		Class<?> c = controleur(annexe);
		return new int[] { c.getField("nbreTotLignes").getInt(null), c.getField("nbreTotErreurs").getInt(null),
				c.getField("nbreErreursBloquantes").getInt(null) };
	}

	/** Une erreur bloquante à la ligne donnée, dont le libellé contient extrait. */
	public static void assertErreur(Erreur e, int ligne, String extrait) {
		assertEquals(ligne, e.numLigneErreur);
		assertEquals("Bloquante", e.typeErreur);
		assertTrue(e.libelleErreur.contains(extrait), e.libelleErreur);
	}
}
