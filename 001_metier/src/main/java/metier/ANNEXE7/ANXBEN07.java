/*
 * Validates one fixed-width, 405-character beneficiary record of an annex 7 file and returns
 * either a success Erreur or the first blocking error found, tagged with the given line number.
 * decodeANXBEN07 checks the length, the L7 type, the declarant identifier via IdContDec, the
 * fiscal year, the order number, the identifier nature and, for natures 1 and 2, the beneficiary
 * identifier via VerifIdBen. It then requires a name, activity and address when the nature is 2,
 * validates the paid-amount type with verifTypeMntPaye and checks three amount fields. Each
 * failure increments both static error counters of FichierAnnexe7 once before returning.
 */
package metier.ANNEXE7;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe7;
import metier.IdBen.VerifIdBen;

public class ANXBEN07 {
	/**
	 * ANXBEN07.decodeANXBEN07=Méthode de vérification de la ligne de bénéficiaire.
	 * 
	 * */
	String type,exercice,reserve,identifiantBen,nomPrenomOuRaisonSociale,typeMontantPaye,activite,adresseBen;
	/**
	 * The three amounts are kept as raw 15-character slices, not as parsed numbers.
	 */
	String montantPaye,retenueALaSource,montantNetServis;
	/**
	 * Not assigned here; the declarant check uses its own IdContDec.
	 */
	IdContDec idConDec;
	/**
	 * Parsed from characters 18 to 23, and assigned only when the parse succeeds.
	 */
	double numOrdre;
	char natureIdentifiant;
	/**
	 * This accepts exactly the integers 1 to 25. For example, "07" parses to 7 and passes, while
	 * "00", "26" and a code that is not a number fail.
	 */
	boolean verifTypeMntPaye(String type){
		Integer in;
		// Blanks are not trimmed, so a code such as " 7" fails parseInt and is rejected.
		try{
			in = Integer.parseInt(type);
		}catch(NumberFormatException e){
			return false;
		}
		for (int i=1;i<=25;i++){
			if (i==in){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The parameters match decodeANXFIN06: in is the raw line, idTest the expected declarant
	 * identifier, ex the expected year and i the line number.
	 */
	public Erreur decodeANXBEN07(String in,String idTest, String ex,int i){
		Erreur err =new Erreur();
			err.numLigneErreur=i;
		if ((in!=null) && (in.length()==405)){
			type = in.substring(0, 2);
				if(type.compareTo("L7")!=0){
					FichierAnnexe7.nbreTotErreurs+=1;
					FichierAnnexe7.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
	    			err.libelleErreur="Chaque enregistrement bénéficiaire doit commencer par L7, au lieu de : "+type+".";
					return err;
				}
			// Characters 2 to 13. The returned Erreur is judged by its label alone and is returned
			// unchanged on failure.
			Erreur er=new IdContDec().compareIdContDec(in.substring(2, 14), idTest, i);
				if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0){
					FichierAnnexe7.nbreTotErreurs+=1;
					FichierAnnexe7.nbreErreursBloquantes+=1;
					return er;
				}
											
			exercice =in.substring(14,18);
				if (exercice.compareToIgnoreCase(ex)!=0){
					FichierAnnexe7.nbreTotErreurs+=1;
					FichierAnnexe7.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
	    			err.libelleErreur="Le fichier à analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+exercice+")";
					return err;
				}
				// Blanks in the six-character order number are turned into the letter a, so that
				// Double.parseDouble rejects them instead of ignoring surrounding spaces. For
				// example "000012" parses to 12.0, while "  0012" becomes "aa0012" and fails.
				try{
					numOrdre=Double.parseDouble(in.substring(18,24).replaceAll(" ", "a"));
				}catch(Exception e){
					FichierAnnexe7.nbreTotErreurs+=1;
					FichierAnnexe7.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
	    			err.libelleErreur="Le numéro d'ordre d'une ligne bénéficiaire est invalide.";
						return err;
				}
				
				natureIdentifiant = in.charAt(24);
				natureIdentifiant = in.charAt(24);
					// Character 24 must be one of the digits 1 to 4.
					if((natureIdentifiant!='1')&&(natureIdentifiant!='2')&&(natureIdentifiant!='3')&&(natureIdentifiant!='4')){
						FichierAnnexe7.nbreTotErreurs+=1;
						FichierAnnexe7.nbreErreursBloquantes+=1;
						err.typeErreur="Bloquante";
		    			err.libelleErreur="Nature de l'identifiant du Bénéficiaire est Erronée : "+natureIdentifiant+", il doit être  1, 2, 3 ou 4.";
						return err;
					}
			identifiantBen =in.substring(25,38);
					// Only natures 1 and 2 have the 13-character identifier (characters 25 to 37)
					// checked by VerifIdBen, each time with annex code '7'; natures 3 and 4 go on
					// unchecked. A result is accepted only if its label matches the VerifIdBen
					// success text, ignoring case.
					if (natureIdentifiant=='1'){
						Erreur e=new VerifIdBen().verifIdBenWhenTypeIdIs1(in.substring(25,38),i,'7');
							if(e.libelleErreur.compareToIgnoreCase("Succès de vérification de l'identifiant bénéficiaire.")!=0){
								FichierAnnexe7.nbreTotErreurs+=1;
								FichierAnnexe7.nbreErreursBloquantes+=1;
								return e;
							}
					}else if(natureIdentifiant=='2'){
						Erreur e=new VerifIdBen().verifIdBenWhenTypeIdIs2(in.substring(25,38),i,'7');
							if(e.libelleErreur.compareToIgnoreCase("Succès de vérification de l'identifiant bénéficiaire.")!=0){
								FichierAnnexe7.nbreTotErreurs+=1;
								FichierAnnexe7.nbreErreursBloquantes+=1;
								return e;
							}
					}
			// Name (38 to 77), activity (78 to 117) and address (118 to 237) are sliced before the
			// nature 2 test uses them.
			nomPrenomOuRaisonSociale =in.substring(38,78);
			activite =in.substring(78,118);
			adresseBen =in.substring(118,238);
			// For nature 2, all three fields must hold something other than blanks. When several
			// are blank, the message names the first one in the order name, activity, address.
			if ((natureIdentifiant=='2')&&((nomPrenomOuRaisonSociale.trim().compareTo("")==0)||(activite.trim().compareTo("")==0)||(adresseBen.trim().compareTo("")==0))){
				FichierAnnexe7.nbreTotErreurs+=1;
				FichierAnnexe7.nbreErreursBloquantes+=1;
				err.typeErreur="Bloquante";
				if(nomPrenomOuRaisonSociale.trim().compareTo("")==0){
					err.libelleErreur="Nom du Bénéficiaire Absent.";
				}else if(activite.trim().compareTo("")==0){
					err.libelleErreur="Activité du Bénéficiaire Absente.";
				}else{
					err.libelleErreur="Adresse du Bénéficiaire Absente.";
				}
				return err;
			}
			// Characters 238 and 239 form the two-digit type code.
			typeMontantPaye =in.substring(238,240);
				boolean b=verifTypeMntPaye(typeMontantPaye);
					if(!b){
						FichierAnnexe7.nbreTotErreurs+=1;
						FichierAnnexe7.nbreErreursBloquantes+=1;
						err.typeErreur="Bloquante";
		    			err.libelleErreur="Le type du montant payé est erroné, il doit prendre une valeur entre 1 et 25 " +
		    					"(voir cahier des charges pour leurs significations).";
						return err;
					}
			// Each of the three amounts is 15 characters and must parse as a Long whose printed
			// value is at most 12 characters. For example "000000000005000" gives 5000 and passes.
			// A non-numeric field is reported with its own message, and an over-long value with
			// the shared cadrage message.
			montantPaye =in.substring(240,255);
			int tailleN1=0;
				try{
					Long n1= new Long(montantPaye);
					String chRev1= n1.toString();
					tailleN1=chRev1.length();
						if (tailleN1>12){
							Erreur r=new Erreur();
							FichierAnnexe7.nbreTotErreurs+=1;
							FichierAnnexe7.nbreErreursBloquantes+=1;
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							return r;
						}
				}catch(Exception e){
					FichierAnnexe7.nbreTotErreurs+=1;
					FichierAnnexe7.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant payé est erroné. Il doit être de type numérique.";
					return err;
				}
			retenueALaSource =in.substring(255,270);
			int tailleN2=0;
				try{
					Long n2= new Long(retenueALaSource);
					String chRev2= n2.toString();
					tailleN2=chRev2.length();
						if (tailleN2>12){
							Erreur r=new Erreur();
							FichierAnnexe7.nbreTotErreurs+=1;
							FichierAnnexe7.nbreErreursBloquantes+=1;
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							return r;
						}
				}catch(Exception e){
					FichierAnnexe7.nbreTotErreurs+=1;
					FichierAnnexe7.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant de retenue à la source est erroné. Il doit être de type numérique.";
					return err;
				}
			montantNetServis =in.substring(270,285);
			int tailleN3=0;
				try{
					Long n3= new Long(montantNetServis);
					String chRev3= n3.toString();
					tailleN3=chRev3.length();
						if (tailleN3>12){
							Erreur r=new Erreur();
							FichierAnnexe7.nbreTotErreurs+=1;
							FichierAnnexe7.nbreErreursBloquantes+=1;
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							return r;
						}
				}catch(Exception e){
					FichierAnnexe7.nbreTotErreurs+=1;
					FichierAnnexe7.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant net servi est erroné. Il doit être de type numérique.";
					return err;
				}
			// The last 120 characters, 285 to 404, are a reserve taken without checks.
			reserve =in.substring(285,405);
	
		err.typeErreur="";			
		// Reached only when every check passed; the empty type marks success.
		err.libelleErreur="Succè de vérification de l'ANXBEN07.";
		}else{
			FichierAnnexe7.nbreTotErreurs+=1;
			FichierAnnexe7.nbreErreursBloquantes+=1;
			err.typeErreur="Bloquante";
			// A null line is reported as having 0 characters.
			err.libelleErreur="Enregistrement bénéficiaire de taille invalide, il est de "+(in==null?0:in.length())+" caractères au lieu de 405.";
		}
		return err;
	}

}
