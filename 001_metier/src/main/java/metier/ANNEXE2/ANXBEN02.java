/*
 * Checks one fixed-width 405-character beneficiary record (type "L2") of an annex-2 file and
 * stores its slices in the instance fields. decodeANXBEN02 reads the line left to right and stops
 * at the first rule it breaks. It returns that rule's Erreur, or a success Erreur after the last
 * field. The declarant identifier and the beneficiary identifier are checked by IdContDec and
 * VerifIdBen. Failures also bump the static counters on FichierAnnexe2, which all decoders share.
 * The fields are overwritten on each call, so after a failed call they hold a mix of the new line
 * and earlier lines.
 */
package metier.ANNEXE2;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe2;
import metier.IdBen.VerifIdBen;

public class ANXBEN02 {
	/**
	 * Each trailing number is the width of the slice read from the line. The widths sum to exactly
	 * 405: 2+12+4+6+1+13+40+40+120+1, then eight 15-digit amounts, 1, and three more 15-digit
	 * amounts. The substring offsets below depend on this layout.
	 */
	String type;// 2
	IdContDec idConDec;// 12
	String exercice;// 4
	Integer numOrdre;// 6
	char typeIdBen;// 1
	String identifiantBen;// 13
	String nomPrenomBen;// 40
	String activiteBen;// 40
	String adresseBen;// 120
	char typeMontantServis;// 1
	String montantBrut;// 15
	String honorairesServisAuxSociEtPersonPhy;// 15
	String remunerationEtPrime;// 15
	String remunerationsPayees;// 15
	String plusValueImmobiliere;// 15
	String loyers;// 15
	String remunerationsServisAuxArtEtCreat;// 15
	String honorairesServisAuxBurExpor;// 15
	char typeMontantServisOpExp;// 1
	String montantBrutOpExp;// 15
	String montantRetenuOperee;// 15, Montants retenus
	String montantNetServi;// 15

