/*
 * Validates the 405-character opening record of an annex 7 file and stores its fields in this
 * ANXDEB00 instance. decodeANXDEB00 checks the fields in a fixed order and stops at the first
 * failure, returning an Erreur that carries line i. Fields after the failing one keep their
 * previous values. Every rejection increments both shared FichierAnnexe7 error counters. The
 * identifier check is delegated to IdContDec.compareIdContDec.
 */
package metier.ANNEXE7;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe7;

public class ANXDEB00 {

	String type;
	IdContDec idContDec;
	String exercice;
	String typeDoc;
	char codeActe;
	Integer nbreTotalBeneficiaires;
	String nomPrenomRaisonSocialeContDec;
	String activiteContDec;
	String adrcontDec;
	String reserve;
	
	
	public ANXDEB00 ()
	{}
	
	public Erreur decodeANXDEB00 (String in,String idTest,String ex, int i)
	{
		Erreur err=new Erreur();		
		err.numLigneErreur=i;
		
		// A null or wrongly sized line goes to the else branch, which reports a length of 0 for
		// null instead of dereferencing it.
		if(in !=null && in.length()==405)
		{
			this.type=in.substring(0,2);
			// This comparison is case-sensitive, unlike the exercise and document-type checks
			// below, so "e7" is rejected.
			if(this.type.compareTo("E7")!=0)
			{
				FichierAnnexe7.nbreTotErreurs++;
				FichierAnnexe7.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur=	"Un fichier relatif à l'annexe 7 doit commencer par un enregistrement de type E7, au lieu de: "+this.type+".";
				return err;
			}
			
			Erreur er=new IdContDec().compareIdContDec(in.substring(2,14), idTest,i);
			// Success is recognised only by this exact message text, which must match the text
			// compareIdContDec returns. Any other result is passed back to the caller as the
			// error.
			if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0)
			{
				FichierAnnexe7.nbreTotErreurs++;
				FichierAnnexe7.nbreErreursBloquantes++;
				return er;		
			}
			
			this.exercice=in.substring(14,18);
			
			if(this.exercice.compareToIgnoreCase(ex)!=0)
			{
				FichierAnnexe7.nbreTotErreurs++;
				FichierAnnexe7.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur=	"Le fichier a analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+this.exercice+")";
				return err;
			}
			
			this.typeDoc=in.substring(18,21);
			if(this.typeDoc.compareToIgnoreCase("An7")!=0)
			{
				FichierAnnexe7.nbreTotErreurs++;
				FichierAnnexe7.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur=	"Le type fichier est erroné, il est "+this.typeDoc+" au lieu An7.";
				return err;
			}
			
			this.codeActe=in.charAt(21);			
			if(this.codeActe!='0'&&this.codeActe!='1'&&this.codeActe!='2')
			{
				FichierAnnexe7.nbreTotErreurs++;
				FichierAnnexe7.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur=	"Le code acte indiqué est erroné il est égale à "+this.codeActe+", mais il doit être égale à 0, 1 ou 2.";
				return err;
			}
			
			try {
				// Reads six characters, positions 22 to 27. Integer.parseInt rejects blanks, so "
				// 012" fails while "000012" gives 12.
				this.nbreTotalBeneficiaires=Integer.parseInt(in.substring(22,28));
				}
				catch (Exception e)
				{
					FichierAnnexe7.nbreTotErreurs++;
					FichierAnnexe7.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur=	"Le nombre total des bénéficiaires est invalide, il doit être de type numérique.";
					return err;

				}
			// The text fields are stored as read, with no trimming or checks: 40, 40, 120 and 177
			// characters.
			this.nomPrenomRaisonSocialeContDec=in.substring(28,68);
			this.activiteContDec=in.substring(68,108);
			this.adrcontDec=in.substring(108,228);
			this.reserve=in.substring(228,405);

			err.typeErreur="";
			err.libelleErreur="Succès de vérification de l'ANXDEB00.";
			return err;
		}
		else
		{
			FichierAnnexe7.nbreTotErreurs++;
			FichierAnnexe7.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur=	"Enregistrement entête de taille invalide, il est de "+(in==null?0:in.length())+" caractères au lieu de 405.";
			return err;
		}
	}
}
