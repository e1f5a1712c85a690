/*
 * Validates one fixed-width beneficiary record of an annex 3 file and keeps its fields on the
 * instance. decodeANXBEN03 runs its checks in a fixed order and returns at the first failure. Each
 * failure adds to the static error counters on FichierAnnexe3, which the header and trailer
 * decoders also update. The declarant identifier is checked through IdContDec, and beneficiary
 * identifiers of kinds 1 and 2 through VerifIdBen. Success and failure both come back as an
 * Erreur, and the one built here has typeErreur Bloquante even on success, so only libelleErreur
 * tells them apart.
 */
package metier.ANNEXE3;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe3;
import metier.IdBen.VerifIdBen;

/**
 * Fields hold the raw slices of the last record decoded. They are filled in order as each check
 * passes, so after an early return the later fields keep whatever an earlier call left in them.
 */
public class ANXBEN03 {
	String type;
	IdContDec idConDec;
	String exercice;
	Integer numOrdre;
	char typeIdBen;
	String identifiantBen;
	String nomPrenomBen;
	String activiteBen;
	String adresseBen;
	String interetCompteSpeciauxDepargneOuvertsAupreDesBanquesEtDeLaCENT;
	String interetsDesAutresCapitauxMobiliers;
	String interetsDesPretsPayesAuxEtablissBancairesNonEtablisEnTunis;
	String montantDesRetenuesOperees;
	String montantNetServi;
	String reserve;

	

