package metier.DECEMP;

import java.util.HashMap;
import java.util.Map;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierRecap;

/*
 * Classe modelisant une ligne de type DECEMP.
 * Cette classe est generique pour tous les types d'enregistrement DECEMP.
 */
public class DECEMPX {
	/*
	 * Type d'enregistrement.
	 */
	String type;
	
	/*
	 * Montant total des assiettes.
	 */
	String totalAss;
	
	/*
	 * Taux.
	 */
	String taux_reserve;
	
	/*
	 * Montant des retenues opérées.
	 */
	String totalRet;
	
	/*
	 * Numéro de l'enregistrement.
	 */
	int num;
	
	/*
	 * Réservé.
	 */
	String zoneReserve;
	
	/*
	 * Liste des types d'enregistrement.
	 */
	static Map<String,String> listeType;
	
	/*
	 * Liste des taux.
	 */
	static Map<String,String> listeTauxReserve;
	
	/*
	 * Chargement des types d'enregistrement et des taux.
	 */
	public DECEMPX(int i) {
		// num selects the expected type in decodeDECEMPX. It is the record number fixed at
		// construction, not the line passed to decode.
		num=i;
		// Both tables are static, filled by the first instance and shared by all later ones. They
		// are rebuilt only when null or empty.
		if(listeType==null || listeType.isEmpty()) {
			listeType=new HashMap<String,String>();
			// Keys are the record numbers "1" to "47" as strings, matching num+"" in
			// decodeDECEMPX. Values are the three-character types expected at the start of the
			// line.
			listeType.put("1", "010");
			listeType.put("2", "170");
			listeType.put("3", "300");
			listeType.put("4", "021");
			listeType.put("5", "022");
			listeType.put("6", "023");
			listeType.put("7", "024");
			listeType.put("8", "027");
			listeType.put("9", "030");
			listeType.put("10", "400");
			listeType.put("11", "040");
			listeType.put("12", "260");
			listeType.put("13", "060");
			listeType.put("14", "071");
			listeType.put("15", "072");
			listeType.put("16", "073");
			listeType.put("17", "074");
			listeType.put("18", "241");
			listeType.put("19", "242");
			listeType.put("20", "091");
			listeType.put("21", "092");
			listeType.put("22", "093");
			listeType.put("23", "094");
			listeType.put("24", "100");
			listeType.put("25", "110");
			listeType.put("26", "121");
			listeType.put("27", "122");
			listeType.put("28", "123");
			listeType.put("29", "132");
			listeType.put("30", "133");
			listeType.put("31", "134");
			listeType.put("32", "135");
			listeType.put("33", "140");
			listeType.put("34", "150");
			listeType.put("35", "160");
			listeType.put("36", "270");
			listeType.put("37", "271");
			listeType.put("38", "200");
			listeType.put("39", "191");
			listeType.put("40", "192");
			listeType.put("41", "051");
			listeType.put("42", "052");
			listeType.put("43", "220");
			listeType.put("44", "250");
			listeType.put("45", "251");
			listeType.put("46", "280");
			listeType.put("47", "290");	
		}
		
		if(listeTauxReserve==null || listeTauxReserve.isEmpty()) {
			listeTauxReserve=new HashMap<String,String>();
			// Same keys as listeType, each paired with a five-character value.
			listeTauxReserve.put("1","00000");
			listeTauxReserve.put("2","02000");
			listeTauxReserve.put("3","00000");
			listeTauxReserve.put("4","01000");
			listeTauxReserve.put("5","01000");
			listeTauxReserve.put("6","01500");
			listeTauxReserve.put("7","01500");
			listeTauxReserve.put("8","01000");
			listeTauxReserve.put("9","00300");
			listeTauxReserve.put("10","00500");
			listeTauxReserve.put("11","00500");
			listeTauxReserve.put("12","01000");
			listeTauxReserve.put("13","02000");
			listeTauxReserve.put("14","02000");
			listeTauxReserve.put("15","02000");
			listeTauxReserve.put("16","02000");
			listeTauxReserve.put("17","02000");
			listeTauxReserve.put("18","01000");
			listeTauxReserve.put("19","01000");
			listeTauxReserve.put("20","02000");
			listeTauxReserve.put("21","02000");	
			listeTauxReserve.put("22","02000");
			listeTauxReserve.put("23","02000");
			listeTauxReserve.put("24","01500");	
			listeTauxReserve.put("25","01000");	
			listeTauxReserve.put("26","00250");	
			listeTauxReserve.put("27","00250");	
			listeTauxReserve.put("28","01000");	
			listeTauxReserve.put("29","00100");	
			listeTauxReserve.put("30","00050");	
			listeTauxReserve.put("31","00050");	
			listeTauxReserve.put("32","00150");
			listeTauxReserve.put("33","02500");
			listeTauxReserve.put("34","10000");
			listeTauxReserve.put("35","00000");
			listeTauxReserve.put("36","02500");
			listeTauxReserve.put("37","01500");
			listeTauxReserve.put("38","00100");
			listeTauxReserve.put("39","01000");	
			listeTauxReserve.put("40","01500");
			listeTauxReserve.put("41","01500");	
			listeTauxReserve.put("42","01500");
			listeTauxReserve.put("43","02500");
			listeTauxReserve.put("44","00150");
			listeTauxReserve.put("45","00100");
			listeTauxReserve.put("46","02500");
			listeTauxReserve.put("47","00300");
		}
	}
	
