package metier.DECEMP;

import java.util.HashMap;
import java.util.Map;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierRecap;

public class DECEMPX {
	String type ;
	/**
	 * Raw 15-character slices of the base amount (characters 3-17) and of the total (characters
	 * 23-37), with leading zeros kept.
	 */
	String totalAss ;
	String taux_reserve ;
	String totalRet ;
	 int num ;
	 String zoneReserve ;
	 /**
	  * Static, so they are shared by every instance and filled only once; the keys are the line
	  * numbers 1 to 39 written as decimal strings, which is how num+"" looks them up.
	  */
	 static Map<String, String> listeType = new HashMap<>() ;
	 static Map<String, String> listeTauxReserve = new HashMap<>() ;

	 /**
	  * The num given here must be one of the keys 1 to 39 for the type and rate lookups in
	  * decodeDECEMPX to find an entry.
	  */
	 public DECEMPX(int i) {
		 
		 num = i ;
		 // The isEmpty guard means only the first constructed instance fills the table, and later
		 // instances reuse it.
		 if(listeType.isEmpty()) {
			 
			 listeType.put("1", "010");
			 listeType.put("2", "170");
			 listeType.put("3", "300");
			 listeType.put("4", "400");
			 listeType.put("5", "021");
			 listeType.put("6", "023");
			 listeType.put("7", "025");
			 listeType.put("8", "030");
			 listeType.put("9", "180");
			 listeType.put("10", "040");
			 listeType.put("11", "260");
			 listeType.put("12", "060");
			 listeType.put("13", "071");
			 listeType.put("14", "073");
			 listeType.put("15", "080");
			 listeType.put("16", "241");
			 listeType.put("17", "242");
			 listeType.put("18", "091");
			 listeType.put("19", "093");
			 listeType.put("20", "100");
			 listeType.put("21", "110");
			 listeType.put("22", "121");
			 listeType.put("23", "122");
			 listeType.put("24", "123");
			 listeType.put("25", "131");
			 listeType.put("26", "132");
			 listeType.put("27", "140");
			 listeType.put("28", "150");
			 listeType.put("29", "160");
			 listeType.put("30", "270");
			 listeType.put("31", "271");
			 listeType.put("32", "200");
			 listeType.put("33", "191");
			 listeType.put("34", "192");
			 listeType.put("35", "051");
			 listeType.put("36", "220");
			 listeType.put("37", "250");
			 listeType.put("38", "280");
			 listeType.put("39", "290");
			 }
		 
		 // Rates are stored as five-character strings and compared as text, not as numbers, so the
		 // record must carry exactly these characters.
		 if(listeTauxReserve.isEmpty()) {
			 listeTauxReserve.put("1", "00000"); 
			 listeTauxReserve.put("2", "00000"); 
			 listeTauxReserve.put("3", "00000"); 
			 listeTauxReserve.put("4", "00000");
			 listeTauxReserve.put("5", "01500");
			 listeTauxReserve.put("6", "01500");
			 listeTauxReserve.put("7", "00250");
			 listeTauxReserve.put("8", "00500");
			 listeTauxReserve.put("9", "00250");
			 listeTauxReserve.put("10", "00500");
			 listeTauxReserve.put("11", "01500");
			 listeTauxReserve.put("12", "02000");
			 listeTauxReserve.put("13", "02000");
			 listeTauxReserve.put("14", "02000");
			 listeTauxReserve.put("15", "01500");
			 listeTauxReserve.put("16", "01000");
			 listeTauxReserve.put("17", "01000");
			 listeTauxReserve.put("18", "02000");
			 listeTauxReserve.put("19", "02000");
			 listeTauxReserve.put("20", "01500");
			 listeTauxReserve.put("21", "01000");
			 listeTauxReserve.put("22", "00250");
			 listeTauxReserve.put("23", "00250");
			 listeTauxReserve.put("24", "01500");
			 listeTauxReserve.put("25", "00050");
			 listeTauxReserve.put("26", "00150");
			 listeTauxReserve.put("27", "02500");
			 listeTauxReserve.put("28", "10000");
			 listeTauxReserve.put("29", "00000");
			 listeTauxReserve.put("30", "02500");
			 listeTauxReserve.put("31", "01500");
			 listeTauxReserve.put("32", "00100");
			 listeTauxReserve.put("33", "01000");
			 listeTauxReserve.put("34", "02500");
			 listeTauxReserve.put("35", "01500");
			 listeTauxReserve.put("36", "02500");
			 listeTauxReserve.put("37", "00150");
			 listeTauxReserve.put("38", "02500");
			 listeTauxReserve.put("39", "00300");
			 
		 }
	 }
	 /**
	  * The branch choice below tests the parameter i, while the type and rate lookups use the
	  * constructor's num; both refer to the line's position in the table.
	  */
	 public metier.Erreurs.Erreur decodeDECEMPX(String in ,int i) {
         
		 metier.Erreurs.Erreur err = new metier.Erreurs.Erreur() ;
		 err.numLigneErreur = i ;
		 
		  // The length check comes first because every substring offset below assumes exactly 38
		  // characters.
		  if (in == null || in.length() != 38) {
			  FichierRecap.nbreTotErreurs++ ; 	
			  FichierRecap.nbreErreursBloquantes++ ;
				  
			  err.typeErreur="Bloquante" ;
			  err.libelleErreur="Enregistrement de taille invalide, il est de "+(in == null ? 0 : in.length())+" caractères au lieu de 38." ;
			  return err ;
		   }	
		  
		  type =in.substring(0,3) ;
		  // The type code is compared ignoring case against the entry for num; for example, num 5
		  // requires "021".
		  if(type.compareToIgnoreCase(listeType.get(num+""))!=0) {
			  FichierRecap.nbreTotErreurs++ ; 	
			  FichierRecap.nbreErreursBloquantes++ ;
			  err.typeErreur="Bloquante" ;
			  err.libelleErreur="Type enregistrement invalide, il doit être egale à "+listeType.get(num+"")+ " au lieu de " + type ;
			  return err ;
		  }
		  
		  // lines 3 and 4 carry only a reserved zone and a total, without base amount or rate
		  if (i == 3) {
			  zoneReserve = in.substring(3,23) ;
			  
			  totalRet  = in.substring(23,38) ;
			  int tailleN3=0 ;
			  
			  try {
				  Long n3 = new Long(totalRet) ;
				  String chRev3 = n3.toString() ;
				  tailleN3 = chRev3.length() ;
			
				   if(tailleN3>12)  {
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
					err.libelleErreur="Le Total contributions solidaires et sociales est erroné. Il doit être de type numérique." ;
					return err ;
			    
			    }   
		  }
		  
		  else if (i == 4) {
			  zoneReserve = in.substring(3,23) ;
			  
			  totalRet  = in.substring(23,38) ;
			  int tailleN3=0 ;
			try {
					  Long n3 = new Long(totalRet) ;
					  String chRev3 = n3.toString() ;
					  tailleN3 = chRev3.length() ;
				
					   if(tailleN3>12)  {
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
						err.libelleErreur="Le Total de la contribution provisoire et exceptionnelle au titre de l'année 2020 est erroné. Il doit être de type numérique." ;
						return err ;
				    
				    }   
			  
		  }
		  
		  else {
			  
			  // Characters 3 to 17 hold the base amount, which must parse as a Long and print with
			  // at most 12 digits, so "000000000050000" passes.
			  totalAss = in.substring(3,18) ;
			  
			  int tailleN1=0 ;
			  
			  try {
				  Long n1 = new Long(totalAss) ;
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
					err.libelleErreur="Montant assiette erroné. Il doit être de type numérique." ;
					return err ;
			    
			    }
			  
			  
			  
			  // The rate in characters 18 to 22 must parse, then equal the rate listed for num.
			  // Five characters cannot exceed the 12-character limit.
			  taux_reserve = in.substring(18,23) ;
			  
			  try {
				  new Long(taux_reserve) ;
			        }
			  
	             catch(Exception e) {
	            	 FichierRecap.nbreTotErreurs++ ; 	
	            	 FichierRecap.nbreErreursBloquantes++ ;
						err.typeErreur="Bloquante" ;
						err.libelleErreur="Taux erroné. Il doit être de type numérique." ;
						return err ;
	            	  
	            	  
	              }
			  // The text must match exactly: for num 5 the table holds "01500", so "+1500" passes
			  // the parse above but is still rejected here.
			  if(taux_reserve.compareTo(listeTauxReserve.get(num+""))!=0) {
				  FichierRecap.nbreTotErreurs++ ;
				  FichierRecap.nbreErreursBloquantes++ ;
				  err.typeErreur="Bloquante" ;
				  err.libelleErreur="Taux invalide, il doit être egale à "+listeTauxReserve.get(num+"")+" au lieu de "+taux_reserve ;
				  return err ;
			  }
			  
			  
			  
			  
			  
			  totalRet  = in.substring(23,38) ;
			  int tailleN3=0 ;
			  
			  try {
				  Long n3 = new Long(totalRet) ;
				  String chRev3 = n3.toString() ;
				  tailleN3 = chRev3.length() ;
			
				   if(tailleN3>12)  {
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
					err.libelleErreur="Le montant des retenues opérées est erroné. Il doit être de type numérique." ;
					return err ;
			    
			    }   
			  
			  
		  }
		 
		 
		  err.typeErreur="Bloquante" ;
		  // typeErreur stays Bloquante on success; the message carries num, so num 5 gives
		  // "...DECEMP5.".
		  err.libelleErreur="Succè de vérification de l'enregistrement DECEMP"+num+"." ;
		  return err ;
		 }
	 
}
