/*
 * Validates one fixed-width 405-character closing record of an annexe 1 file and reports the first
 * problem it finds as an Erreur. decodeANXFIN01 checks, in this order, the length, the T1 type
 * code, the declarant identifier through IdContDec.compareIdContDec, the fiscal year, and then
 * nine 15-character amounts, storing each extracted piece in an instance field as it goes. Every
 * rejection raises the static counters nbreTotErreurs and nbreErreursBloquantes of FichierAnnexe1
 * by one and returns at once, so later fields are never examined. A record that passes every check
 * still gets an Erreur back, carrying a success message instead of null.
 */
package metier.ANNEXE1;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe1;

/**
 * Holds the pieces of the most recently decoded record; a new instance starts with all fields
 * null, and a failed decode leaves the fields after the failing one with whatever an earlier call
 * stored.
 */
public class ANXFIN01 {
	/**
	 * Each String field keeps its raw fixed-width slice of the record, leading zeros included, not
	 * a parsed value.
	 */
	String type ;
	metier.DECEMP.IdContDec idContDec ;          
	String exercice ;
	String reserve1 ;
	String totalRevenusImposables ;
	String totalAvantageEnNature ;
	String totalRevenusBrutsImposables ;
	String totalRevenusReinvestis ;
	String totalRetenusOpereesSelonRegCommun ;
	
	
	String totalRetenusOpereesAuTauxDe20 ;
	String totalContribSocialeSolidSurSalaire ;
	 String totalContribProvEtExcep2020 ;
	
	
	String totalNetsServis ;
	String reserve2 ;	
	
	
	
	
	 /**
	  * Takes the record text, the identifier it must carry (idTest), the expected year (ex) and
	  * the line number i used in error reports. The layout is type 0-1, identifier 2-13, year
	  * 14-17, reserved 18-259, nine amounts of 15 characters from 260 to 394, and reserved
	  * 395-404.
	  */
	 public metier.Erreurs.Erreur decodeANXFIN01(String  in ,String idTest ,String ex ,int i  ) {
		
		metier.Erreurs.Erreur err = new metier.Erreurs.Erreur() ;
		// Set before any check so that every early return of err already carries the line number.
		err.numLigneErreur = i ;
		
		
		  // Checked first because every substring call below relies on the exact 405-character
		  // length; a null record is reported as length 0.
		  if (in == null || in.length() != 405) {
				FichierAnnexe1.nbreTotErreurs++ ;  
				FichierAnnexe1.nbreErreursBloquantes++ ;
				err.typeErreur="Bloquante" ;
				err.libelleErreur="Enregistrement fin de fichier de taille invalide, il est de : "+(in == null ? 0 : in.length())+" caractères au lieu de 405." ;
				return err ;
			
		   }
		  
		  type = in.substring(0,2) ;
		  // Case-sensitive comparison, so "t1" is rejected.
		  if(type.compareTo("T1")!=0  )  {
		    	FichierAnnexe1.nbreTotErreurs++ ;  
		    	FichierAnnexe1.nbreErreursBloquantes++ ;
		    	err.typeErreur="Bloquante" ;
		    	err.libelleErreur="Un fichier relatif à l'annexe 1 doit se terminer par un enregistrement de type T1, au lieu de "+type+"." ;
		    		    	
			    return err ;
			}
	
		  metier.DECEMP.IdContDec idd= new metier.DECEMP.IdContDec() ;
		  // Characters 2 to 13 are delegated; the returned er, including its line number and type,
		  // is what the caller receives on failure.
		  metier.Erreurs.Erreur er = idd.compareIdContDec(in.substring(2,14), idTest, i) ;
		  // Success is recognised only by this exact message text, compared ignoring case, so it
		  // has to stay identical to the message compareIdContDec produces. The counters are
		  // raised here because er is passed on unchanged.
		  if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0) {
			    FichierAnnexe1.nbreTotErreurs++ ; 	
			    FichierAnnexe1.nbreErreursBloquantes++ ;
			    return er;
		  }
		 
		      
		
