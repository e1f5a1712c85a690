/*
 * Validates one fixed-width 405-character end-of-file record of type T5 for annexe 5 and keeps its
 * fields on this object as they are read. decodeANXFIN05 checks, in this order, the length, the
 * record type, the declarant identifier (delegated to IdContDec), the fiscal year, then nine
 * 15-character amounts in position order, and returns at the first failure with a blocking Erreur.
 * Every failure also increments the static counters nbreTotErreurs and nbreErreursBloquantes of
 * FichierAnnexe5, so those totals are shared by all records and all instances. The two reserve
 * zones are stored but never checked.
 */
package metier.ANNEXE5;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe5;

/**
 * Fields hold the raw substrings of the last record decoded, not parsed numbers. After an early
 * return, fields at or past the failing check keep the values they had before the call, so an
 * instance reflects a whole record only after a successful decode.
 */
public class ANXFIN05 {

    /**
     * Type d'enregistrement est T5
     */
    String type;

    /**
     * identifiant contribuable declarant
     */
    IdContDec idContDec;

    /**
     * exercice FICHIER
     */
    String exercice;

    /**
     * Reserve 1
     */
    String reserve1;

    /**
     * Totla des montants payes des operations dont le montant est superieur ou egal a 2000 dinars et payes par les etabliseemnst publiques dont le montant est superieru ou egal a 1000 dinars (TTC)
     */
    String totalMontantPayeSupOuEgau2MEtMontantPayeparEtabPubSupOuEg1M;

    /**
     * total des retenues operees sur les montants des operations dont le montant est superieur ou egal a 2000 dinars et payes par les etabliseemnst publiques dont le montant est superieru ou egal a 1000 dinars (TTC)
     */
    String totalRetenuMontantSupOuEgau2MEtMontantPayeparEtabPubSupOuEg1M;

    /**
     * Total des montants parvenus des autres operations (TTC)
     */
    String totalMontantParvenuAutresOperations;

    /**
     * total retenues sur montants parvenus autres opeations (ttc)
     */
    String totalRetenueSurMontantParvenuAutresOperations;

    /**
     * total des montants payés par les enterprises et les etalbssms publics dont le montant est superieur a 1000 dinars est etc..
     */
    String totalMonatntPayeparEntreEtEtabPubDepass1MSoumiARetenuASourcedeTVA;

    /**
     * totla retenu sur lat tva au titre des montants depassnat 1000 dinars
     */
    String totalRetenuSurlaTVAauTitreDesMontantDepass1MPayeParEntrepEtEtabPub;

    /**
     * total des montants servis au titres des operatiosn realises ec les personnes eayant pas d'etablisemnt en tunisie et dont la retenue est de100%
     */
    String totalMontantServis;

    /**
     * totalretenu sur montant srvis ...
     */
    String totalRetenuSurLesMontantServis;

    /**
     * total net servis
     */
    String totalNetServis;

    /**
     * Reserve 2
     */
    String reserve2;