	/**
	 * in is the raw line, idTest the expected declarant identifier, ex the expected exercice and i
	 * the line number copied into every error built here. An Erreur is always returned, even on
	 * success. Callers can tell success apart only by the exact text of libelleErreur, because
	 * typeErreur is "Bloquante" in every outcome.
	 */
	public metier.Erreurs.Erreur decodeANXBEN02(String in, String idTest, String ex, int i) {
		metier.Erreurs.Erreur err = new metier.Erreurs.Erreur();
		err.numLigneErreur = i;
		// A null line and a line of the wrong length both fall to the final else. That else
		// reports a length of 0 for null, so in is never dereferenced when it is null.
		if (in != null && in.length() == 405) {
			type = in.substring(0, 2);
			if (type.compareTo("L2") == 0) {

				// The declarant identifier in characters 2 to 13 is checked by IdContDec. Its
				// result counts as success only if its message matches the success text, ignoring
				// case; any other result is counted and returned unchanged.
				Erreur er = new IdContDec().compareIdContDec(in.substring(2, 14), idTest, i);

				if (er.libelleErreur
						.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.") != 0)
					{FichierAnnexe2.nbreTotErreurs++;
					return er;}
				exercice = in.substring(14, 18);
				// The comparison ignores case and requires an exact four-character match with ex,
				// so a padded or shorter ex never matches.
				if (exercice.compareToIgnoreCase(ex) != 0) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le fichier a analyser ne relève pas de l'exercice " + ex
							+ " (il est relatif à " + exercice + ")";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}
				try {
					// Any parse failure is caught, including a space or letter in the six
					// characters. For example, "00012a" makes parseInt throw, and the generic
					// ordre error is returned.
					numOrdre = Integer.parseInt(in.substring(18, 24));
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le numéro d'ordre d'une ligne bénéficiaire est invalide.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				typeIdBen = in.charAt(24);
				if (typeIdBen != '1' && typeIdBen != '2') {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Nature de l'identifiant du Bénéficiaire est Erronée : " + typeIdBen + "," + " il doit être"
							+ " " + " 1 ou " + "2.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				// Type 1 and type 2 identifiers go to different VerifIdBen checks on the same 13
				// characters. A failing result is passed back as is, and no counter is incremented
				// here for it.
				identifiantBen = in.substring(25, 38);
				if (typeIdBen == '1') {
					Erreur e = new VerifIdBen().verifIdBenWhenTypeIdIs1(in.substring(25, 38), i, '2');
					if (e.libelleErreur.compareToIgnoreCase("Succès de vérification de l'identifiant bénéficiaire.") != 0)
						return e;
				} else if (typeIdBen == '2') {
					Erreur e = new VerifIdBen().verifIdBenWhenTypeIdIs2(in.substring(25, 38), i, '2');
					if (e.libelleErreur.compareToIgnoreCase("Succès de vérification de l'identifiant bénéficiaire.") != 0)
						return e;
				}

				nomPrenomBen = in.substring(38, 78);
				activiteBen = in.substring(78, 118);
				adresseBen = in.substring(118, 238);
				// A blank name, activity or address is rejected only for type-2 identifiers. These
				// three checks also increment nbreErreursBloquantes, which the other checks in
				// this method do not touch.
				if(typeIdBen=='2')
				{
					if(nomPrenomBen.trim().compareTo("")==0)
					{
						FichierAnnexe2.nbreTotErreurs++;
						FichierAnnexe2.nbreErreursBloquantes++;
						err.typeErreur="Bloquante";
						err.libelleErreur="Nom du Bénéficiaire Absen.";
						return err;
					}
					if(activiteBen.trim().compareTo("")==0)
					{
						FichierAnnexe2.nbreTotErreurs++;
						FichierAnnexe2.nbreErreursBloquantes++;
						err.typeErreur="Bloquante";
						err.libelleErreur="Activité du Bénéficiaire Absente.";
						return err;
					}
					if(adresseBen.trim().compareTo("")==0)
					{
						FichierAnnexe2.nbreTotErreurs++;
						FichierAnnexe2.nbreErreursBloquantes++;
						err.typeErreur="Bloquante";
						err.libelleErreur="Adresse du Bénéficiaire Absente.";
						return err;
					}
				}
				// Only the single digits 0 to 6 are accepted; any other character, including a
				// space, stops decoding here.
				typeMontantServis = in.charAt(238);
				if (typeMontantServis != '0' && typeMontantServis != '1' && typeMontantServis != '2'
						&& typeMontantServis != '3' && typeMontantServis != '4' && typeMontantServis != '5'
						&& typeMontantServis != '6') {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le type des montants servis au titre des honoraires, "
							+ "commissions, courtages, loyers, rémunérations payées en contre partie"
							+ " de la performance dans la prestation, et rémunérations des activités "
							+ "non commerciales est erroné, il doit être 0, 1 , 2 , 3, 4, 5 ou 6 (voir "
							+ "cahier des charges pour leurs significations).";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}
				montantBrut = in.substring(239, 254);
				int tailleN1 = 0;
				try {
					// The 15-character field must parse as a long, so any space or letter throws
					// and is caught below. Leading zeros are dropped by toString. For example,
					// "000000000123456" becomes 123456, six digits, which passes.
					Long n1 = new Long(montantBrut);
					String chRev1 = n1.toString();
					tailleN1 = chRev1.length();
					// A value with more than 12 significant digits fails the framing check. For
					// example, "001234567890123" gives 1234567890123, which has 13 digits. This
					// error is built on a fresh Erreur carrying the line number.
					if (tailleN1 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
					// Type 0 requires a zero gross amount. "000000000000000" passes, while
					// "000000000000100" gives 100 and is rejected with the type message.
					if (typeMontantServis == '0') {
						if (n1 != 0) {
							err.typeErreur = "Bloquante";
							err.libelleErreur = "Le type des montants servis au titre des honoraires, "
									+ "commissions, courtages, loyers, rémunérations payées en contre partie"
									+ " de la performance dans la prestation, et rémunérations des activités "
									+ "non commerciales est erroné, il doit être 0, 1 , 2 , 3, 4, 5 ou 6.";
							FichierAnnexe2.nbreTotErreurs++;
							return err;
						}
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le montant brut des honoraires, commissions, courtages, loyers,"
							+ " rémunérations payées en contre partie de la performance dans la prestation"
							+ ", et rémunérations des activités non commerciales est erroné. Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				// This amount and the six after it use the same parse-then-12-digit pattern. No
				// link to montantBrut or to each other is checked.
				honorairesServisAuxSociEtPersonPhy = in.substring(254, 269);
				int tailleN2 = 0;
				try {
					Long n2 = new Long(honorairesServisAuxSociEtPersonPhy);
					String chRev2 = n2.toString();
					tailleN2 = chRev2.length();
					if (tailleN2 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le montant des honoraires servis aux sociétés et aux personnes"
							+ " physiques soumises au régime réel est erroné. Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				remunerationEtPrime = in.substring(269, 284);
				int tailleN3 = 0;
				try {
					Long n3 = new Long(remunerationEtPrime);
					String chRev3 = n3.toString();
					tailleN3 = chRev3.length();
					if (tailleN3 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le montant des rémunérations et primes attribuées aux membres de conseils et"
							+ " de comités et de commissions, actions et parts sociales est erroné. Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				remunerationsPayees = in.substring(284, 299);
				int tailleN4 = 0;
				try {
					Long n4 = new Long(remunerationsPayees);
					String chRev4 = n4.toString();
					tailleN4 = chRev4.length();
					if (tailleN4 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le montant des remunérations payées au titre d''un travail"
							+ " occasionnel ou accidentel est erroné."
							+ " Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				plusValueImmobiliere = in.substring(299, 314);
				int tailleN5 = 0;
				try {
					Long n5 = new Long(plusValueImmobiliere);
					String chRev5 = n5.toString();
					tailleN5 = chRev5.length();
					if (tailleN5 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le montant des plus-values immobilières est erroné. Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				loyers = in.substring(314, 329);
				int tailleN6 = 0;
				try {
					Long n6 = new Long(loyers);
					String chRev6 = n6.toString();
					tailleN6 = chRev6.length();
					if (tailleN6 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le montant des loyers des hotels payés aux sociétés et aux"
							+ " personnes physiques soumises au régime réel est erroné. Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				remunerationsServisAuxArtEtCreat = in.substring(329, 344);
				int tailleN7 = 0;
				try {
					Long n7 = new Long(remunerationsServisAuxArtEtCreat);
					String chRev7 = n7.toString();
					tailleN7 = chRev7.length();
					if (tailleN7 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le montant des rémunérations servies aux artistes et créateurs est erroné. "
							+ "Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				honorairesServisAuxBurExpor = in.substring(344, 359);
				int tailleN8 = 0;
				try {
					Long n8 = new Long(honorairesServisAuxBurExpor);
					String chRev8 = n8.toString();
					tailleN8 = chRev8.length();
					if (tailleN8 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "le montant honoraires servis aux bureaux d'études exportateurs est erroné. "
							+ "Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				// The second type character accepts only 0 to 5, one value fewer than
				// typeMontantServis.
				typeMontantServisOpExp = in.charAt(359);
				if (typeMontantServisOpExp != '0' && typeMontantServisOpExp != '1' && typeMontantServisOpExp != '2'
						&& typeMontantServisOpExp != '3' && typeMontantServisOpExp != '4'
						&& typeMontantServisOpExp != '5') {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le type montants servis au titre des honoraires"
							+ ", commissions, courtages, loyers et rémunérations des activités"
							+ " non commerciales provenant des opérations d’exportation est "
							+ "erroné, il doit être 0, 1 , 2 , 3, 4 ou 5 (voir cahier des charges"
							+ " pour leurs significations).";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				montantBrutOpExp = in.substring(360, 375);
				int tailleN11 = 0;
				try {
					Long n11 = new Long(montantBrutOpExp);
					String chRev11 = n11.toString();
					tailleN11 = chRev11.length();
					if (tailleN11 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
					// As with montantBrut, type 0 requires montantBrutOpExp to be zero. This check
					// runs only after the 12-digit framing check has passed.
					if (typeMontantServisOpExp == '0') {
						if (n11!=0) {
							err.typeErreur = "Bloquante";
							err.libelleErreur = "Le type montants servis au titre des honoraires"
									+ ", commissions, courtages, loyers et rémunérations des activités "
									+ "non commerciales provenant des opérations d’exportation est "
									+ "erroné, il doit être 1 , 2 , 3, 4 ou 5.";
							FichierAnnexe2.nbreTotErreurs++;
							return err;
						}
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le Montant brut des honoraires, commissions, courtages, loyers "
							+ "et rémunérations des activités non commerciales provenant des opérations "
							+ "d’exportation est erroné. Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				// The withheld amount and the net amount get only the numeric and 12-digit checks.
				// No arithmetic relation between gross, withheld and net is verified.
				montantRetenuOperee = in.substring(375, 390);
				int tailleN9 = 0;
				try {
					Long n9 = new Long(montantRetenuOperee);
					String chRev9 = n9.toString();
					tailleN9 = chRev9.length();
					if (tailleN9 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le montant des retenues opérées est erroné. Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				montantNetServi = in.substring(390, 405);
				int tailleN10 = 0;
				try {
					Long n10 = new Long(montantNetServi);
					String chRev10 = n10.toString();
					tailleN10 = chRev10.length();
					if (tailleN10 > 12) {
						metier.Erreurs.Erreur r = new metier.Erreurs.Erreur();
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						FichierAnnexe2.nbreTotErreurs++;
						return r;
					}
				} catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le montant net servi est erroné. Il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				// Reaching this point means every field passed. The caller must recognise this
				// exact message text as success.
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Succè de vérification de l'ANXBEN02.";
				return err;
			} else {
				// Any first two characters other than "L2" are rejected, compared
				// case-sensitively, before any other field is read.
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Chaque enregistrement bénéficiaire doit commencer par L2"
						+ ", au lieu de : " + type + ".";
				FichierAnnexe2.nbreTotErreurs++;
				return err;
			}
		} else {
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Enregistrement bénéficiaire de taille invalide, il est de "
					+ (in == null ? 0 : in.length()) + " caractères au lieu de 405.";
			FichierAnnexe2.nbreTotErreurs++;
			return err;
		}
	}
}
