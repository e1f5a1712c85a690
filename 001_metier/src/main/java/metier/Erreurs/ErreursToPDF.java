/*
 * Builds a PDF report from a list of errors and from counters that the caller passes in. The
 * totals are printed as given and are not worked out from the list, so they can differ from the
 * number of table rows.
 */
package metier.Erreurs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Writes the PDF report of a file's errors: a title (file type, exercise, declarant identifier),
 * the totals, then a table with one row per error.
 */
public class ErreursToPDF {

	/**
	 * Creates or overwrites errorFile; with an empty list the table holds only its header row.
	 */
	public void writeToPDF(ArrayList<Erreur> liste, String errorFile, String typeFichier, String exercice, String mf,
			int nbreTotLignes, int nbreTotErreurs, int nbreErreursBloquantes) throws IOException, DocumentException
	{
		Document document=new Document();
		// try-with-resources closes the output stream even when adding content throws.
		try (FileOutputStream out=new FileOutputStream(errorFile))
		{
			// The writer is tied to the document before open(), so that everything added
			// afterwards is written to out.
			PdfWriter.getInstance(document, out);
			document.open();
			Font titre=FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14);
			document.add(new Paragraph("Rapport des erreurs : "+typeFichier, titre));
			document.add(new Paragraph("Exercice : "+exercice));
			document.add(new Paragraph("Matricule fiscal : "+mf));
			document.add(new Paragraph(" "));
			document.add(new Paragraph("Nombre total d'enregistrements : "+nbreTotLignes));
			document.add(new Paragraph("Nombre total d'erreurs : "+nbreTotErreurs));
			document.add(new Paragraph("Nombre d'erreurs bloquantes : "+nbreErreursBloquantes));
			document.add(new Paragraph(" "));

			// Relative column widths 1:2:8, so the message column takes 8/11 of the table, about
			// 73%.
			PdfPTable table=new PdfPTable(new float[] {1, 2, 8});
			table.setWidthPercentage(100);
			// The first row is marked as a header, which repeats it on each page when the table
			// spans several pages.
			table.setHeaderRows(1);
			table.addCell("Ligne");
			table.addCell("Type");
			table.addCell("Libellé");
			for (Erreur e : liste)
			{
				table.addCell(""+e.numLigneErreur);
				table.addCell(e.typeErreur);
				table.addCell(e.libelleErreur);
			}
			document.add(table);
			// Closing the document writes out the finished PDF before the stream itself is closed.
			document.close();
		}
	}
}
