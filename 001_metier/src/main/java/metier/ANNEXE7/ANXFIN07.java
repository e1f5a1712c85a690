/*
 * Validates the 405-character closing record of an annex 7 file and stores its fields in this
 * instance. decodeANXFIN07 first checks the record type T7, then the 12-character declarant
 * identifier through IdContDec.compareIdContDec, then the exercise. It then checks three
 * 15-character amounts and stops at the first failure. Each rejection increments both shared
 * FichierAnnexe7 counters and returns an Erreur tagged with line i. Only a line that passes every
 * check gets the success message.
 */
package metier.ANNEXE7;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe7;

public class ANXFIN07 {

	String type;
	IdContDec idContDec;
	String exercice;
	String reserve1;
	String totalMontantPaye;
	String totalRetenueALaSource;
	String totalMontantNetServis;
	String reserve2;
	
	public ANXFIN07 ()
	{}
	
	public Erreur decodeANXFIN07 (String in,String idTest,String ex, int i)
	{
		Erreur err=new Erreur();		
		err.numLigneErreur=i;
		if(in !=null && in.length()==405)
		{
			this.type=in.substring(0,2);
			if(this.type.compareTo("T7")!=0)
			{
				FichierAnnexe7.nbreTotErreurs++;
				FichierAnnexe7.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur=	"Un fichier relatif à l'annexe 7 doit se terminer par un enregistrement de type T7, au lieu de "+this.type+".";
				return err;
			}
			
			Erreur er=new IdContDec().compareIdContDec(in.substring(2,14), idTest,i);
			// Depends on the exact success text of compareIdContDec. If either string changes,
			// every identifier is treated as wrong.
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
			
			// Positions 18 to 239 are kept as reserve without any check, so the amounts start at
			// position 240.
			this.reserve1=in.substring(18,240);
			this.totalMontantPaye=in.substring(240,255);
			int tailleN1=0;
			try {
				// The amount must parse as a long and, once leading zeros are dropped, be at most
				// 12 characters long. For example, "000000000012345" gives 12345 and passes, while
				// "001234567890123" gives 13 digits and is rejected. A minus sign counts toward
				// the 12 characters.
				Long n1    = new Long(this.totalMontantPaye);
				String chRev1 = n1.toString();
				tailleN1 = chRev1.length();
				if(tailleN1>12)
				{
					Erreur r=new Erreur();
					FichierAnnexe7.nbreTotErreurs++;
					FichierAnnexe7.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur=	"Cadrage des Montants Erroné.";
					return r;
				}
				
			}
			catch (Exception e)
			{
				// Blanks or any other non-numeric character in the 15 characters end up here
				// through the parsing exception.
				FichierAnnexe7.nbreTotErreurs++;
				FichierAnnexe7.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur=	"Le total des montants payés est erroné. Il doit être de type numérique.";
				return err;
			}
			
			
			
				this.totalRetenueALaSource=in.substring(255,270);
				
				int tailleN2=0;
				try {
					// Applies the same 15-character, 12-digit rule as the paid total, this time to
					// positions 255 to 269.
					Long n2    = new Long(this.totalRetenueALaSource);
					String chRev2 = n2.toString();
					tailleN2 = chRev2.length();
					if(tailleN2>12)
					{
						Erreur r=new Erreur();
						FichierAnnexe7.nbreTotErreurs++;
						FichierAnnexe7.nbreErreursBloquantes++;
						r.numLigneErreur=i;
						r.typeErreur="Bloquante";
						r.libelleErreur=	"Cadrage des Montants Erroné.";
						return r;
					}
					
				}
				catch (Exception e)
				{
					FichierAnnexe7.nbreTotErreurs++;
					FichierAnnexe7.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur=	"Le montant total des retenues à la source est erroné. Il doit être de type numérique.";
					return err;
				}
				
				this.totalMontantNetServis=in.substring(270,285);
				
				int tailleN3=0;
				try {
					// The third amount, positions 270 to 284, is checked by the same rule.
					Long n3    = new Long(this.totalMontantNetServis);
					String chRev3 = n3.toString();
					tailleN3 = chRev3.length();
					if(tailleN3>12)
					{
						Erreur r=new Erreur();
						FichierAnnexe7.nbreTotErreurs++;
						FichierAnnexe7.nbreErreursBloquantes++;
						r.numLigneErreur=i;
						r.typeErreur="Bloquante";
						r.libelleErreur=	"Cadrage des Montants Erroné.";
						return r;
					}
					
				}
				catch (Exception e)
				{
					FichierAnnexe7.nbreTotErreurs++;
					FichierAnnexe7.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur=	"Le montant total des montants nets servis est erroné. Il doit être de type numérique.";
					return err;
				}
				
			// The last 120 characters are stored as reserve without any check.
			this.reserve2=in.substring(285,405);
			err.typeErreur="";
			err.libelleErreur="Succès de vérification de l'ANXFIN07.";
			return err;
		}
		else
		{
			FichierAnnexe7.nbreTotErreurs++;
			FichierAnnexe7.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur=	"Enregistrement fin de fichier de taille invalide, il est de "+(in==null?0:in.length())+" caractères au lieu de 405.";
			return err;
		}
	}
}