	public ANXBEN03(){

	}
	/**
	 * in is the raw line, idTest the expected declarant identifier, ex the expected year, and i
	 * the line number copied into each Erreur built here. Offsets are: type 0-2, declarant id
	 * 2-14, year 14-18, order number 18-24, identifier kind 24, identifier 25-38, name 38-78,
	 * activity 78-118, address 118-238, five 15-character amounts 238-313, and reserve 313-405.
	 */
	public Erreur  decodeANXBEN03 (String in, String idTest,String ex, int i){
		Erreur err = new Erreur();
		err.numLigneErreur=i;
		// The length check comes first so that every later substring and charAt stays in bounds. A
		// null line is reported as 0 characters.
		if(in==null||in.length()!=405){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Enregistrement b\u00e9n\u00e9ficiaire de taille invalide, il est de "+(in==null?0:in.length())+" caract\u00e8res au lieu de 405.";
			return err;
		}


		type=in.substring(0,2);
		// The prefix comparison is exact and case-sensitive, so a line starting with l3 is
		// rejected.
		if(type.compareTo("L3")!=0){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Chaque enregistrement b\u00e9n\u00e9ficiaire doit commencer par L3, au lieu de : "+type+".";
			return err;
		}

		// IdContDec judges the declarant identifier, and its own Erreur is returned unchanged on
		// failure. Decoding goes on only when the message equals this exact wording, ignoring
		// case.
		Erreur er = new IdContDec().compareIdContDec(in.substring(2,14),idTest,i);
		if(er.libelleErreur.compareToIgnoreCase("Succ\u00e8 de v\u00e9rification de l'identifiant contribuable d\u00e9clarant.")!=0){		
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			return er;
		}	

		exercice=in.substring(14,18);
		// The year slice must match the caller's year apart from case. For example, 2015 passes
		// only when ex is 2015.
		if(exercice.compareToIgnoreCase(ex)!=0){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;			
			err.typeErreur="Bloquante";
			err.libelleErreur="Le fichier a analyser ne rel\u00e8ve pas de l'exercice "+ex+" (il est relatif \u00e0 "+exercice+")";
			return err;			
		}
		
		try{
			// Integer.parseInt accepts the six characters only as a signed decimal. So 000123
			// gives 123, while blanks or 12 34 throw and reach the catch.
			numOrdre=Integer.parseInt(in.substring(18,24));
			}catch(Exception e){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Le num\u00e9ro d'ordre d'une ligne b\u00e9n\u00e9ficiaire est invalide.";
			return err;			
			}
		
		typeIdBen=in.charAt(24);
		// Only the four characters 1 to 4 are accepted as identifier kind. Any other character,
		// including a space, blocks the line.
		if((typeIdBen!='1')&&(typeIdBen!='2')&&(typeIdBen!='3')&&(typeIdBen!='4')){
			FichierAnnexe3.nbreTotErreurs++;
			FichierAnnexe3.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Nature de l'identifiant du B\u00e9n\u00e9ficiaire est Erron\u00e9e : "+typeIdBen+", il doit \u00eatre  1, 2, 3 ou 4.";
			return err;
		}

		// Only types 1 and 2 get further identifier checks; types 3 and 4 are accepted as they
		// are. VerifIdBen counts its errors in the total; here they are counted as blocking.
		identifiantBen=in.substring(25,38);
		if(typeIdBen=='1'){
			Erreur e = new VerifIdBen().verifIdBenWhenTypeIdIs1(in.substring(25,38),i,'3');
			if(e.libelleErreur.compareToIgnoreCase("Succ\u00e8s de v\u00e9rification de l'identifiant b\u00e9n\u00e9ficiaire.")!=0){
				FichierAnnexe3.nbreErreursBloquantes++;
				return e;
			}
			
		}else if(typeIdBen=='2'){
			Erreur e = new VerifIdBen().verifIdBenWhenTypeIdIs2(in.substring(25,38),i,'3');
			if(e.libelleErreur.compareToIgnoreCase("Succ\u00e8s de v\u00e9rification de l'identifiant b\u00e9n\u00e9ficiaire.")!=0){
				FichierAnnexe3.nbreErreursBloquantes++;
				return e;
			}
		}
		nomPrenomBen=in.substring(38,78);
		activiteBen=in.substring(78,118);
		adresseBen=in.substring(118,238);
		// Only kind 2 requires name, activity and address. Because of trim, a field made only of
		// spaces counts as empty.
		if(typeIdBen=='2'){
			if(nomPrenomBen.trim().compareTo("")==0){
				FichierAnnexe3.nbreTotErreurs++;
				FichierAnnexe3.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Nom du B\u00e9n\u00e9ficiaire Absen.";
				return err;
			}
			if(activiteBen.trim().compareTo("")==0){
				FichierAnnexe3.nbreTotErreurs++;
				FichierAnnexe3.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Activit\u00e9 du B\u00e9n\u00e9ficiaire Absente.";
				return err;
			}
			if(adresseBen.trim().compareTo("")==0){
				FichierAnnexe3.nbreTotErreurs++;
				FichierAnnexe3.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Adresse du B\u00e9n\u00e9ficiaire Absente.";
				return err;
			}
		}
		interetCompteSpeciauxDepargneOuvertsAupreDesBanquesEtDeLaCENT=in.substring(238,253);
		// Each amount is a 15-character slice parsed as a Long and printed back, which drops
		// leading zeros. A printed value longer than 12 characters is a framing error. For
		// example, 000000000012345 prints as 12345 (5 characters) and passes, while
		// 001234567890123 prints as 1234567890123 (13 characters) and is rejected. Spaces or
		// letters make the parse throw, which gives the field's own numeric-type message.
		int tailleN1 = 0;
		
		try{
			Long n1 = new Long(interetCompteSpeciauxDepargneOuvertsAupreDesBanquesEtDeLaCENT);
			String chRev1 = n1.toString();
			tailleN1 = chRev1.length();
			if (tailleN1 > 12){
				// A fresh Erreur is built here instead of reusing err, so it is given the line
				// number itself.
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
			err.libelleErreur="Le montant des int\u00e9r\u00eats des comptes sp\u00e9ciaux d\u2019\u00e9pargne ouverts aupr\u00e8s des banques et de la CENT est erron\u00e9. Il doit \u00eatre de type num\u00e9rique.";
			return err;
		}
		
		// The next four amounts repeat the same parse-and-width check on consecutive 15-character
		// slices, each with its own message.
		interetsDesAutresCapitauxMobiliers=in.substring(253,268);
		int tailleN2 = 0;
		
		try{
			Long n2 = new Long(interetsDesAutresCapitauxMobiliers);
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
			err.libelleErreur="Le montant des int\u00e9r\u00eats des autres capitaux mobiliers est erron\u00e9. Il doit \u00eatre de type num\u00e9rique.";
			return err;
		}
		
		interetsDesPretsPayesAuxEtablissBancairesNonEtablisEnTunis=in.substring(268,283);
		int tailleN3 = 0;

		try{
			Long n3 = new Long(interetsDesPretsPayesAuxEtablissBancairesNonEtablisEnTunis);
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
			err.libelleErreur="Le montant des int\u00e9r\u00eats des pr\u00eats pay\u00e9s aux \u00e9tablissements bancaires non \u00e9tablis en Tunisie est erron\u00e9. Il doit \u00eatre de type num\u00e9rique.";
			return err;
		}
		
		montantDesRetenuesOperees=in.substring(283,298);
		int tailleN4 = 0;

		try{
			Long n4 = new Long(montantDesRetenuesOperees);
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
			err.libelleErreur="le montant des retenues op\u00e9r\u00e9es est erron\u00e9. Il doit \u00eatre de type num\u00e9rique.";
			return err;
		}
		
		montantNetServi=in.substring(298,313);
		int tailleN5 = 0;
		
		try{
			Long n5 = new Long(montantNetServi);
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
			err.libelleErreur="Le montant net servi est erron\u00e9. Il doit \u00eatre de type num\u00e9rique.";
			return err;
		}
		
		// The reserve is stored without any check.
		reserve=in.substring(313,405);
		err.typeErreur="Bloquante";
		err.libelleErreur="Succ\u00e8 de v\u00e9rification de l'ANXBEN03.";
		return err;
	} 
}
