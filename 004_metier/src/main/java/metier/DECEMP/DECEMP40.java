/*
 * Validates the 38-character closing record of the summary-table file: exactly 38 characters, the
 * type code 999 in the first three, a reserved zone of characters 3 to 22 that is not checked, and
 * a 15-character total at 23 to 37 that must parse as a Long and print with at most 12 digits.
 * Each failure raises the FichierRecap counters once and returns immediately.
 */
package metier.DECEMP;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierRecap;

public class DECEMP40 {

	String type = "999" ; 
	String reserve = "" ;
	String total = "0" ;

	    public metier.Erreurs.Erreur decodeDECEMP40(String in ,int i) {
	    
		 metier.Erreurs.Erreur err = new metier.Erreurs.Erreur() ;
		 err.numLigneErreur = i ;
		 
		  // The length is checked first so that the fixed offsets below are always in range.
		  if (in == null || in.length() != 38) {
				FichierRecap.nbreTotErreurs++ ; 	
				FichierRecap.nbreErreursBloquantes++ ;
				err.typeErreur="Bloquante" ;
				err.libelleErreur="Enregistrement fin de fichier de taille invalide, il est de "+(in == null ? 0 : in.length())+" caractères au lieu de 38." ;
				return err ;
		   }	
		  
		 
		  type=in.substring(0,3) ;
		  
		  if(type.compareToIgnoreCase("999")!=0 ) {
			  FichierRecap.nbreTotErreurs++ ; 	
			  FichierRecap.nbreErreursBloquantes++ ;
			  err.typeErreur="Bloquante" ;
			  err.libelleErreur="Le fichier relatif au tableau récapitulatif doit se terminer par un enregistrement de type 999, au lieu de: "+type+"." ;
			  return err ;
		  }
		  
		  reserve  =  in.substring(3,23);
		  
		  total = in.substring(23,38) ;
		  int tailleN1=0 ;
		  
		  try {
			  // For example, "000000000012345" parses to 12345 and passes, while "ABC" anywhere in
			  // the field throws and takes the catch branch.
			  Long n1 = new Long(total) ;
			  String chRev1 = n1.toString() ;
			  tailleN1 = chRev1.length() ;
		
			   if(tailleN1>12)  {
				  Erreur r = new Erreur() ;
				  FichierRecap.nbreTotErreurs++ ; 	
					  FichierRecap.nbreErreursBloquantes++ ;
				  r.numLigneErreur = i ;
				  r.typeErreur = "Bloquante" ;
				  r.libelleErreur = "Cadrage des Montants Erroné." ;
				  return r ;
			   }	  } 
		  catch(Exception e) {
			  FichierRecap.nbreTotErreurs++ ; 	
			  FichierRecap.nbreErreursBloquantes++ ;
				err.typeErreur="Bloquante" ;
				err.libelleErreur="Le montant total des retenues opérées est erronée. Il doit être de type numérique." ;
				return err ;
		    
		    }
		  
		     err.typeErreur="Bloquante" ;
			 err.libelleErreur="Succè de vérification de l'enregistrement DECEMP37." ;
			 return err ; 
      }
}
