/*
 * Validates the fixed-width trailer record of an annex 3 file and keeps its fields. decodeANXFIN03
 * checks the length, the T3 prefix, the declarant identifier via IdContDec and the year, then five
 * total amounts. It stops at the first failure and adds it to the static error counters on
 * FichierAnnexe3, which the header and beneficiary decoders also update. The totals sit at the
 * same offsets, 238 to 313, as the amounts of a beneficiary record, and follow the same
 * parse-and-width rule.
 */
package metier.ANNEXE3;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe3;

/**
 * Fields hold the raw slices of the last record decoded. After an early return, fields past the
 * failing check keep values from an earlier call.
 */
public class ANXFIN03 {
	String type;
	IdContDec idContDec;
	String exercice;
	String reserve1;
	String totalInteretCompteSpeciauxDepargneOuvertauxPresDesBanquesEtDeLaCENT;
	String totalInteretDesAutresCapitauxMobiliers;
	String totalInteretsDesPretsPayesAuxEtablissBancairesNonEtablisEnTunis;
	String totalMontantDesRetenuesOperees;
	String totalNetServi;
	String reserve2;

	public ANXFIN03(){
	}

	

	/**
	 * in is the raw line, idTest the expected declarant identifier, ex the expected year, and i
	 * the line number stored in each Erreur built here. The returned Erreur has typeErreur
	 * Bloquante even on success, so callers tell the outcome by libelleErreur.
	 */
	public Erreur  decodeANXFIN03 (String in,String idTest,String ex, int i){
		Erreur err = new Erreur();
		err.numLigneErreur=i;
		// The length check precedes every substring, so later slices up to offset 405 cannot go
		// out of bounds. A null line is reported as 0 characters.
		if(in==null||in.length()!=405){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Enregistrement fin de fichier de taille invalide, il est de "+(in==null?0:in.length())+" caract\u00e8res au lieu de 405.";
			return err;
		}
		
		type=in.substring(0,2);
		// The comparison is exact and case-sensitive, so t3 is rejected.
		if(type.compareTo("T3")!=0){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Un fichier relatif \u00e0 l'annexe 3 doit se terminer par un enregistrement de type T3, au lieu de "+type+".";
			return err;
		}		
		
		Erreur er = new IdContDec().compareIdContDec(in.substring(2,14),idTest,i);
		// The IdContDec result is passed back unchanged unless its message matches this success
		// wording, ignoring case.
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
		// Offsets 18 to 238 are reserve and are not checked, so any characters may sit there.
		reserve1=in.substring(18,238);
		totalInteretCompteSpeciauxDepargneOuvertauxPresDesBanquesEtDeLaCENT=in.substring(238,253);
		// Each total is a 15-character slice parsed as a Long and printed back without leading
		// zeros. The printed form may have at most 12 characters. For example, 000000000098765
		// prints as 98765 and passes, and -00000000000042 prints as -42 (3 characters) and passes
		// too, since Long accepts a sign. 100000000000000 prints with 15 characters and is
		// rejected. Non-numeric text throws and gives the total's own message.
		int tailleN1 = 0;
		
		try{
			Long n1 = new Long(totalInteretCompteSpeciauxDepargneOuvertauxPresDesBanquesEtDeLaCENT);
			String chRev1 = n1.toString();
			tailleN1 = chRev1.length();
			if (tailleN1 > 12){
				// A fresh Erreur is built here, so the line number is set on it directly.
				Erreur r = new Erreur();
				FichierAnnexe3.nbreTotErreurs++;
				FichierAnnexe3.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erron\u00e9.";
					return r;
			}
		} catch ( Exception e ){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Le montant total des int\u00e9r\u00eats des comptes sp\u00e9ciaux d\u2019\u00e9pargne ouverts aupr\u00e8s des banques et de la CENT est erron\u00e9. Il doit \u00eatre de type num\u00e9rique.";
			return err;
		}
		
		// The remaining four totals repeat the same check on the next 15-character slices, each
		// with its own numeric-type message.
		totalInteretDesAutresCapitauxMobiliers=in.substring(253,268);
		int tailleN2 = 0;
		
		try{
			Long n2 = new Long(totalInteretDesAutresCapitauxMobiliers);
			String chRev2 = n2.toString();
			tailleN2 = chRev2.length();
			if (tailleN2 > 12){
				Erreur r = new Erreur();
				FichierAnnexe3.nbreTotErreurs++;
				FichierAnnexe3.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erron\u00e9.";
					return r;
			}
		} catch ( Exception e ){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Le montant total des int\u00e9r\u00eats des autres capitaux mobiliers est erron\u00e9. Il doit \u00eatre de type num\u00e9rique.";
			return err;
		}
					
		totalInteretsDesPretsPayesAuxEtablissBancairesNonEtablisEnTunis=in.substring(268,283);
		int tailleN3 = 0;

		try{
			Long n3 = new Long(totalInteretsDesPretsPayesAuxEtablissBancairesNonEtablisEnTunis);
			String chRev3 = n3.toString();
			tailleN3 = chRev3.length();
			if (tailleN3 > 12){
				Erreur r = new Erreur();
				FichierAnnexe3.nbreTotErreurs++;
				FichierAnnexe3.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erron\u00e9.";
					return r;
			}
		} catch ( Exception e ){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Le montant total des int\u00e9r\u00eats des pr\u00eats pay\u00e9s aux \u00e9tablissements bancaires non \u00e9tablis en Tunisie est erron\u00e9. Il doit \u00eatre de type num\u00e9rique.";
			return err;
		}
		
		totalMontantDesRetenuesOperees=in.substring(283,298);
		int tailleN4 = 0;

		try{
			Long n4 = new Long(totalMontantDesRetenuesOperees);
			String chRev4 = n4.toString();
			tailleN4 = chRev4.length();
			if (tailleN4 > 12){
				Erreur r = new Erreur();
				FichierAnnexe3.nbreTotErreurs++;
				FichierAnnexe3.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erron\u00e9.";
					return r;
			}
		} catch ( Exception e ){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="le montant total des retenues op\u00e9r\u00e9es est erron\u00e9. Il doit \u00eatre de type num\u00e9rique.";
			return err;
		}
		
		totalNetServi=in.substring(298,313);
		int tailleN5 = 0;
		
		try{
			Long n5 = new Long(totalNetServi);
			String chRev5 = n5.toString();
			tailleN5 = chRev5.length();
			if (tailleN5 > 12){
				Erreur r = new Erreur();
				FichierAnnexe3.nbreTotErreurs++;
				FichierAnnexe3.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erron\u00e9.";
					return r;
			}
		} catch ( Exception e ){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Le montant total des nets servis est erron\u00e9. Il doit \u00eatre de type num\u00e9rique.";
			return err;
		}
		
		
		// The trailing reserve is stored unchecked, and the success wording names this record
		// type.
		reserve2=in.substring(313,405);
		err.typeErreur="Bloquante";
		err.libelleErreur="Succ\u00e8 de v\u00e9rification de l'ANXFIN03.";
		return err;
	}
}
