/*
 * Checks declaration files listed in a JSON configuration and writes one PDF error report for each
 * annex file that has errors. The first program argument is the JSON path, and its "Annexes" array
 * gives, for each entry, the file, the annex number, the year, the MF value and the output folder.
 * Each entry goes to the tester class for annex 0 to 7, whose decodeFile returns the error list.
 * The class's static line and error counters, read after decodeFile, are passed to ErreursToPDF.
 * The exit status is the number of annex files that produced at least one error.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import metier.Erreurs.Erreur;
import metier.Erreurs.ErreursToPDF;
import metier.FileTester.FichierAnnexe1;
import metier.FileTester.FichierAnnexe2;
import metier.FileTester.FichierAnnexe3;
import metier.FileTester.FichierAnnexe4;
import metier.FileTester.FichierAnnexe5;
import metier.FileTester.FichierAnnexe6;
import metier.FileTester.FichierAnnexe7;
import metier.FileTester.FichierRecap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BPSTester {

	public static void main(String[] arg) {	
		// When journal.log cannot be opened, the message is logged through the logger's default
		// output and checking still goes on.
		Logger logger = Logger.getLogger("MyLog");
		int nbrErreurs = 0;
		FileHandler fh;
		try {  
	        fh = new FileHandler("journal.log");  
	        logger.addHandler(fh); 
	        SimpleFormatter formatter = new SimpleFormatter();  
	        fh.setFormatter(formatter);  
		}catch (SecurityException e) {  
			logger.info(e.getMessage());
		}catch (IOException e) {  
			logger.info(e.getMessage());
		}
		// The timestamp is taken once, so every report from one run shares this prefix and differs
		// only by annex number.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss");
		Date date = new Date();		
		String prefixeErrorFile="Erreur"+dateFormat.format(date)+" Annexe "; 
		ArrayList<Erreur> liste = new ArrayList<Erreur>();
		ErreursToPDF err = new ErreursToPDF();		
		// With no argument, nothing is checked and the program exits with status 0.
		if(arg.length>0){	
			try{
				String json= new String(Files.readAllBytes(Paths.get(arg[0])));
				JSONObject obj= new JSONObject(json);	
				// A missing "Annexes" key throws, and so does a missing key in any entry. The
				// outer catch logs the message and ends the loop, so the entries after it are
				// skipped and the exit code counts only the files reported so far.
				JSONArray arr = obj.getJSONArray("Annexes");
				for (int i = 0; i < arr.length(); i++)
				{
					JSONObject annexe= arr.getJSONObject(i);
					String chemin= annexe.getString("Fichier");
					int numAnnexe= annexe.getInt("Annexe");
					int exercice=annexe.getInt("Exercice");
					String mf= annexe.getString("MF");
					String cheminErreur = annexe.getString("CheminErreur");
					// An entry with an empty "Fichier" is skipped without producing any report.
					if(!chemin.equals("")){
						liste.clear();
					
						// Annex numbers outside 0 to 7 match no branch and are ignored.
						if(numAnnexe==0){
							// Joined with File.separator, for example "out" with annex 0 gives
							// "out/Erreur<timestamp> Annexe 0.pdf" ("out\..." on Windows).
							String errorFile=cheminErreur+File.separator+ prefixeErrorFile+numAnnexe+".pdf";
							String typeFichier = "Fichier récapitulatif";	  
							FichierRecap f0 = new FichierRecap(chemin);
							// The year is turned into a string by concatenation, so 2023 becomes
							// "2023".
							liste= f0.decodeFile(mf, exercice+"");
							if(!liste.isEmpty()){
								// This counts annex files with errors, not individual errors: a
								// file with 10 errors adds 1.
								nbrErreurs++;
								// The counters are static fields of the tester class and are read
								// only after decodeFile has run on this file.
								err.writeToPDF(liste,errorFile,typeFichier,exercice+"",mf,FichierRecap.nbreTotLignes,
							  		  FichierRecap.nbreTotErreurs,FichierRecap.nbreErreursBloquantes);	
							}	    			
						}

						if(numAnnexe==1){	
							String errorFile=cheminErreur+File.separator+ prefixeErrorFile+numAnnexe+".pdf";
							String typeFichier = "Annexe"+numAnnexe;	  
							FichierAnnexe1 f1 = new FichierAnnexe1(chemin);
							liste= f1.decodeFile(mf, exercice+"");
							if(!liste.isEmpty()){
								nbrErreurs++;
								err.writeToPDF(liste,errorFile,typeFichier,exercice+"",mf,FichierAnnexe1.nbreTotLignes,
							  		  FichierAnnexe1.nbreTotErreurs,FichierAnnexe1.nbreErreursBloquantes);	
							}				    		
						}

						if(numAnnexe==2){
							String errorFile=cheminErreur+File.separator+prefixeErrorFile+numAnnexe+".pdf";
							String typeFichier = "Annexe"+numAnnexe;
							FichierAnnexe2 f2 = new FichierAnnexe2(chemin);
							liste= f2.decodeFile(mf, exercice+"");
							if(!liste.isEmpty()){	
								nbrErreurs++;
								err.writeToPDF(liste,errorFile,typeFichier,exercice+"",mf,FichierAnnexe2.nbreTotLignes,
								  		  FichierAnnexe2.nbreTotErreurs,FichierAnnexe2.nbreErreursBloquantes);	
							}												    		
						}

						if(numAnnexe==3){
							String errorFile=cheminErreur+File.separator+ prefixeErrorFile+numAnnexe+".pdf";
							String typeFichier = "Annexe"+numAnnexe;	  
							FichierAnnexe3 f = new FichierAnnexe3(chemin);
							liste= f.decodeFile(mf, exercice+"");									
							if(!liste.isEmpty()){	
								nbrErreurs++;
								err.writeToPDF(liste,errorFile,typeFichier,exercice+"",mf,FichierAnnexe3.nbreTotLignes,
							  		  FichierAnnexe3.nbreTotErreurs,FichierAnnexe3.nbreErreursBloquantes);	
							}					    		
						}

						if(numAnnexe==4){
							String errorFile=cheminErreur+File.separator+ prefixeErrorFile+numAnnexe+".pdf";
							String typeFichier = "Annexe"+numAnnexe;	  
							FichierAnnexe4 f = new FichierAnnexe4(chemin);
							liste= f.decodeFile(mf, exercice+"");									
							if(!liste.isEmpty()){
								nbrErreurs++;
								err.writeToPDF(liste,errorFile,typeFichier,exercice+"",mf,FichierAnnexe4.nbreTotLignes,
					  		  		FichierAnnexe4.nbreTotErreurs,FichierAnnexe4.nbreErreursBloquantes);	
							}					    		
						}

						if(numAnnexe==5){
							String errorFile=cheminErreur+File.separator+ prefixeErrorFile+numAnnexe+".pdf";
							String typeFichier = "Annexe"+numAnnexe;	  
							FichierAnnexe5 f = new FichierAnnexe5(chemin);
							liste= f.decodeFile(mf, exercice+"");
							if(!liste.isEmpty()){
								nbrErreurs++;
								err.writeToPDF(liste,errorFile,typeFichier,exercice+"",mf,FichierAnnexe5.nbreTotLignes,
							  		  FichierAnnexe5.nbreTotErreurs,FichierAnnexe5.nbreErreursBloquantes);	
							}	
						}

						if(numAnnexe==6){
							String errorFile=cheminErreur+File.separator+ prefixeErrorFile+numAnnexe+".pdf";
							String typeFichier = "Annexe"+numAnnexe;	    		
							FichierAnnexe6 f = new FichierAnnexe6(chemin);	    		
							liste= f.decodeFile(mf, exercice+"");									
							if(!liste.isEmpty()){	
								nbrErreurs++;
								err.writeToPDF(liste,errorFile,typeFichier,exercice+"",mf,FichierAnnexe6.nbreTotLignes,
					  		  		FichierAnnexe6.nbreTotErreurs,FichierAnnexe6.nbreErreursBloquantes);
							}	    			    		
						}											
						if(numAnnexe==7){
							String errorFile=cheminErreur+File.separator+ prefixeErrorFile+numAnnexe+".pdf";
							String typeFichier = "Annexe"+numAnnexe;  
							FichierAnnexe7 f7 = new FichierAnnexe7(chemin);
							liste= f7.decodeFile(mf, exercice+"");
							if(!liste.isEmpty()){
								nbrErreurs++;	
								err.writeToPDF(liste,errorFile,typeFichier,exercice+"",mf,FichierAnnexe7.nbreTotLignes,
							  		  FichierAnnexe7.nbreTotErreurs,FichierAnnexe7.nbreErreursBloquantes);	
							}				    		
						}
					}
				}
        	}catch(Exception e){
				logger.info(e.getMessage());
			}
		}
		// The status is 0 when no file had errors, when no argument was given, or when reading the
		// JSON failed before any report was written.
		System.exit(nbrErreurs);
	}
}
