/*
 * Checks the recap file's header line in a fixed order: length, record type, declarant identifier,
 * then exercise; the reserve is kept without any check. Each field is read only once the checks
 * before it have passed, so after an early failure the later fields are left unset. The identifier
 * check is handed to IdContDec, and its result is used as the error whenever it does not report
 * success.
 */
package metier.DECEMP;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierRecap;

/**
 * Header record of the recap table file, 38 characters: type 3 ("000"), declarant identifier 12,
 * exercise 4, reserve 19.
 */
public class DECEMP00 {

	String type; // 3 characters
	String idContDec; // 12 characters
	String exercice; // 4 characters
	String reserve; // 19 characters

	public DECEMP00 ()
	{
	}

	/**
	 * Stops at the first failed check, which adds one to both counters of FichierRecap.
	 */
	public Erreur decodeDECEMP00(String in, String idTest, String ex, int i)
	{
		Erreur err=new Erreur();
		err.numLigneErreur=i;
		err.typeErreur="Bloquante";
		// The length is tested before any substring is taken, so the fixed offsets below cannot go
		// past the end of the line; a null line is reported as 0 characters.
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
		// Success is recognised only by an exact, case-insensitive match with IdContDec's success
		// message; any other result is returned unchanged, with its own line and type.
		Erreur er=new IdContDec().compareIdContDec(this.idContDec, idTest, i);
		if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0)
		{
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			return er;
		}
		this.exercice=in.substring(15,19);
		// A case-insensitive comparison with the expected exercise: a header holding "2023"
		// checked against "2024" gives this blocking error.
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
