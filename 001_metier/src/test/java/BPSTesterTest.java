/*
 * Starts the BPSTester main class in a separate JVM on a JSON list of entries, then checks its
 * exit status, the PDFs written to the error folder and the log file in the working directory.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import metier.Echantillons;

class BPSTesterTest {

	/**
	 * Only the file name goes into the entry, and the error folder "out" is relative, so the
	 * process has to run in the temporary directory.
	 */
	static String entree(Path fichier, int annexe) {
		return "{\"Fichier\":\"" + fichier.getFileName() + "\",\"Annexe\":" + annexe
				+ ",\"Exercice\":2024,\"MF\":\"1234567RM000\",\"CheminErreur\":\"out\"}";
	}

	/**
	 * Run as the part's command: one PDF per file with errors, exit status = the number of such
	 * files. An entry with an empty path is skipped.
	 */
	@Test
	void rapportDansCheminErreurEtStatut(@TempDir Path dossier) throws Exception {
		Path recap = Echantillons.copie(dossier, "recap_001.txt");
		// Overwrites the first two characters of record 1 with "XX", so the annex 7 file gets
		// errors while the recap stays valid.
		Path annexe7 = Echantillons.modifie(Echantillons.copie(dossier, "annexe7.txt"), 1, 0, "XX");
		Files.createDirectory(dossier.resolve("out"));
		Files.writeString(dossier.resolve("liste.json"),
				"{\"Annexes\":[" + entree(recap, 0) + "," + entree(annexe7, 7) + "," + entree(Paths.get(""), 7) + "]}");

		// Uses the same java executable and classpath as the test; both outputs go to sortie.txt.
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "BPSTester", "liste.json").directory(dossier.toFile())
				.redirectErrorStream(true).redirectOutput(dossier.resolve("sortie.txt").toFile()).start();
		// Expected status 1: only the altered annex 7 file has errors. The captured output is
		// shown if the check fails.
		assertEquals(1, p.waitFor(), Files.readString(dossier.resolve("sortie.txt")));
		String[] pdfs = dossier.resolve("out").toFile().list();
		assertEquals(1, pdfs.length);
		assertTrue(pdfs[0].startsWith("Erreur") && pdfs[0].endsWith(" Annexe 7.pdf"), pdfs[0]);
		assertTrue(Files.exists(dossier.resolve("journal.log")));
	}
}