		  exercice = in.substring(14,18) ;
		  // Case-insensitive comparison against the caller's year; for a four-digit year this
		  // amounts to exact equality.
		  if(exercice.compareToIgnoreCase(ex)!=0) {
			  FichierAnnexe1.nbreTotErreurs++ ;  
			  FichierAnnexe1.nbreErreursBloquantes++ ;
			  err.typeErreur="Bloquante" ;
			  err.libelleErreur="Le fichier a analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+exercice+")" ;
					    	
			  return err ;
		  } 
		  
		  int tailleN1 =0 ;
		 
		  // totalRevenusImposables 
		  
		  reserve1 = in.substring(18,260) ;
		  
		  // Each amount is parsed with Long and its printed form measured. Leading zeros vanish,
		  // so "000001234567890" becomes 1234567890 (10 digits) and passes, while
		  // "001234567890123" becomes 1234567890123 (13 digits) and is rejected as wrongly
		  // aligned. A 15-character field therefore needs at least its first three characters to
		  // be zeros.
		  totalRevenusImposables  = in.substring(260,275) ;
		  try {
			  Long n1 = new Long(totalRevenusImposables) ;
			  String chRev1 = n1.toString() ;
			  tailleN1 = chRev1.length() ;
		
			   if(tailleN1>12)  {
				  // The length failure builds a fresh Erreur r and sets its line number itself
				  // instead of reusing err.
				  Erreur r = new Erreur() ;
				  FichierAnnexe1.nbreTotErreurs++ ;  
				  FichierAnnexe1.nbreErreursBloquantes++ ;
			 	  r.numLigneErreur = i ;
				  r.typeErreur = "Bloquante" ;
				  r.libelleErreur = "Cadrage des Montants Erroné." ;
				  return r ;
			   }	  } 
		  catch(Exception e) {
			  FichierAnnexe1.nbreTotErreurs++ ;  
			  FichierAnnexe1.nbreErreursBloquantes++ ;
				err.typeErreur="Bloquante" ;
				err.libelleErreur="Le montant total des revenus imposables est erroné, il doit être composé de caractères numériques seulement." ;
				return err ;
		    
		    }	 
		  
		  // totalAvantageEnNature
		  totalAvantageEnNature  = in.substring(275,290) ;
			  
			  int tailleN2 =0 ;
			  try {
				  Long n2 = new Long(totalAvantageEnNature) ;
				  String chRev2 = n2.toString() ;
				  tailleN2 = chRev2.length() ;
			
				   if(tailleN2>12)  {
					  Erreur r = new Erreur() ;
					  FichierAnnexe1.nbreTotErreurs++ ;  
					  FichierAnnexe1.nbreErreursBloquantes++ ;
					  r.numLigneErreur = i ;
					  r.typeErreur = "Bloquante" ;
					  r.libelleErreur = "Cadrage des Montants Erroné." ;
					  return r ;
				   }	  } 
			  catch(Exception e) {
				  FichierAnnexe1.nbreTotErreurs++ ;  
				  FichierAnnexe1.nbreErreursBloquantes++ ;
					err.typeErreur="Bloquante" ;
					err.libelleErreur="Le montant total des avantages en nature est erroné, il doit être composé de caractères numériques seulement." ;
					return err ;
			    
			  } 
			    
				  
			  // totalRevenusBrutsImposables
			  totalRevenusBrutsImposables  = in.substring(290,305) ;  
			  int tailleN3 =0 ; 
			  try {
					  Long n3 = new Long(totalRevenusBrutsImposables) ;
					  String chRev3 = n3.toString() ;
					  tailleN3 = chRev3.length() ;
				
					   if(tailleN3>12)  {
						  Erreur r = new Erreur() ;
						  FichierAnnexe1.nbreTotErreurs++ ;  
						  FichierAnnexe1.nbreErreursBloquantes++ ;
						  r.numLigneErreur = i ;
						  r.typeErreur = "Bloquante" ;
						  r.libelleErreur = "Cadrage des Montants Erroné." ;
						  return r ;
					   }	  } 
				  catch(Exception e) {
					  FichierAnnexe1.nbreTotErreurs++ ; 
					  FichierAnnexe1.nbreErreursBloquantes++ ;
						err.typeErreur="Bloquante" ;
						err.libelleErreur="Le montant total des revenus bruts imposables est erroné, il doit être composé de caractères numériques seulement." ;
						return err ;
				    
				  }
			  
				  
			  // totalRevenusReinvestis
		totalRevenusReinvestis  = in.substring(305,320) ;
			    int tailleN4 =0 ;
			    try {
					  Long n4 = new Long(totalRevenusReinvestis) ;
					  String chRev4 = n4.toString() ;
					  tailleN4 = chRev4.length() ;
					  if(tailleN4>12)  {
						  Erreur r = new Erreur() ;
						  FichierAnnexe1.nbreTotErreurs++ ; 
						  FichierAnnexe1.nbreErreursBloquantes++ ; 
						  r.numLigneErreur = i ;
						  r.typeErreur = "Bloquante" ;
						  r.libelleErreur = "Cadrage des Montants Erroné." ;
						  return r ;
					   }	  } 
				  catch(Exception e) {
					  FichierAnnexe1.nbreTotErreurs++ ;   
					  FichierAnnexe1.nbreErreursBloquantes++ ; 
						err.typeErreur="Bloquante" ;
						err.libelleErreur="Le montant total des revenues réinvestis est erroné, il doit être composé de caractères numériques seulement." ;
						return err ;
				    
				  }					  
					  
					 	  
				  
				  // totalRetenusOpereesSelonRegCommun
		totalRetenusOpereesSelonRegCommun  = in.substring(320,335) ;
					    int tailleN5 =0 ;
					    try {
							  Long n5 = new Long(totalRetenusOpereesSelonRegCommun) ;
							  String chRev5 = n5.toString() ;
							  tailleN5 = chRev5.length() ;
							
							   if(tailleN5>12)  {
								  Erreur r = new Erreur() ;
								  FichierAnnexe1.nbreTotErreurs++ ; 
								  FichierAnnexe1.nbreErreursBloquantes++ ; 
								  r.numLigneErreur = i ;
								  r.typeErreur = "Bloquante" ;
								  r.libelleErreur = "Cadrage des Montants Erroné." ;
								  return r ;
							   }	  } 
						  catch(Exception e) {
							  FichierAnnexe1.nbreTotErreurs++ ; 
							  FichierAnnexe1.nbreErreursBloquantes++ ; 
								err.typeErreur="Bloquante" ;
								err.libelleErreur="Le montant total des retenues opérées selon le régime commun est erroné, il doit être composé de caractères numériques seulement." ;
								return err ;
						    
						  }
					    
					    // totalRetenusOpereesAuTauxDe20
			totalRetenusOpereesAuTauxDe20  = in.substring(335,350) ;
					    int tailleN7 =0 ;
					    try {
							  Long n7 = new Long(totalRetenusOpereesAuTauxDe20) ;
							  String chRev7 = n7.toString() ;
							  tailleN7 = chRev7.length() ;
							
							   if(tailleN7>12)  {
								  Erreur r = new Erreur() ;
								  FichierAnnexe1.nbreTotErreurs++ ; 
								  FichierAnnexe1.nbreErreursBloquantes++ ; 
								  r.numLigneErreur = i ;
								  r.typeErreur = "Bloquante" ;
								  r.libelleErreur = "Cadrage des Montants Erroné." ;
								  return r ;
							   }	  } 
						  catch(Exception e) {
							  FichierAnnexe1.nbreTotErreurs++ ; 
							  FichierAnnexe1.nbreErreursBloquantes++ ; 
								err.typeErreur="Bloquante" ;
								err.libelleErreur="Le montant total des retenues opérées au taux de 20% est erroné, il doit être composé de caractères numériques seulement." ;
								return err ;
						    
						  } 
					    
					   // totalContribSocialeSolidSurSalaire
		totalContribSocialeSolidSurSalaire  = in.substring(350,365) ;
					    int tailleN8 =0 ;
					    try {
							  Long n8 = new Long(totalContribSocialeSolidSurSalaire) ;
							  String chRev8 = n8.toString() ;
							  tailleN8 = chRev8.length() ;
							
							   if(tailleN8>12)  {
								  Erreur r = new Erreur() ;
								  FichierAnnexe1.nbreTotErreurs++ ; 
								  FichierAnnexe1.nbreErreursBloquantes++ ; 
								  r.numLigneErreur = i ;
								  r.typeErreur = "Bloquante" ;
								  r.libelleErreur = "Cadrage des Montants Erroné." ;
								  return r ;
							   }	  } 
						  catch(Exception e) {
							  FichierAnnexe1.nbreTotErreurs++ ; 
							  FichierAnnexe1.nbreErreursBloquantes++ ; 
								err.typeErreur="Bloquante" ;
								err.libelleErreur="Le montant total des Contributions sociales et solidaires sur les salaires est erroné, il doit être composé de caractères numériques seulement." ;
								return err ;
						    
						  } 
					    
					    // totalContribProvEtExcep2020 
		totalContribProvEtExcep2020  = in.substring(365,380) ;
					    int tailleN9 =0 ;
					    try {
							  Long n9 = new Long(totalContribProvEtExcep2020) ;
							  String chRev9 = n9.toString() ;
							  tailleN9 = chRev9.length() ;
							
							   if(tailleN9>12)  {
								  Erreur r = new Erreur() ;
								  FichierAnnexe1.nbreTotErreurs++ ; 
								  FichierAnnexe1.nbreErreursBloquantes++ ; 
								  r.numLigneErreur = i ;
								  r.typeErreur = "Bloquante" ;
								  r.libelleErreur = "Cadrage des Montants Erroné." ;
								  return r ;
							   }	  } 
						  catch(Exception e) {
							  FichierAnnexe1.nbreTotErreurs++ ; 
							  FichierAnnexe1.nbreErreursBloquantes++ ; 
								err.typeErreur="Bloquante" ;
								err.libelleErreur="Le montant total des Contributions provisoires et exceptionnelles au titre de l'année 2020 est erroné, il doit être composé de caractères numériques seulement." ;
								return err ;
						    
						  } 
				  
					 
	         // totalNetsServis
           totalNetsServis  = in.substring(380,395) ;	  
					    // The last amount, ending at character 394, uses the same parse and length
					    // rule.
					    int tailleN6 =0 ;
					    try {
							  Long n6 = new Long(totalNetsServis) ;
							  String chRev6 = n6.toString() ;
							  tailleN6 = chRev6.length() ;
							
							   if(tailleN6>12)  {
								  Erreur r = new Erreur() ;
								  FichierAnnexe1.nbreTotErreurs++ ; 
								  FichierAnnexe1.nbreErreursBloquantes++ ; 
								  r.numLigneErreur = i ;
								  r.typeErreur = "Bloquante" ;
								  r.libelleErreur = "Cadrage des Montants Erroné." ;
								  return r ;
							   }	  } 
						  catch(Exception e) {
							  FichierAnnexe1.nbreTotErreurs++ ; 
							  FichierAnnexe1.nbreErreursBloquantes++ ; 
								err.typeErreur="Bloquante" ;
								err.libelleErreur="Le montant total des nets servis est erroné, il doit être composé de caractères numériques seulement." ;
								return err ;
						 		    
					  }
		  
		    
		
	             // The trailing 10 characters are kept but never checked.
	             reserve2  = in.substring(395,405) ;
	    
		 // typeErreur is Bloquante on this success path as well, so callers can tell success only
		 // from the libelleErreur text.
		 err.typeErreur="Bloquante" ;
		 err.libelleErreur="Succè de vérification de l'ANXFIN01." ;
		return err ;
	  			
		
	 }

}