	/*
	 * Méthode qui permet de décoder une ligne de type DECEMP.
	 */
	public Erreur decodeDECEMPX(String in,int i) {
		int tailleN;
		Long n;
		Erreur err = new Erreur();
		err.numLigneErreur=i;
		
		/*
		 * Si la taille de la ligne de type DECEMP est < ou > 38
		 * le fichier sera rejeté du controle.
		 */
		if (in == null || in.length() != 38) {
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Enregistrement de taille invalide, il est de "+(in == null ? 0 : in.length())+" caractères au lieu de 38.";
			return err;
		}
		
		// Layout: type 0-3, then either reserve 3-23 and total 23-38 for line 3, or base 3-18,
		// rate 18-23 and total 23-38 otherwise; each adds up to 38. A num outside 1 to 47 has no
		// entry, and the comparison below then throws NullPointerException.
		type=in.substring(0,3);
		/*
		 * Si le type d'une ligne est différent du type attendu pour son numéro
		 * d'enregistrement alors le fichier sera rejeté du controle.
		 */
		if(type.compareToIgnoreCase(listeType.get(num+""))!=0) {
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Type enregistrement invalide, il doit être egale à "+listeType.get(num+"")+" au lieu de "+type;
			return err;
		}
		
		// The layout is chosen from the line parameter i, while the type check above uses num.
		if(i == 3) {
			zoneReserve=in.substring(3, 23);
			
			totalRet=in.substring(23, 38);
			tailleN=0;
			try {
				// Sign and leading zeros are accepted and spaces are rejected. The total may have
				// at most 12 characters once leading zeros are dropped.
				n = new Long(totalRet);
				String chRev3=n.toString();
				tailleN=chRev3.length();
				/*
				 * Si la taille du total retenu est supérieur à 12 alors
				 * le fichier sera rejeté du controle.
				 */
				if(tailleN > 12) {
					// A fresh Erreur with the same line number; err is left untouched.
					Erreur r=new Erreur();
					FichierRecap.nbreTotErreurs++;
					FichierRecap.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}	
			}catch(Exception e) {
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le Total contributions solidaires et sociales est erroné. Il doit être de type numérique.";
				return err;
			}
		} else {
			totalAss=in.substring(3, 18);
			tailleN=0;
			try {
				n = new Long(totalAss);
				String chRev1=n.toString();
				tailleN=chRev1.length();
				/*
				 * Si la taille du total d'assiette est supérieur à 12 alors
				 * le fichier sera rejeté du controle.
				 */
				if(tailleN > 12) {
					Erreur r=new Erreur();
					FichierRecap.nbreTotErreurs++;
					FichierRecap.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}	
			}catch(Exception e) {
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Montant assiette erroné. Il doit être de type numérique.";
				return err;
			}
			
			// The rate must parse, then equal the rate listed for num. Five characters cannot
			// overflow a Long, and no width limit applies.
			taux_reserve=in.substring(18, 23);		
			try {
				n = new Long(taux_reserve);
			}catch(Exception e) {
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Taux erroné. Il doit être de type numérique.";
				return err;
			}
			if(taux_reserve.compareTo(listeTauxReserve.get(num+""))!=0) {
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Taux invalide, il doit être egale à "+listeTauxReserve.get(num+"")+" au lieu de "+taux_reserve;
				return err;
			}
			
			totalRet=in.substring(23, 38);
			tailleN=0;
			try {
				n = new Long(totalRet);
				String chRev3=n.toString();
				tailleN=chRev3.length();
				/*
				 * Si la taille du total retenu est supérieur à 12 alors
				 * le fichier sera rejeté du controle.
				 */
				if(tailleN > 12) {
					Erreur r=new Erreur();
					FichierRecap.nbreTotErreurs++;
					FichierRecap.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}	
			}catch(Exception e) {
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le montant des retenues opérées est erroné. Il doit être de type numérique.";
				return err;
			}
		}
		
		// Success is also marked "Bloquante"; only the label, which carries num, differs from a
		// failure.
		err.typeErreur="Bloquante";
		err.libelleErreur="Succè de vérification de l'enregistrement DECEMP"+num+".";
		return err;
	}	
}
