package metier.FileTester;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

import metier.DECEMP.DECEMP00;
import metier.DECEMP.DECEMP37;
import metier.DECEMP.DECEMPX;
import metier.Erreurs.Erreur;

public class FichierRecap {
	String pathFile;
	public static int nbreTotLignes;
	public static int nbreTotErreurs;
	public static int nbreErreursBloquantes;
	
	public FichierRecap() {
	}
	public FichierRecap(String pathFile) {
		this.pathFile = pathFile;
		nbreTotLignes = 0;
		nbreTotErreurs = 0;
		nbreErreursBloquantes = 0;
		
	}
	/**
	 * Returns the Erreur objects of failing records only; an empty list means all 38 lines passed.
	 */
	public ArrayList decodeFile(String idTest, String exercice){
		ArrayList<Erreur> res = new ArrayList<Erreur>();
		int i = 0;
		int n = 0;
		try {
			BufferedReader buff1 = new BufferedReader(new FileReader(this.pathFile));
			String line = buff1.readLine();
			// n ends equal to the line count because the first readLine is outside the loop: an
			// empty file gives 0 and a 38-line file gives 38.
			while (line != null){
				line =  buff1.readLine();
				n++;
			}
			buff1.close();
			nbreTotLignes = n;
			if (n == 38){
				BufferedReader buff = new BufferedReader(new FileReader(this.pathFile));
				// Closed when the loop ends or a decoder throws.
				try (buff) {
					line =  buff.readLine();
					while (line != null){
						Erreur tamp;
						if (i==0){
							tamp = new DECEMP00().decodeDECEMP00(line,idTest,exercice, i);
						}
						else {
							if (i != 37){
								tamp = new DECEMPX(i).decodeDECEMPX(line, i);
							}
							else {
								tamp = new DECEMP37().decodeDECEMP37(line, i);
							}
						}
						// Decoders signal success only through the message text, so results
						// containing "Succè" are dropped.
						if (! tamp.libelleErreur.contains("Succè")){
							res.add(tamp);
						}
						line =  buff.readLine();
						i++;
					}
				}
			}
			else {
				Erreur er = new Erreur();
				er.typeErreur = "Bloquantes";
				er.numLigneErreur = 0;
				er.libelleErreur = "Le fichier relatif au tableau récapitulatif doit contenir 38 enregistrements. Celui qui a été analysé contient "+n+" enregistrements.";
				res.add(er);
				// These are assigned rather than incremented, since no decoder has run.
				nbreTotErreurs = 1;
				nbreErreursBloquantes = 1;
			}
		} catch (Exception e){
			// One blocking error for the exception, at the record being read.
			Erreur er = new Erreur();
			er.typeErreur = "Bloquante";
			er.numLigneErreur = i;
			er.libelleErreur = "Le fichier n'a pas pu être lu ou décodé : " + e.getMessage();
			res.add(er);
			nbreTotErreurs++;
			nbreErreursBloquantes++;
			return res;
		}
		return res;
		
	}

}
