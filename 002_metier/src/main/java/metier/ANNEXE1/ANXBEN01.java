/*
 * Validates and decodes one fixed-width beneficiary line of the annex 1 file: 405 characters,
 * starting with type L1. Each slice of the line is stored in a field of the instance.
 * decodeANXBEN01 checks the fields in the order they sit on the line and stops at the first
 * failure, returning a single Erreur tied to line number i. Failures add to the static error
 * counters of FichierAnnexe1, so those totals build up over every line checked in a run. The
 * declarant identifier, the beneficiary identifier and the dates are handed to IdContDec,
 * VerifIdBen and VerifDate, and their result is judged by comparing its label with an exact
 * success text.
 */
package metier.ANNEXE1;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe1;
import metier.IdBen.VerifIdBen;
import metier.controle_Date.VerifDate;

public class ANXBEN01 {

String type;//2
IdContDec idConDec;//12

String exercice; //4





/**
 * Six characters at positions 18 to 24, parsed as an int; a slice that does not parse makes the
 * whole line fail.
 */
Integer numOrdre; //6

/**
 * Kind of beneficiary identifier, at position 24. Only '2' and '3' pass, and only '2' triggers the
 * identifier, name, job and address checks.
 */
char typeIdBen; //1
VerifIdBen identifiantBen;//13 //idBen
String nomPrenomBen; //40
String emploiBen; //40
String adresseBen; //120
/**
 * Single character at position 238, accepted only as '1', '2', '3' or '4'.
 */
char situationfamilial; //1
Integer nbreEnfants; //2
String dateDebPeriodTravail; //8
String dateFinPeriodTravail; //8
/**
 * Three characters at 257 to 260, stored without any check.
 */
String duree; //3
/**
 * First of seven 15-character amounts laid end to end from position 260 to 365. Each one must
 * parse as a long of at most 12 digits.
 */
String revenuImposable; //15
String valeurAvantageEnNature; //15
String totalRevenuBrutImposable; //15
String revenuReinvesti; //15
String montantRetenuOpereeSelonRegCommun; //15
String montantRetenuOpereeAuTauxDe20;//15
String montantNetServi; //15
/**
 * Last 40 characters, positions 365 to 405, kept without any check.
 */
String reserve; //40

/**
 * in is the raw line and idTest the expected declarant identifier. ex is the expected year,
 * compared ignoring case. i is the line number, set on the errors built here and passed to the
 * helpers.
 */
public Erreur decodeANXBEN01 (String in,String idTest,String ex,int i){
	Erreur err =new Erreur();
	// Set before any check, so every early return of err already carries the line number.
	err.numLigneErreur = i;
	// Every substring below relies on this exact length. A null line, or one of any other length,
	// goes straight to the size error at the end, which reports 0 characters for null.
	if (in!= null && in.length()==405){

		this.type=in.substring(0,2);

		// compareTo is case-sensitive, so "l1" fails.
		if (type.compareTo("L1")!=0){
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Chaque enregistrement bénéficiaire doit commencer par L1, au lieu de : "+this.type+".";
		return err;
		}
		// Positions 2 to 14 hold the declarant identifier. On failure the helper's own Erreur is
		// returned unchanged, so its message and type reach the caller.
		Erreur er = new IdContDec().compareIdContDec(in.substring(2,14), idTest,i);
		// Success is recognised only by this exact label, ignoring case. Any other label counts as
		// a blocking error, including a reworded success text.
		if (er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0){
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			return er;
		}

		// The year must equal ex. It is also passed to both date checks further down, so it has to
		// be read before them.
		this.exercice=in.substring(14,18);
		if (this.exercice.compareToIgnoreCase(ex)!=0){
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le fichier a analyser ne relève pas de l'exercice " + ex+" (il est relatif à "+this.exercice+")";
			return err;
		}
		
		try {
		// parseInt accepts a leading sign, so "-00001" gives -1. Embedded spaces, as in "   123",
		// throw and land in the catch.
		this.numOrdre=Integer.parseInt(in.substring(18,24));
		} catch (Exception e) {
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le numéro d'ordre d'une ligne bénéficiaire est invalide.";
			return err;
		}

		this.typeIdBen = in.charAt(24);
		if (this.typeIdBen != '2' && this.typeIdBen != '3'){
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Nature de l'identifiant du Bénéficiaire est Erronée : "+
			this.typeIdBen+", il doit être  2 ou 3.";			
			return err;
		}
		
		if (typeIdBen =='2'){
			// The 13 characters at 25 to 38 go to VerifIdBen along with the character '1'. A
			// failure on this path raises only the blocking counter.
			Erreur e = new VerifIdBen().verifIdBenWhenTypeIdIs2(in.substring(25,38),i,'1');
			if (e.libelleErreur.compareToIgnoreCase("Succès de vérification de l'identifiant bénéficiaire.")!=0){
				FichierAnnexe1.nbreErreursBloquantes++;
				return e;
			}
			
		}

		// These are sliced for every identifier kind, but they are only tested for blankness when
		// the kind is '2'. A type '3' line may leave them blank.
		this.nomPrenomBen=in.substring(38,78);
		this.emploiBen=in.substring(78,118);			
		this.adresseBen=in.substring(118,238);

		if (typeIdBen =='2'){
			// The value is trimmed before comparing with the empty string, so a name of 40 spaces
			// counts as absent.
			if (this.nomPrenomBen.trim().compareTo("")==0){
				FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
				FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Nom du Bénéficiaire Absen.";
				return err;
			}
			if (this.emploiBen.trim().compareTo("")==0){
				FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
				FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;				
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Activité du Bénéficiaire Absente.";
				return err;
			}
			if (this.adresseBen.trim().compareTo("")==0){
				FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
				FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;				
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Adresse du Bénéficiaire Absente.";
				return err;
			}
			
			
			

		}
		this.situationfamilial = in.charAt(238);
		if (this.situationfamilial != '1' && this.situationfamilial != '2' && this.situationfamilial != '3' && this.situationfamilial != '4'){
			FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
			FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;				
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Le code situation familiale du bénéficiaire est erronée, il est égale à "+this.situationfamilial+""
			+ ", mais il doit être 1 , 2 , 3 ou 4.";
			return err;
		}
		
		try {
			// Two characters: "03" gives 3, while " 3" throws and fails the line.
			this.nbreEnfants=Integer.parseInt(in.substring(239,241));
			} catch (Exception e) {
				FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
				FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Le nombre d'enfants du bénéficiaire est invalide.";
				return err;
			}
		
		
		// Eight characters at 241 to 249, checked against the year read at 14 to 18.
		this.dateDebPeriodTravail=in.substring(241,249);
		 /* vérification de la date de début de la période de travail
		 */
		 Erreur er1 = new VerifDate().verifierDateDebTravail(dateDebPeriodTravail, i, exercice);
		 if (er1.libelleErreur.compareToIgnoreCase("Succè de vérification de la date.")!=0){
						FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
						FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			return er1;		 
		}
		 
		// Eight characters at 249 to 257, checked the same way against the same year.
		this.dateFinPeriodTravail=in.substring(249,257);
	
		/* vérification de la date de fin de la période de travail
		 */
		 Erreur er2 = new VerifDate().verifierDateFinTravail(dateFinPeriodTravail, i, exercice);
		 if (er2.libelleErreur.compareToIgnoreCase("Succè de vérification de la date.")!=0){
					FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
					FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
			return er2;		 
		}
		 
		this.duree=in.substring(257,260);
		this.revenuImposable=in.substring(260,275);

		  int tailleN1=0;	
		 try {
        	 // new Long parses the whole 15-character slice. A letter or a space throws, and the
        	 // catch below reports it as non-numeric.
        	 Long n1 = new Long (this.revenuImposable);
        	 String chRev1  = n1.toString();
        	 // The parsed value loses its leading zeros. So "000000001234567" becomes 1234567, has
        	 // 7 digits and passes. "100000000000000" keeps 15 digits and is rejected as a framing
        	 // error. A minus sign counts toward the length.
        	 tailleN1 = chRev1.length();
        	 if (tailleN1 >12){
        		  // A new Erreur is built here instead of err, which is why its line number is set
        		  // again by hand.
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
			err.libelleErreur = "Le revenu imposable du salarié est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}
		 
		
		
		// Positions 275 to 290: same parse-and-length rule as the taxable income.
		this.valeurAvantageEnNature=in.substring(275,290);

		 int tailleN2=0;	
		 try {
      	 Long n2 = new Long (this.valeurAvantageEnNature);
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
			err.libelleErreur = "Le montant des avantages en nature du salarié est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}	 		
		
		// Positions 290 to 305, checked the same way.
		this.totalRevenuBrutImposable=in.substring(290,305);
		 int tailleN3=0;	
		 try {
    	 Long n3 = new Long (this.totalRevenuBrutImposable);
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
			err.libelleErreur = "Le montant brut imposable du salarié est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}
			
		
		// Positions 305 to 320, checked the same way.
		this.revenuReinvesti=in.substring(305,320);
		 int tailleN4=0;	
		 try {
    	 Long n4 = new Long (this.revenuReinvesti);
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
			err.libelleErreur = "Le montant des revenus réinvestis du salarié est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}
		 
		// Positions 320 to 335, checked the same way.
		this.montantRetenuOpereeSelonRegCommun=in.substring(320,335);
		 int tailleN5=0;	
		 try {
     	 Long n5 = new Long (this.montantRetenuOpereeSelonRegCommun);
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
			err.libelleErreur = "Le montant des retenues operées selon le régime commun est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}		
		
		// Positions 335 to 350, checked the same way.
		this.montantRetenuOpereeAuTauxDe20=in.substring(335,350);
		 int tailleN7=0;	
		 try {
   	 Long n7 = new Long (this.montantRetenuOpereeAuTauxDe20);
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
			err.libelleErreur = "Le montant des retenues operées au taux de 20% est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}				
		
		// Positions 350 to 365, the last amount; only the error label differs from the checks
		// above.
		this.montantNetServi=in.substring(350,365);
		 int tailleN6=0;	
		 try {
  	 Long n6 = new Long (this.montantNetServi);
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
			err.libelleErreur = "Le montant net servi est erroné, il doit être composé de caractères numériques seulement.";
			return err;
		}				

		
		this.reserve=in.substring(365,405);

		// The caller sees success through this label, with an empty type.
		err.typeErreur = "";
		err.libelleErreur = "Succè de vérification de l'ANXBEN01.";
		return err;
}
	// Reached only when the length test failed.
	FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
	FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes+1;
	err.typeErreur = "Bloquante";
	err.libelleErreur = "Enregistrement bénéficiaire de taille invalide, il est de " + (in == null ? 0 : in.length())+" caractères au lieu de 405.";
	
	return err;
}	
	
}
