package metier.ANNEXE6;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe6;

/**
 * Checks the header record (E6) of an annex 6 file: a fixed-width line of 405 characters, checked
 * field by field until the first error.
 */
public class ANXDEB00 {
	
	String type;					//Type enregistrement 2 char
	IdContDec idContDec;			//Identifant contribuable déclarant 12 char
	String exercice;				//Exercice fiscal 4 char
	String typeDoc;					//Type document 3 char
	char codeActe;					//code acte 1 char
	Integer nbreTotalBeneficiaires;	//Nombre total des bénéficiaires 6 num
	String nomPrenomRaisonSocialeContDec;	// nom prénom ou raison sociale 40 char
	String activiteContDec;			//Activité 40 char
	String adrcontDec;				//adresse 120 char
	String reserve;					//Réserve 177 char
	
	//I)methode: decodeANXDEB00(String in, ...) -> Erreur
	//	  p1: in-> l'enregistrement entête annex 6 a verifier
	public Erreur decodeANXDEB00(String in, String idTest, String ex ,int i) {
		Erreur err = new Erreur();
		err.numLigneErreur=i;
		//Enregistrement entête taille invalide
		if (in==null || in.length()!=405)
		{
			// Blocking errors bump the same static counters in FichierAnnexe6 as the beneficiary
			// records.
			FichierAnnexe6.nbreTotErreurs++;
			FichierAnnexe6.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Enregistrement entête de taille invalide, il est de "+(in==null?0:in.length())+" caractères au lieu de 405.";
			return err;
		}
		else{
			
			//deux premiers caractéres!= E6 ->signaler erreur
			type=in.substring(0, 2);
			if (type.compareTo("E6")!=0)
			{
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Un fichier relatif à l'annexe 6 doit commencer par un enregistrement de type E6, au lieu de: "+type+".";
				return err;
			}
			
			//Identifiant contribuable ne corrsepond pas à celui attendu
			Erreur  er=new IdContDec().compareIdContDec(in.substring(2, 14),idTest,i);
			// Success is recognised only by this exact message text, ignoring case, which must
			// match what compareIdContDec returns.
			if (er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0)
				{
				    FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					return er;
				}
			
			//Exercice ne coincide pas avec celui attendu
			exercice=in.substring(14, 18);
			if (exercice.compareToIgnoreCase(ex)!=0)
			{
				    FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le fichier a analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+exercice+")";
					return err;
			}
			
			//Type document est erroné
			typeDoc=in.substring(18, 21);
			// The comparison ignores case, so "AN6" and "an6" are accepted too.
			if (typeDoc.compareToIgnoreCase("An6")!=0)
			{
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le type fichier est erroné, il est "+typeDoc+" au lieu An6.";
				return err;
			}
			
			//Le code acte est erroné
			codeActe=in.charAt(21);
			if (codeActe!='0'  && codeActe!= '1' && codeActe!='2')
			{
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le code acte indiqué est erroné il est égale à "+codeActe+", mais il doit être égale à 0, 1 ou 2.";
				return err;
			}
			
			//Le nombre total des bénéficiaires ne respecte pas le type
			try{
				// Integer.parseInt rejects spaces but accepts a sign, so "-00001" parses. Six
				// digits, up to 999999, always fit in an int. The value is stored without being
				// compared to anything here.
				nbreTotalBeneficiaires=Integer.parseInt(in.substring(22, 28));
			} catch (Exception e){
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le nombre total des bénéficiaires est invalide, il doit être de type numérique.";
				return err;
			}
			
			// The offsets follow the layout: 28 + 40 = 68, 68 + 40 = 108, 108 + 120 = 228, and the
			// reserve runs for 177 characters up to 405. None of these fields are checked.
			nomPrenomRaisonSocialeContDec=in.substring(28, 68);
			activiteContDec=in.substring(68, 108);
			adrcontDec=in.substring(108, 228);
			reserve=in.substring(228, 405);
		
			err.typeErreur="";
			err.libelleErreur="Succè de vérification de l'ANXDEB00.";
			return err;
		}
		
	}
}
