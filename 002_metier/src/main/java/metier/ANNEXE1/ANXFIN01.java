/*
 * Validates the closing total line of an annex 1 file: 405 characters, starting with type T1. Its
 * seven 15-character totals sit at the same positions, 260 to 365, as the amounts on each
 * beneficiary line. decodeANXFIN01 checks the type, declarant identifier and year, then parses
 * each total in turn. It returns at the first failure, adding to the static FichierAnnexe1 error
 * counters each time. The 242 characters between the year and the first total are kept without any
 * check.
 */
package metier.ANNEXE1;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe1;

public class ANXFIN01 {
String type;//2
IdContDec idContDec;//12
String exercice; //4
/**
 * Positions 18 to 260, the span where beneficiary lines hold their identity, date and duration
 * fields; never validated here.
 */
String reserve1;//242
String totalRevenusImposables; //15
String totalAvantageEnNature; //15
String totalRevenusBrutsImposables; //15
String totalRevenusReinvestis; //15
String totalRetenusOpereesSelonRegCommun; //15
String totalRetenusOpereesAuTauxDe20; //15
String totalNetsServis;//15
String reserve2; //40
/**
 * The parameters mean the same as for the beneficiary line: raw line, expected declarant
 * identifier, expected year, and the line number stamped on the errors.
 */
public Erreur decodeANXFIN01 (String in,String idTest,String ex,int i){
	Erreur err =new Erreur();
	err.numLigneErreur = i;	
	// Every substring below relies on exactly 405 characters. Otherwise control jumps to the size
	// error, which reports 0 for a null line.
	if (in!= null && in.length()==405){
		this.type=in.substring(0,2);
		// The comparison is case-sensitive, so only an upper-case T1 passes.
		if (this.type.compareTo("T1")!=0){
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Un fichier relatif à l'annexe 1 doit se terminer par un enregistrement de type T1, au lieu de "+this.type+".";
		return err;
		}
		
		// The helper's Erreur is returned as is when its label is not the exact success text.
		Erreur er = new IdContDec().compareIdContDec(in.substring(2,14), idTest,i);
		if (er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0){
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			return er;
		}
		this.exercice=in.substring(14,18);
		// The year must match ex, ignoring case.
		if (this.exercice.compareToIgnoreCase(ex)!=0){
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le fichier a analyser ne relève pas de l'exercice " + ex+" (il est relatif à "+this.exercice+")";
			return err;
		}
		
		this.reserve1=in.substring(18,260);
		this.totalRevenusImposables=in.substring(260,275);	
		 int tailleN1=0;	
		 try {
     	 // new Long rejects spaces and letters anywhere in the 15 characters, and the catch turns
     	 // that into a non-numeric error.
     	 Long n1 = new Long (this.totalRevenusImposables);
     	 String chRev1  = n1.toString();
     	 // Leading zeros vanish once the value is parsed. So "000000000050000" counts 5 digits and
     	 // passes, while any value of 13 or more significant digits fails the 12-digit limit.
     	 tailleN1 = chRev1.length();
     	 if (tailleN1 >12){
     		  // A new Erreur is built here, so the line number is copied onto it by hand.
     		  Erreur r=new  Erreur();
     		  FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
   	    	  FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
   	    	  r.numLigneErreur=i;
   	    	  r.typeErreur = "Bloquante";
   	    	  r.libelleErreur="Cadrage des Montants Erroné.";
   	    	                  return r;		 
     	 }
    	 
		} catch (Exception e) {
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le montant total des revenus imposables est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}
	
		
		// Positions 275 to 290, held to the same 12-digit rule.
		this.totalAvantageEnNature=in.substring(275,290);
		 int tailleN2=0;	
		 try {
      	 Long n2 = new Long (this.totalAvantageEnNature);
      	 String chRev2  = n2.toString();
      	 tailleN2 = chRev2.length();
      	 if (tailleN2 >12){
      		  Erreur r=new  Erreur();
      		  FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
    	    	  FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
    	    	  r.numLigneErreur=i;    	    	  
    	    	  r.typeErreur = "Bloquante";
    	    	  r.libelleErreur="Cadrage des Montants Erroné.";
    	    	                  return r;		 
      	 }
     	 
		} catch (Exception e) {
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le montant total des avantages en nature est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}		
		// Positions 290 to 305, held to the same rule.
		this.totalRevenusBrutsImposables=in.substring(290,305);
		 int tailleN3=0;	
		 try {
  	 Long n3 = new Long (this.totalRevenusBrutsImposables);
  	 String chRev3  = n3.toString();
  	 tailleN3 = chRev3.length();
  	 if (tailleN3 >12){
  		  Erreur r=new  Erreur();
  		  FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
	    	  FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
	    	  r.numLigneErreur=i;
	    	  r.typeErreur = "Bloquante";
	    	  r.libelleErreur="Cadrage des Montants Erroné.";
	    	                  return r;		 
  	 }
    	 
		} catch (Exception e) {
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le montant total des revenus bruts imposables est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}		
		
		// Positions 305 to 320, held to the same rule.
		this.totalRevenusReinvestis=in.substring(305,320);
		 int tailleN4=0;	
		 try {
      	 Long n4 = new Long (this.totalRevenusReinvestis);
      	 String chRev4  = n4.toString();
      	 tailleN4 = chRev4.length();
      	 if (tailleN4 >12){
      		  Erreur r=new  Erreur();
      		  FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
    	    	  FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
    	    	  r.numLigneErreur=i;    	    	  
    	    	  r.typeErreur = "Bloquante";
    	    	  r.libelleErreur="Cadrage des Montants Erroné.";
    	    	                  return r;		 
      	 }
		} catch (Exception e) {
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le montant total des revenues réinvestis est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}		
		
		// Positions 320 to 335, held to the same rule.
		this.totalRetenusOpereesSelonRegCommun=in.substring(320,335);
		 int tailleN5=0;	
		 try {
       	 Long n5 = new Long (this.totalRetenusOpereesSelonRegCommun);
       	 String chRev5  = n5.toString();
       	 tailleN5 = chRev5.length();
       	 if (tailleN5 >12){
       		  Erreur r=new  Erreur();
       		  FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
     	    	  FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
     	    	  r.numLigneErreur=i;    	    	  
     	    	  r.typeErreur = "Bloquante";
     	    	  r.libelleErreur="Cadrage des Montants Erroné.";
     	    	                  return r;		 
       	 }
		} catch (Exception e) {
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le montant total des retenues opérées selon le régime commun est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}			
		
		// Positions 335 to 350, held to the same rule.
		this.totalRetenusOpereesAuTauxDe20=in.substring(335,350);	
		 int tailleN7=0;	
		 try {
    	 Long n7 = new Long (this.totalRetenusOpereesAuTauxDe20);
    	 String chRev7  = n7.toString();
    	 tailleN7 = chRev7.length();
    	 if (tailleN7 >12){
    		  Erreur r=new  Erreur();
    		  FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
  	    	  FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
  	    	  r.numLigneErreur=i;
  	    	  r.typeErreur = "Bloquante";
  	    	  r.libelleErreur="Cadrage des Montants Erroné.";
  	    	                  return r;		 
    	 }
    	 
		} catch (Exception e) {
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le montant total des retenues opérées au taux de 20% est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}			
		// Positions 350 to 365, the last total checked.
		this.totalNetsServis=in.substring(350,365);	
		 int tailleN6=0;	
		 try {
   	 Long n6 = new Long (this.totalNetsServis);
   	 String chRev6  = n6.toString();
   	 tailleN6 = chRev6.length();
   	 if (tailleN6 >12){
   		  Erreur r=new  Erreur();
   		  FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
 	    	  FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
 	    	  r.numLigneErreur=i;
 	    	  r.typeErreur = "Bloquante";
 	    	  r.libelleErreur="Cadrage des Montants Erroné.";
 	    	                  return r;		 
   	 }
   	 
		} catch (Exception e) {
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le montant total des nets servis est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}			


		this.reserve2=in.substring(365,405);
		err.typeErreur = "Bloquante";
		// The caller tells success from failure by this label.
		err.libelleErreur = "Succè de vérification de l'ANXFIN01.";
		return err;
}
	// Reached only when the length test failed.
	FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
	FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
	err.typeErreur = "Bloquante";
	err.libelleErreur = "Enregistrement fin de fichier de taille invalide, il est de : "+(in == null ? 0 : in.length())+" caractères au lieu de 405.";
	return err;
}	
}