    /**
     * in is the raw record, idTest the expected identifier handed to IdContDec, ex the expected
     * fiscal year and i the line number copied into the result. The result is never null:
     * typeErreur is "Bloquante" on any failure and empty on success, and libelleErreur carries the
     * message.
     */
    public Erreur decodeANXFIN05(String in, String idTest, String ex, int i) {
        Erreur err = new Erreur();
        // Every return path that reuses err reports line i through this assignment; the framing
        // errors below build a separate Erreur and set the line number again themselves.
        err.numLigneErreur = i;
        // Vérifier la taille de l’enregistrement (doit être =405)
        if ((in != null) && (in.length() == 405)) {
            // Record layout by character index: 0-1 type, 2-13 identifier, 14-17 year, 18-237
            // reserve1, nine amounts of 15 characters each from 238 to 372, and 373-404 reserve2.
            type = in.substring(0, 2);
            if (type.compareTo("T5") != 0) {
                FichierAnnexe5.nbreTotErreurs += 1;
                FichierAnnexe5.nbreErreursBloquantes += 1;
                err.typeErreur = "Bloquante";
                err.libelleErreur = "Un fichier relatif à l'annexe 5 doit se terminer par un enregistrement de type T5, au lieu de " + type + ".";
                return err;
            } else {
                // vérification de l'identifiant contribuable déclarant
                Erreur er = new IdContDec().compareIdContDec(in.substring(2, 14), idTest, i);
                // Success is recognised only by this exact label, compared ignoring case; any
                // other label, whatever its typeErreur, is treated as blocking and returned as
                // built by compareIdContDec, with only the counters updated here.
                if (er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.") != 0) {
                    FichierAnnexe5.nbreTotErreurs += 1;
                    FichierAnnexe5.nbreErreursBloquantes += 1;
                    return er;
                } else {
                    // comparaison exercice
                    exercice = in.substring(14, 18);
                    // The 4-character year at indexes 14-17 must equal ex ignoring case; for
                    // example "2023" against "2023" passes, while "2022" produces the message
                    // naming both years.
                    if (exercice.compareToIgnoreCase(ex) != 0) {
                        FichierAnnexe5.nbreTotErreurs += 1;
                        FichierAnnexe5.nbreErreursBloquantes += 1;
                        err.typeErreur = "Bloquante";
                        err.libelleErreur = "Le fichier a analyser ne relève pas de l'exercice " + ex + " (il est relatif à " + exercice + ")";
                        return err;
                    } else {
                        // 220 characters of reserve, kept without any check.
                        reserve1 = in.substring(18, 238);

                        // cadrage totalMontantPayeSupOuEgau2MEtMontantPayeparEtabPubSupOuEg1M
                        totalMontantPayeSupOuEgau2MEtMontantPayeparEtabPubSupOuEg1M = in.substring(238, 253);
                        int tailleN1 = 0;
                        try {
                            // Parsing to Long drops leading zeros, so the length measured below
                            // counts significant digits only. A 15-digit slot can never overflow a
                            // long, so a parse failure means non-digit content, such as spaces or
                            // letters.
                            Long n1 = new Long(totalMontantPayeSupOuEgau2MEtMontantPayeparEtabPubSupOuEg1M);
                            String chRev1 = n1.toString();
                            tailleN1 = chRev1.length();
                            // Worked example: "000123456789012" parses to 123456789012, 12 digits,
                            // and is accepted; "001234567890123" parses to 1234567890123, 13
                            // digits, and fails with the framing message.
                            if (tailleN1 > 12) {
                                // A new Erreur is built here rather than reusing err, so the line
                                // number must be set on it explicitly, as the next lines do.
                                Erreur r = new Erreur();
                                FichierAnnexe5.nbreTotErreurs += 1;
                                FichierAnnexe5.nbreErreursBloquantes += 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur = "Cadrage des Montants Erroné.";
                                return r;
                            }
                        } catch (Exception e) {
                            FichierAnnexe5.nbreTotErreurs += 1;
                            FichierAnnexe5.nbreErreursBloquantes += 1;
                            err.typeErreur = "Bloquante";
                            err.libelleErreur = "Le total des montants payés supéruers ou égaux à 2000 dinars et des monatants payés par les établissements publics supéruers ou égaux à 1000 dinars (TTC) est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // cadrage totalRetenuMontantSupOuEgau2MEtMontantPayeparEtabPubSupOuEg1M
                        totalRetenuMontantSupOuEgau2MEtMontantPayeparEtabPubSupOuEg1M = in.substring(253, 268);
                        int tailleN2 = 0;
                        try {
                            Long n2 = new Long(totalRetenuMontantSupOuEgau2MEtMontantPayeparEtabPubSupOuEg1M);
                            String chRev2 = n2.toString();
                            tailleN2 = chRev2.length();
                            if (tailleN2 > 12) {
                                Erreur r = new Erreur();
                                FichierAnnexe5.nbreTotErreurs += 1;
                                FichierAnnexe5.nbreErreursBloquantes += 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur = "Cadrage des Montants Erroné.";
                                return r;
                            }
                        } catch (Exception e) {
                            FichierAnnexe5.nbreTotErreurs += 1;
                            FichierAnnexe5.nbreErreursBloquantes += 1;
                            err.typeErreur = "Bloquante";
                            err.libelleErreur = "Le montant total des retenues sur les montants supérieurs ou égaux à 2000 dinars et les montants payés par les établissements publics supérieurs ou égaux à 1000 dinars (TTC) est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // cadrage totalMontantParvenuAutresOperations
                        totalMontantParvenuAutresOperations = in.substring(268, 283);
                        int tailleN9 = 0;
                        try {
                            Long n9 = new Long(totalMontantParvenuAutresOperations);
                            String chRev9 = n9.toString();
                            tailleN9 = chRev9.length();
                            if (tailleN9 > 12) {
                                Erreur r = new Erreur();
                                FichierAnnexe5.nbreTotErreurs += 1;
                                FichierAnnexe5.nbreErreursBloquantes += 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur = "Cadrage des Montants Erroné.";
                                return r;
                            }
                        } catch (Exception e) {
                            FichierAnnexe5.nbreTotErreurs += 1;
                            FichierAnnexe5.nbreErreursBloquantes += 1;
                            err.typeErreur = "Bloquante";
                            err.libelleErreur = "Le total des montants parvenus des autres opérations est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // cadrage totalRetenueSurMontantParvenuAutresOperations
                        totalRetenueSurMontantParvenuAutresOperations = in.substring(283, 298);
                        int tailleN10 = 0;
                        try {
                            Long n10 = new Long(totalRetenueSurMontantParvenuAutresOperations);
                            String chRev10 = n10.toString();
                            tailleN10 = chRev10.length();
                            if (tailleN10 > 12) {
                                Erreur r = new Erreur();
                                FichierAnnexe5.nbreTotErreurs += 1;
                                FichierAnnexe5.nbreErreursBloquantes += 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur = "Cadrage des Montants Erroné.";
                                return r;
                            }
                        } catch (Exception e) {
                            FichierAnnexe5.nbreTotErreurs += 1;
                            FichierAnnexe5.nbreErreursBloquantes += 1;
                            err.typeErreur = "Bloquante";
                            err.libelleErreur = "Le montant total des retenues sur les montants parvenus des autres opérations est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // cadrage totalMonatntPayeparEntreEtEtabPubDepass1MSoumiARetenuASourcedeTVA
                        totalMonatntPayeparEntreEtEtabPubDepass1MSoumiARetenuASourcedeTVA = in.substring(298, 313);
                        int tailleN3 = 0;
                        try {
                            Long n3 = new Long(totalMonatntPayeparEntreEtEtabPubDepass1MSoumiARetenuASourcedeTVA);
                            String chRev3 = n3.toString();
                            tailleN3 = chRev3.length();
                            if (tailleN3 > 12) {
                                Erreur r = new Erreur();
                                FichierAnnexe5.nbreTotErreurs += 1;
                                FichierAnnexe5.nbreErreursBloquantes += 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur = "Cadrage des Montants Erroné.";
                                return r;
                            }
                        } catch (Exception e) {
                            FichierAnnexe5.nbreTotErreurs += 1;
                            FichierAnnexe5.nbreErreursBloquantes += 1;
                            err.typeErreur = "Bloquante";
                            err.libelleErreur = "Le total des montants payés par les entreprises et les établissements publics dépassant les 1000 dinars (TTC) et soumis à la retenue à la source au titre de la TVA est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // cadrage totalRetenuSurlaTVAauTitreDesMontantDepass1MPayeParEntrepEtEtabPub
                        totalRetenuSurlaTVAauTitreDesMontantDepass1MPayeParEntrepEtEtabPub = in.substring(313, 328);
                        int tailleN4 = 0;
                        try {
                            Long n4 = new Long(totalRetenuSurlaTVAauTitreDesMontantDepass1MPayeParEntrepEtEtabPub);
                            String chRev4 = n4.toString();
                            tailleN4 = chRev4.length();
                            if (tailleN4 > 12) {
                                Erreur r = new Erreur();
                                FichierAnnexe5.nbreTotErreurs += 1;
                                FichierAnnexe5.nbreErreursBloquantes += 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur = "Cadrage des Montants Erroné.";
                                return r;
                            }
                        } catch (Exception e) {
                            FichierAnnexe5.nbreTotErreurs += 1;
                            FichierAnnexe5.nbreErreursBloquantes += 1;
                            err.typeErreur = "Bloquante";
                            err.libelleErreur = "Le montant total des retenues sur la TVA au titre des montants dépassant 1000 dinars (TTC), payés par  les entreprises et les établissements publics est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // cadrage totalMontantServis
                        totalMontantServis = in.substring(328, 343);
                        int tailleN5 = 0;
                        try {
                            Long n5 = new Long(totalMontantServis);
                            String chRev5 = n5.toString();
                            tailleN5 = chRev5.length();
                            if (tailleN5 > 12) {
                                Erreur r = new Erreur();
                                FichierAnnexe5.nbreTotErreurs += 1;
                                FichierAnnexe5.nbreErreursBloquantes += 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur = "Cadrage des Montants Erroné.";
                                return r;
                            }
                        } catch (Exception e) {
                            FichierAnnexe5.nbreTotErreurs += 1;
                            FichierAnnexe5.nbreErreursBloquantes += 1;
                            err.typeErreur = "Bloquante";
                            err.libelleErreur = "Le total des montants servis au titre des opérations réalisées avec les personnes n'ayant pas d’établissement en Tunisie et dont la retenue à la source au titre de la TVA est de 100% est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // cadrage totalRetenuSurLesMontantServis
                        totalRetenuSurLesMontantServis = in.substring(343, 358);
                        int tailleN6 = 0;
                        try {
                            Long n6 = new Long(totalRetenuSurLesMontantServis);
                            String chRev6 = n6.toString();
                            tailleN6 = chRev6.length();
                            if (tailleN6 > 12) {
                                Erreur r = new Erreur();
                                FichierAnnexe5.nbreTotErreurs += 1;
                                FichierAnnexe5.nbreErreursBloquantes += 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur = "Cadrage des Montants Erroné.";
                                return r;
                            }
                        } catch (Exception e) {
                            FichierAnnexe5.nbreTotErreurs += 1;
                            FichierAnnexe5.nbreErreursBloquantes += 1;
                            err.typeErreur = "Bloquante";
                            err.libelleErreur = "Le montant total des retenues sur les montants servis au titre des opérations réalisées avec les personnes n'ayant pas d’établissement en Tunisie et dont la retenue à la source au titre de la TVA est de 100% est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // cadrage totalNetServis
                        totalNetServis = in.substring(358, 373);
                        int tailleN7 = 0;
                        try {
                            Long n7 = new Long(totalNetServis);
                            String chRev7 = n7.toString();
                            tailleN7 = chRev7.length();
                            if (tailleN7 > 12) {
                                Erreur r = new Erreur();
                                FichierAnnexe5.nbreTotErreurs += 1;
                                FichierAnnexe5.nbreErreursBloquantes += 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur = "Cadrage des Montants Erroné.";
                                return r;
                            }
                        } catch (Exception e) {
                            FichierAnnexe5.nbreTotErreurs += 1;
                            FichierAnnexe5.nbreErreursBloquantes += 1;
                            err.typeErreur = "Bloquante";
                            err.libelleErreur = "Le montant total des nets servis est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // The final 32 characters of reserve end exactly at index 404, which the
                        // length check at the top guarantees exists, so this substring cannot go
                        // out of range.
                        reserve2 = in.substring(373, 405);
                        // An empty typeErreur together with the success label marks a valid
                        // record; the identifier check above uses the same convention, recognising
                        // success by its label.
                        err.typeErreur = "";
                        // This label is spelled exactly as written, so any code that recognises
                        // success by comparing labels must match this spelling.
                        err.libelleErreur = "Succè de vérification de l'ANXFIN05.";
                        return err;
                    }
                }
            }
        } else {
            // The length failure also increments both shared counters, so a null record or one of
            // the wrong size counts as one blocking error like any other failure.
            FichierAnnexe5.nbreTotErreurs += 1;
            FichierAnnexe5.nbreErreursBloquantes += 1;
            err.typeErreur = "Bloquante";
            // The reported length is the actual character count, for example 404 when one
            // character is missing, or 0 for a null record.
            err.libelleErreur = "Enregistrement fin de fichier de taille invalide, il est de " + (in == null ? 0 : in.length()) + " caractères au lieu de 405.";
            return err;
        }
    }


}
