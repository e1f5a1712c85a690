/*
 * Holds a declarant identifier and provides two checks on identifier text. compareIdContDec
 * compares a 12-character slice with the expected identifier, ignoring case. The record decoders
 * look for its exact success message. decodeIdContDec checks the structure of an identifier: seven
 * digits, a key letter derived from them, a category code and a three-digit establishment number.
 * It returns a message string rather than an Erreur.
 */
package metier.DECEMP;

import metier.Erreurs.Erreur;

public class IdContDec {

	public Integer matFiscal; // 7 chiffres
	public char cleMatFiscal;
	public char catCont;     // catégorie contribuable
	public Integer numEtab;
	
	public IdContDec ()
	{}
	
	public IdContDec(Integer matFiscal,char cleMatFiscal,char catCont,Integer numEtab)
	{
		this.matFiscal=matFiscal;
		this.cleMatFiscal=cleMatFiscal;
		this.catCont=catCont;
		this.numEtab=numEtab;
	}
	
	public Erreur compareIdContDec (String in,String idTest,int i)
	{
		Erreur err=new Erreur();
		err.numLigneErreur=i;
		if (in.compareToIgnoreCase(idTest)!=0) 
		{ 
			err.typeErreur="Bloquante";
			err.libelleErreur="Le fichier à analyser ne relève pas du contribuable dont le matricule fiscal a été pris en charge dans le formulaire.";
			return err;
		}
		// On success the line number is reset to 0, so only a mismatch carries line i.
		err.numLigneErreur=0;
		err.typeErreur="";
		err.libelleErreur="Succè de vérification de l'identifiant contribuable déclarant.";
		return err;		
	}

	public String decodeIdContDec (String in)
	{	
		// The input needs at least nine characters here, and twelve for the establishment number.
		// Shorter input throws StringIndexOutOfBoundsException.
		char cleMatFisc=in.charAt(7);
		char codeCategorie=in.charAt(8);
		double numEtablis;
		
		
		try {
			Double.parseDouble(in.substring(0, 7));
		}
		catch (Exception e)
		{
			return "Matricule fiscal erroné. Il doit commencer par 7 caractères numériques.";
		}
		
		if (cleMatFisc==' ') { return "Matricule fiscal erroné. Il ne comprend pas de lettre clé."; }
		
		// la lettre clé est déduite de la somme pondérée des 7 chiffres, modulo 23
		String alpha="ABCDEFGHJKLMNPQRSTVWXYZ";
		String matricule=in.substring(0, 7);
		int position=0;
		try {
				// The seven digits are weighted 7 down to 1. For example, "1234567" sums to 84, 84
				// % 23 = 15, and alpha.charAt(15) is 'R', so "1234567R" passes. Parsing each digit
				// separately also rejects text that the Double check above accepted, such as a
				// decimal point.
				position= Integer.parseInt(""+ matricule.charAt(0)) * 7
	    				+ Integer.parseInt(""+ matricule.charAt(1)) * 6
	    				+ Integer.parseInt(""+ matricule.charAt(2)) * 5
	    				+ Integer.parseInt(""+ matricule.charAt(3)) * 4
	    				+ Integer.parseInt(""+ matricule.charAt(4)) * 3
	    				+ Integer.parseInt(""+ matricule.charAt(5)) * 2
	    				+ Integer.parseInt(""+ matricule.charAt(6)) * 1 ;
			}
		catch (Exception re)
		{
			return "Matricule fiscal erroné.";
		}
		
			
		char c=alpha.charAt(position%23);
		
		if (c!=cleMatFisc) { return "Matricule fiscal erroné. Aucun contribuable n'est identifié par ce matricule."; }
		
		// Category E needs an establishment number from 001 to 999, while C, P, M and N need 000.
		// Any other category letter is rejected.
		if (codeCategorie=='E') 
		{
			try {
				numEtablis = Double.parseDouble(in.substring(9, 12));
				if((numEtablis<1)||(numEtablis>999)) {throw new Exception();}
			}
			catch(Exception e) { return "Numéro établissement erroné. Il doit être compris entre 001 et 999."; }
		}
		else if (	(	(codeCategorie=='C')||(codeCategorie=='P')||(codeCategorie=='M')||(codeCategorie=='N')		)	)
				{
					
					try {
						numEtablis = Double.parseDouble(in.substring(9, 12));
						if(numEtablis!=0)  { throw new Exception(); }
						}
					catch (Exception e) { return "Numéro établissement erroné."; }
				}
				else { return "Code catégorie contribuable erroné."; }	

		return "Succès de vérification de l'identifiant contribuable déclarant.";	
	}			
}
