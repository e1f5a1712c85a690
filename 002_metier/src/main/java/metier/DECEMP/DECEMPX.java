/*
 * Checks one fixed-width record of 38 characters, for record indexes 1 to 36, against per-index
 * tables of expected type codes and rates. The constructor stores the index and fills two static
 * maps the first time any instance is built, so every instance shares them. decodeDECEMPX cuts the
 * line into four fields and stops at the first field that fails. Each failure adds one to both
 * static error counters of FichierRecap. It returns an Erreur whose message either describes the
 * fault or contains "Succè" on success.
 */
package metier.DECEMP;

import java.util.HashMap;
import java.util.Map;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierRecap;

public class DECEMPX {

	/**
	 * These hold the substrings of the last line passed to decodeDECEMPX; fields after the first
	 * failing check are not assigned.
	 */
	String type;
	String totalAss;
	String taux_reserve;
	String totalRet;
	/**
	 * Record index, used as its decimal string to look up both maps, whose keys run from "1" to
	 * "36".
	 */
	int num;
	/**
	 * Static, filled once by the first constructor: maps a record index to the three-character
	 * type code the line must begin with.
	 */
	static Map<String,String> listeType = new HashMap<String,String>();
	/**
	 * Maps a record index to the exact five-character rate string expected at positions 18 to 22,
	 * e.g. index 3 expects "01500".
	 */
	static Map<String,String> listeTauxReserve = new HashMap<String,String>();
	
