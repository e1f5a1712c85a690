/*
 * Validates the 38-character closing record of the recap table file. The record holds a
 * three-character type that must be 999, a 20-character reserve and a 15-character total.
 * decodeDECEMP37 returns an Erreur for line i and increments both shared FichierRecap counters on
 * each rejection.
 */
package metier.DECEMP;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierRecap;

public class DECEMP37 {

	/**
	 * These defaults stay in place until decodeDECEMP37 overwrites them with the parsed line.
	 */
	String type="999"; // 3 caractères
	String reserve; // 20 caractères
	String total="0"; // 15 caractères
	
	
	public DECEMP37 ()
	{
		this.reserve="";
	}
	
	public Erreur decodeDECEMP37(String in, int i)
	{
		Erreur err=new Erreur();		
		err.numLigneErreur=i;
		if(in !=null && in.length()==38)
		{
			this.type=in.substring(0,3);
			if(this.type.compareToIgnoreCase("999")!=0)
			{
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le fichier relatif au tableau récapitulatif doit se terminer par un enregistrement de type 999, au lieu de: "+this.type+".";
				return err;
			}
			
			// The reserve is stored without any check, before the total is validated.
			this.reserve=in.substring(3, 23);
			this.total=in.substring(23, 38);
			
			int tailleN1=0;
			try {
				// The total follows the same amount rule as the other records: it is parsed as a
				// long and may have at most 12 characters once leading zeros are dropped. For
				// example, "000000000000500" becomes 500 and passes.
				Long n1    = new Long(this.total);
				String chRev1 = n1.toString();
				tailleN1 = chRev1.length();
				if(tailleN1>12)
				{
					Erreur r=new Erreur();
					FichierRecap.nbreTotErreurs++;
					FichierRecap.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur=	"Cadrage des Montants Erroné.";
					return r;
				}
				
			}
			catch (Exception e)
			{
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total des retenues opérées est erronée. Il doit être de type numérique.";
				return err;
			}
			err.typeErreur="Bloquante";
			err.libelleErreur="Succès de vérification de l'enregistrement DECEMP37.";
			return err;
		}
		else
		{
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Enregistrement fin de fichier de taille invalide, il est de "+(in==null?0:in.length())+" caractères au lieu de 38.";
			return err;
		}	
	}
}
