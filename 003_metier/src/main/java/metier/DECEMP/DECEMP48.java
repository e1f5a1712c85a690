package metier.DECEMP;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierRecap;

/*
 * Classe modélisant l'enregistrement 48 du recapitulatif des retenues à la source operées.
 */
public class DECEMP48 {
	/*
	 * L’enregistrement 48 se termine par 999.
	 */
	String type;
	/*
	 * Réservé.
	 */
	String reserve;
	/*
	 * Montant total des retenues opérées.
	 */
	String total;
	
	/*
	 * Initialisation.
	 */
	public DECEMP48() {
		// These defaults stay in place until a decode reaches each field.
		type="999";
		total="0";
		reserve="";
	}
	
	/*
	 * Méthode qui permet de décoder une ligne 48 du récapitulatif des retenues à la source operées.
	 */
	public Erreur decodeDECEMP48(String in,int i) {
		int tailleN1;
		Erreur err = new Erreur();
		err.numLigneErreur=i;
		/*
		 * Si la taille de la ligne 48 est < ou > 38
		 * le fichier sera rejeté du controle.
		 */
		if (in == null || in.length() != 38) {
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Enregistrement fin de fichier de taille invalide, il est de "+(in == null ? 0 : in.length())+" caractères au lieu de 38.";
			return err;
		}
		
		// Layout of the 38 characters: type 0-3, reserve 3-23, total 23-38. The widths add up as
		// 3+20+15 = 38.
		type = in.substring(0, 3);
		/*
		 * Si le type d'enregistrement de la dernière ligne du fichier recapitulatif des 
		 * retenues à la source régulières n'est pas égale à 999 alors
		 * la cette dernière ligne est erronée.
		 */
		if (type.compareToIgnoreCase("999") != 0) {
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Le fichier relatif au tableau récapitulatif doit se terminer par un enregistrement de type 999, au lieu de: "+type+".";
			return err;
		}
		
		reserve = in.substring(3, 23);
		
		total = in.substring(23, 38);
		tailleN1=0;
		try {
			// Sign and leading zeros are accepted and spaces are rejected. The total may have at
			// most 12 characters once leading zeros are dropped, so "000000000012345" gives 5 and
			// passes.
			Long n1 = new Long(total);
			String chRev1=n1.toString();
			tailleN1=chRev1.length();
			/*
			 * Si la taille du champ retenu est supérieur à 12 alors
			 * le fichier sera rejeté.
			 */
			if(tailleN1 > 12) {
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
			err.libelleErreur="Le montant total des retenues opérées est erronée. Il doit être de type numérique.";
			return err;
		}
		
		// Success is also marked "Bloquante"; only the label tells it apart from a failure.
		err.typeErreur="Bloquante";
		err.libelleErreur="Succè de vérification de l'enregistrement DECEMP48.";
		return err;	
	}

}
