/*
 * Validates the fixed-width header record of an annex 3 file and keeps its fields. decodeANXDEB00
 * checks, in order, the length, the E3 prefix, the declarant identifier via IdContDec, the year,
 * the document type, the act code and the beneficiary count. It stops at the first failure and
 * adds it to the static counters on FichierAnnexe3.
 */
package metier.ANNEXE3;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe3;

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

	public ANXDEB00(){
	}

	/**
	 * Offsets are: type 0-2, declarant id 2-14, year 14-18, document type 18-21, act code 21,
	 * beneficiary count 22-28, name 28-68, activity 68-108, address 108-228, and reserve 228-405.
	 * Checking the length first keeps each slice in bounds.
	 */
	public Erreur  decodeANXDEB00 (String in, String  idTest, String ex, int i){
		Erreur err = new Erreur();
		err.numLigneErreur=i;
		if(in==null||in.length()!=405){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Enregistrement ent\u00eate de taille invalide, il est de "+(in==null?0:in.length())+" caract\u00e8res au lieu de 405.";
			return err;
		}

		type=in.substring(0,2);
		if(type.compareTo("E3")!=0){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Un fichier relatif \u00e0 l'annexe 3 doit commencer par un enregistrement de type E3, au lieu de: "+type+".";
			return err;
		}

		Erreur er = new IdContDec().compareIdContDec(in.substring(2,14),idTest, i);
		if(er.libelleErreur.compareToIgnoreCase("Succ\u00e8 de v\u00e9rification de l'identifiant contribuable d\u00e9clarant.")!=0){		
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			return er;
		}
		
		exercice=in.substring(14,18);
		if(exercice.compareToIgnoreCase(ex)!=0){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;			
			err.typeErreur="Bloquante";
			err.libelleErreur="Le fichier a analyser ne rel\u00e8ve pas de l'exercice "+ex+" (il est relatif \u00e0 "+exercice+")";
			return err;			
		}
		
		typeDoc=in.substring(18,21);
		// The document type is compared ignoring case, so AN3 and an3 also pass.
		if(typeDoc.compareToIgnoreCase("An3")!=0){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Le type fichier est erron\u00e9, il est " + typeDoc + 
					" au lieu An3.";
			return err;
		}
		
		codeActe=in.charAt(21);
		// Only the characters 0, 1 and 2 are accepted as act code.
		if(codeActe!='0'&&codeActe!='1'&&codeActe!='2'){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Le code acte indiqu\u00e9 est erron\u00e9 il est \u00e9gale \u00e0 " + codeActe + 
					", mais il doit \u00eatre \u00e9gale \u00e0 0, 1 ou 2.";
			return err;
		}
		
		try{
			// The six-character count must parse as a signed decimal, so 000042 gives 42 and
			// blanks are rejected. It is only parsed here.
			nbreTotalBeneficiaires=Integer.parseInt(in.substring(22,28));
		}catch(Exception e){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Le nombre total des b\u00e9n\u00e9ficiaires est invalide, il doit \u00eatre de type num\u00e9rique.";
			return err;			
		}
		
		// Name, activity and address are stored without checks, even when blank.
		nomPrenomRaisonSocialeContDec=in.substring(28,68);
		activiteContDec=in.substring(68,108);
		adrcontDec=in.substring(108,228);
		reserve=in.substring(228,405);
		err.typeErreur="Bloquante";
		err.libelleErreur="Succ\u00e8 de v\u00e9rification de l'ANXDEB00.";
		return err;
	}
}
