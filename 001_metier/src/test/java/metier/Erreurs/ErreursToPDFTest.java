/*
 * Writes a report of two errors and reads back the text of page 1, checking that the title fields,
 * both messages and the three totals appear in it.
 */
package metier.Erreurs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

class ErreursToPDFTest {

	static Erreur erreur(int ligne, String libelle) {
		Erreur e = new Erreur();
		e.numLigneErreur = ligne;
		e.typeErreur = "Bloquante";
		e.libelleErreur = libelle;
		return e;
	}

	@Test
	void rapportDeDeuxErreurs(@TempDir Path dossier) throws Exception {
		ArrayList<Erreur> liste = new ArrayList<>();
		liste.add(erreur(2, "Le montant net servi est erroné."));
		liste.add(erreur(3, "Enregistrement fin de fichier de taille invalide."));
		String fichier = dossier.resolve("rapport.pdf").toString();
		// Counters 4, 2 and 1 are passed independently of the list (both entries are blocking), so
		// the test shows the printed totals come from these arguments.
		new ErreursToPDF().writeToPDF(liste, fichier, "Annexe7", "2024", "1234567RM000", 4, 2, 1);

		PdfReader reader = new PdfReader(fichier);
		String texte = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		for (String attendu : new String[] { "Annexe7", "2024", "1234567RM000", "Le montant net servi est erroné.",
				"Enregistrement fin de fichier de taille invalide.", "enregistrements : 4", "erreurs : 2",
				"bloquantes : 1" }) {
			assertTrue(texte.contains(attendu), attendu + " absent de : " + texte);
		}
	}
}
