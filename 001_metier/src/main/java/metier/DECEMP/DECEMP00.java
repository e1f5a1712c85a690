package metier.DECEMP;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierRecap;

/**
 * Enregistrement entête du fichier récapitulatif, 38 caractères : type 3 ("000"), identifiant du
 * déclarant 12, exercice 4, réserve 19.
 */
public class DECEMP00 {

	String type; // 3 caractères
	String idContDec; // 12 caractères
	String exercice; // 4 caractères
	String reserve; // 19 caractères

	public DECEMP00 ()
	{
	}

	/**
	 * S'arrête au premier contrôle en échec, qui ajoute un aux deux compteurs de FichierRecap.
	 */
	public Erreur decodeDECEMP00(String in, String idTest, String ex, int i)
	{
		Erreur err=new Erreur();
		err.numLigneErreur=i;
		err.typeErreur="Bloquante";
		if(in==null || in.length()!=38)
		{
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			err.libelleErreur="Enregistrement entête de taille invalide, il est de "+(in==null?0:in.length())+" caractères au lieu de 38.";
			return err;
		}
		this.type=in.substring(0,3);
		if(this.type.compareTo("000")!=0)
		{
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			err.libelleErreur="Le fichier relatif au tableau récapitulatif doit commencer par un enregistrement de type 000, au lieu de: "+this.type+".";
			return err;
		}
		this.idContDec=in.substring(3,15);
		Erreur er=new IdContDec().compareIdContDec(this.idContDec, idTest, i);
		if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0)
		{
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			return er;
		}
		this.exercice=in.substring(15,19);
		if(this.exercice.compareToIgnoreCase(ex)!=0)
		{
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			err.libelleErreur="Le fichier a analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+this.exercice+")";
			return err;
		}
		this.reserve=in.substring(19,38);
		err.libelleErreur="Succè de vérification de l'enregistrement DECEMP00.";
		return err;
	}
}