	public DECEMPX(int i) {
		num = i;
		if (listeType.isEmpty()){
			listeType.put("1", "010");
			listeType.put("2", "170");
			listeType.put("3", "021");
			listeType.put("4", "023");
			listeType.put("5", "025");
			listeType.put("6", "030");
			listeType.put("7", "180");
			listeType.put("8", "040");
			listeType.put("9", "260");
			listeType.put("10", "060");
			listeType.put("11", "071");
			listeType.put("12", "073");
			listeType.put("13", "080");
			listeType.put("14", "241");
			listeType.put("15", "242");
			listeType.put("16", "091");
			listeType.put("17", "093");
			listeType.put("18", "100");
			listeType.put("19", "110");
			listeType.put("20", "121");
			listeType.put("21", "122");
			listeType.put("22", "123");
			listeType.put("23", "131");
			listeType.put("24", "132");
			listeType.put("25", "140");
			listeType.put("26", "150");
			listeType.put("27", "160");
			listeType.put("28", "270");
			listeType.put("29", "200");
			listeType.put("30", "191");
			listeType.put("31", "192");
			listeType.put("32", "051");
			listeType.put("33", "220");
			listeType.put("34", "250");
			listeType.put("35", "280");
			listeType.put("36", "290");
		}
		if (listeTauxReserve.isEmpty()){
			listeTauxReserve.put("1", "00000");
			listeTauxReserve.put("2", "00000");
			listeTauxReserve.put("3", "01500");
			listeTauxReserve.put("4", "01500");
			listeTauxReserve.put("5", "00250");
			listeTauxReserve.put("6", "00500");
			listeTauxReserve.put("7", "00250");
			listeTauxReserve.put("8", "00500");
			listeTauxReserve.put("9", "01500");
			listeTauxReserve.put("10", "02000");
			listeTauxReserve.put("11", "02000");
			listeTauxReserve.put("12", "02000");
			listeTauxReserve.put("13", "01500");
			listeTauxReserve.put("14", "00500");
			listeTauxReserve.put("15", "00500");
			listeTauxReserve.put("16", "02000");
			listeTauxReserve.put("17", "02000");
			listeTauxReserve.put("18", "01500");
			listeTauxReserve.put("19", "00500");
			listeTauxReserve.put("20", "00250");
			listeTauxReserve.put("21", "00250");
			listeTauxReserve.put("22", "01500");
			listeTauxReserve.put("23", "00050");
			listeTauxReserve.put("24", "00150");
			listeTauxReserve.put("25", "02500");
			listeTauxReserve.put("26", "10000");
			listeTauxReserve.put("27", "00000");
			listeTauxReserve.put("28", "01500");
			listeTauxReserve.put("29", "00100");
			listeTauxReserve.put("30", "01000");
			listeTauxReserve.put("31", "02500");
			listeTauxReserve.put("32", "01500");
			listeTauxReserve.put("33", "02500");
			listeTauxReserve.put("34", "00150");
			listeTauxReserve.put("35", "02500");
			listeTauxReserve.put("36", "00300");
		}
		
	}
	/**
	 * Layout: type at 0-2, totalAss at 3-17 (15 chars), taux_reserve at 18-22 (5 chars), totalRet
	 * at 23-37 (15 chars), so 3+15+5+15 = 38. i is the line index copied into the returned Erreur.
	 */
	public Erreur decodeDECEMPX(String in, int i){
		Erreur err = new Erreur();
		err.numLigneErreur = i;
		if (in != null && in.length()== 38){
			this.type = in.substring(0, 3);
			// The comparison ignores case and uses the code for num, e.g. index 2 requires "170";
			// a mismatch is reported before any other field is read.
			if (this.type.compareToIgnoreCase(listeType.get(num+"")) != 0){
				FichierRecap.nbreTotErreurs++;	
				FichierRecap.nbreErreursBloquantes++;	
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Type enregistrement invalide, il doit être egale à "+listeType.get(num+"")+" au lieu de "+this.type;
				return err;
			}
			this.totalAss = in.substring(3, 18);
			// Controle d'erreur sur le montant
			
			int tailleN1 = 0;
			try {
			// new Long rejects anything but an optional sign and digits, so spaces or letters end
			// up in the catch below. Reprinting the parsed value drops leading zeros:
			// "000000000012345" becomes "12345" (5 chars, accepted), while "001234567890123"
			// becomes 13 chars and is refused as badly aligned.
			Long n1 = new Long(this.totalAss);
			String chRev1 = n1.toString();
			tailleN1 = chRev1.length();
			if (tailleN1 > 12){
				// This branch builds a fresh Erreur instead of reusing err, so it must set the
				// line number itself.
				Erreur r = new Erreur();
				FichierRecap.nbreTotErreurs++;	
				FichierRecap.nbreErreursBloquantes++;	
				r.numLigneErreur = i;
				r.typeErreur = "Bloquante";
				r.libelleErreur = "Cadrage des Montants Erroné.";
				return r;
				}
			} catch (Exception e){
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Montant assiette erroné. Il doit être de type numérique.";
				return err;
			}
			
			
			this.taux_reserve = in.substring(18, 23);
			
			try {
				// Parsed only to prove the rate is numeric; the value is not kept.
				new Long(this.taux_reserve);
			} catch (Exception e){
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Taux erroné. Il doit être de type numérique.";
				return err;
			}
			// The rate must also be the one listed for num.
			if (this.taux_reserve.compareTo(listeTauxReserve.get(num+"")) != 0){
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Taux invalide, il doit être egale à "+listeTauxReserve.get(num+"")+" au lieu de "+this.taux_reserve;
				return err;
			}
			
			this.totalRet = in.substring(23, 38);
			int tailleN3 = 0;
			try {
				// Same rule as totalAss: at most 12 characters once leading zeros are dropped.
				Long n3 = new Long(this.totalRet);
				String chRev3 = n3.toString();
				tailleN3 = chRev3.length();
				if (tailleN3 > 12){
					Erreur r = new Erreur();
					FichierRecap.nbreTotErreurs++;	
					FichierRecap.nbreErreursBloquantes++;	
					r.numLigneErreur = i;
					r.typeErreur = "Bloquante";
					r.libelleErreur = "Cadrage des Montants Erroné.";
					return r;
					}
			} catch (Exception e){
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Le montant des retenues opérées est erroné. Il doit être de type numérique.";
				return err;
			}
			// Success still carries typeErreur "Bloquante"; callers tell it apart only by the
			// "Succè" text in libelleErreur, so that wording must stay.
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Succè de vérification de l'enregistrement DECEMP"+num+".";
			return err;
		}
		// Reached for a null line or any length other than 38; a null line is reported as 0
		// characters.
		FichierRecap.nbreTotErreurs++;
		FichierRecap.nbreErreursBloquantes++;
		err.typeErreur = "Bloquante";
		err.libelleErreur = "Enregistrement de taille invalide, il est de "+(in==null?0:in.length())+" caractères au lieu de 38.";
		return err;
	}

}
