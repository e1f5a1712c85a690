/*
 * Validates the fixed-width 405-character end record of an annexe 4 file and cuts it into fields,
 * stopping at the first problem found. decodeANXFIN04 checks these in order: the length, the "T4"
 * type code, the declarant identifier (through IdContDec.compareIdContDec), the fiscal year, and
 * then each of nine 15-character totals. It stores each slice in the matching field as it goes.
 * Every rejection adds one to both static counters FichierAnnexe4.nbreTotErreurs and
 * FichierAnnexe4.nbreErreursBloquantes and returns an Erreur that describes it. Success comes back
 * as an Erreur carrying a fixed success text.
 */
package metier.ANNEXE4;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe4;

/**
 * Holds the slices of the last record passed to decodeANXFIN04. Fields are assigned one by one as
 * each check passes, so after an early return only the fields before the failing check hold new
 * values. The rest keep whatever they held before, which is null on a fresh instance.
 */
public class ANXFIN04 {

    /**
     * Offsets 0-1 of the record; the record passes only if this equals "T4" exactly
     * (case-sensitive compareTo).
     */
    String type; // 2
    IdContDec idContDec; // 12
    /**
     * Offsets 14-17; compared case-insensitively with the expected year passed in as ex, and
     * stored before that comparison, so it holds the record's value even when the check fails.
     */
    String exercice; // 4

    /**
     * Offsets 18-238. Like every reserve field, it is stored as read and its content is never
     * checked.
     */
    String reserve1; // 221

    /**
     * Offsets 239-243, the gap before the first total.
     */
    String reserve2; // 5

    /**
     * Offsets 244-258. Like every total, it must parse as a long and print in at most 12
     * characters once leading zeros are dropped.
     */
    String totalHonorairesCommMontantsServis; // 15

    String reserve3; // 5

    /**
     * Offsets 264-278, after the five-character reserve3 gap.
     */
    String totalHonorairesServisauxNonResidents; // 15

    String reserve4; // 5

    /**
     * Offsets 284-298.
     */
    String totalPlusValueImmobiliere; // 15

    String reserve5; // 5

    /**
     * Offsets 304-318.
     */
    String totalPlusValuedeCessionDesActions;// 15

    String reserve6; // 5

    /**
     * Offsets 324-338, the last total preceded by a five-character reserve.
     */
    String totalRevenusDesvaleursMobilieresEtJetonsdePresence; // 15

    /**
     * Offset 339 only. Because this reserve is one character wide, the four totals that follow sit
     * back to back from 340 to 399.
     */
    String reserve8; // 1

    /**
     * Offsets 340-354.
     */
    String totalMntOpExp;// 15

    /**
     * Offsets 355-369, directly after totalMntOpExp with no reserve between them.
     */
    String totalRemunerationsOuRevenusServis;// 15

    /**
     * Offsets 370-384.
     */
    String totalRetenuesOperees;// 15

    /**
     * Offsets 385-399, the last numeric field.
     */
    String totalNetsServis;// 15

    /**
     * Offsets 400-404, closing the record exactly at its required length.
     */
    String reserve7;// 5

    // 405


    public Erreur decodeANXFIN04(String in, String idTest, String ex, int i) {

        // Parameters: in is the raw record, idTest the expected identifier, ex the expected year,
        // and i the line number reported in errors. This single Erreur is reused by every
        // rejection path except the identifier check and the width checks, which return Erreur
        // objects of their own.
        Erreur err = new Erreur();

        // Set up front so every path that returns err, including success, reports the line number
        // without setting it again.
        err.numLigneErreur = i;

        // Checking the exact length first means every substring below stays inside the string and
        // cannot throw. A null record is reported as length 0 rather than dereferenced.
        if ((in == null) || (in.length() != 405)) {

            // Both counters are static and shared, so they accumulate across records and calls.
            // Every rejection in this method adds one to each, keeping the total and the blocking
            // count equal for this record type.
            FichierAnnexe4.nbreTotErreurs = FichierAnnexe4.nbreTotErreurs + 1;
            FichierAnnexe4.nbreErreursBloquantes =
                    FichierAnnexe4.nbreErreursBloquantes + 1;
            // Every rejection in this method is marked blocking; there is no non-blocking outcome.
            err.typeErreur = "Bloquante";
            err.libelleErreur =
                    "Enregistrement fin de fichier de taille invalide, il est de " +
                            (in == null ? 0 : in.length()) + " " + "caractères au lieu" + " de 405.";
            return err;
        } else {

            // Safe to slice without further checks, since the length is known to be 405.
            this.type = in.substring(0, 2);

            if (this.type.compareTo("T4") != 0) {

                FichierAnnexe4.nbreTotErreurs = FichierAnnexe4.nbreTotErreurs + 1;
                FichierAnnexe4.nbreErreursBloquantes =
                        FichierAnnexe4.nbreErreursBloquantes + 1;

                err.typeErreur = "Bloquante";
                err.libelleErreur =
                        "Un fichier relatif à l'annexe 4 doit se terminer par un enregistrement de type T4, au lieu de " +
                                this.type + ".";
                return err;

            } else {

                // Offsets 2-13 go to a new IdContDec together with the expected identifier and the
                // line number. Its outcome is reported only through the returned Erreur's message.
                Erreur er = new IdContDec().compareIdContDec(in.substring(2, 14), idTest, i);

                // Success of the identifier check is recognised only by this exact message text,
                // ignoring case. Any other text counts as a blocking error, and the Erreur built
                // by IdContDec is returned as is instead of err.
                if (er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.") != 0) {

                    FichierAnnexe4.nbreTotErreurs =
                            FichierAnnexe4.nbreTotErreurs + 1;
                    FichierAnnexe4.nbreErreursBloquantes =
                            FichierAnnexe4.nbreErreursBloquantes + 1;

                    return er;

                } else {

                    // Stored before the comparison, so the mismatch message below can quote the
                    // year actually found in the record.
                    this.exercice = in.substring(14, 18);

                    if (this.exercice.compareToIgnoreCase(ex) != 0) {

                        FichierAnnexe4.nbreTotErreurs =
                                FichierAnnexe4.nbreTotErreurs + 1;
                        FichierAnnexe4.nbreErreursBloquantes =
                                FichierAnnexe4.nbreErreursBloquantes + 1;

                        err.typeErreur = "Bloquante";
                        err.libelleErreur =
                                "Le fichier a analyser ne relève pas de l'exercice " +
                                        ex + " (il est relatif à " +
                                        this.exercice + ")";
                        return err;
                    } else {

                        // Reserve slices are stored with no content check, so anything in these
                        // positions is accepted.
                        this.reserve1 = in.substring(18, 239);

                        this.reserve2 = in.substring(239, 244);

                        this.totalHonorairesCommMontantsServis =
                                in.substring(244, 259);

                        // Left unassigned here and given a fresh Erreur only inside a width-check
                        // branch, just before it is returned.
                        Erreur r;
                        int tailleN1 = 0;
                        try {

                            // new Long parses the 15 characters by Long.parseLong rules. Leading
                            // zeros and a leading minus sign are accepted, but a space or any
                            // other non-digit throws NumberFormatException, which the catch below
                            // turns into a message naming this field. Fifteen digits always fit in
                            // a long, so the catch is reached only by bad characters, never by
                            // overflow.
                            Long n1 =
                                    new Long(this.totalHonorairesCommMontantsServis);

                            String chRev1 = n1.toString();

                            // The limit applies to the printed value, not the field.
                            // "000001234567890" prints as "1234567890" (10 characters, accepted),
                            // while "001234567890123" prints as "1234567890123" (13 characters,
                            // rejected). A minus sign counts toward the 12, so a negative total
                            // may hold at most 11 digits.
                            tailleN1 = chRev1.length();

                            if (tailleN1 > 12) {

                                // A new Erreur is built here instead of reusing err, so the line
                                // number is set again explicitly. The message is identical for all
                                // nine totals and does not say which one failed.
                                r = new Erreur();

                                FichierAnnexe4.nbreTotErreurs =
                                        FichierAnnexe4.nbreTotErreurs + 1;
                                FichierAnnexe4.nbreErreursBloquantes =
                                        FichierAnnexe4.nbreErreursBloquantes + 1;

                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur =
                                        "Cadrage des Montants Erroné.";
                                return r;
                            }

                        } catch (Exception e) {

                            // Reached when the slice is not a valid long. Unlike the width error,
                            // this message names the specific total, which is the only way a
                            // reader can tell which field failed.
                            FichierAnnexe4.nbreTotErreurs =
                                    FichierAnnexe4.nbreTotErreurs + 1;
                            FichierAnnexe4.nbreErreursBloquantes =
                                    FichierAnnexe4.nbreErreursBloquantes + 1;

                            err.typeErreur = "Bloquante";

                            err.libelleErreur =
                                    "Le total des montants servi au titre des honoraires, commissions, montants servis aux non résidents établis en Tunisie et qui ne dépassent pas au dépôt de la déclaration d'existence est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // From here on, each total follows the same slice, parse and width
                        // pattern. The first total that fails ends decoding, so the totals and
                        // reserves after it are not even stored.
                        this.reserve3 = in.substring(259, 264);

                        this.totalHonorairesServisauxNonResidents =
                                in.substring(264, 279);

                        int tailleN2 = 0;
                        try {

                            // Same parsing rules as the first total: a space anywhere in the 15
                            // characters, including padding, is rejected.
                            Long n2 =
                                    new Long(this.totalHonorairesServisauxNonResidents);

                            String chRev2 = n2.toString();

                            tailleN2 = chRev2.length();

                            // Same 12-character printed-width rule; for example, a value of
                            // 999999999999 (12 digits) passes, and 1000000000000 (13 digits)
                            // fails.
                            if (tailleN2 > 12) {

                                r = new Erreur();

                                FichierAnnexe4.nbreTotErreurs =
                                        FichierAnnexe4.nbreTotErreurs + 1;
                                FichierAnnexe4.nbreErreursBloquantes =
                                        FichierAnnexe4.nbreErreursBloquantes + 1;

                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur =
                                        "Cadrage des Montants Erroné.";
                                return r;
                            }

                        } catch (Exception e) {

                            FichierAnnexe4.nbreTotErreurs =
                                    FichierAnnexe4.nbreTotErreurs + 1;
                            FichierAnnexe4.nbreErreursBloquantes =
                                    FichierAnnexe4.nbreErreursBloquantes + 1;

                            err.typeErreur = "Bloquante";
                            err.libelleErreur =
                                    "Le montant total des honoraires servis aux personnes non résidentes qui réalisent des travaux de construction ou des opérations de montages ou des services de contrôles connexes ou d'autres services pour une période ne dépassant pas 6 mois est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // Reserve4 is assigned only after the second total passed both checks; an
                        // earlier failure leaves it untouched.
                        this.reserve4 = in.substring(279, 284);

                        this.totalPlusValueImmobiliere =
                                in.substring(284, 299);

                        int tailleN3 = 0;
                        try {

                            // Parsing failure here yields the real-estate capital-gains message; a
                            // width failure yields the generic framing message.
                            Long n3 =
                                    new Long(this.totalPlusValueImmobiliere);

                            String chRev3 = n3.toString();

                            tailleN3 = chRev3.length();

                            if (tailleN3 > 12) {

                                r = new Erreur();

                                FichierAnnexe4.nbreTotErreurs =
                                        FichierAnnexe4.nbreTotErreurs + 1;
                                FichierAnnexe4.nbreErreursBloquantes =
                                        FichierAnnexe4.nbreErreursBloquantes + 1;

                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur =
                                        "Cadrage des Montants Erroné.";
                                return r;
                            }

                        } catch (Exception e) {

                            FichierAnnexe4.nbreTotErreurs =
                                    FichierAnnexe4.nbreTotErreurs + 1;
                            FichierAnnexe4.nbreErreursBloquantes =
                                    FichierAnnexe4.nbreErreursBloquantes + 1;

                            err.typeErreur = "Bloquante";
                            err.libelleErreur =
                                    "Le montant total des plus-values immobilières est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // Reserve5 fills the five-character gap between the third and fourth
                        // totals.
                        this.reserve5 = in.substring(299, 304);

                        this.totalPlusValuedeCessionDesActions =
                                in.substring(304, 319);

                        int tailleN7 = 0;
                        try {

                            // The fourth total follows the same parse-then-width pattern; its
                            // local names differ from their neighbours but the logic is the same.
                            Long n7 =
                                    new Long(this.totalPlusValuedeCessionDesActions);

                            String chRev7 = n7.toString();

                            tailleN7 = chRev7.length();

                            if (tailleN7 > 12) {

                                r = new Erreur();

                                FichierAnnexe4.nbreTotErreurs =
                                        FichierAnnexe4.nbreTotErreurs + 1;
                                FichierAnnexe4.nbreErreursBloquantes =
                                        FichierAnnexe4.nbreErreursBloquantes + 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur =
                                        "Cadrage des Montants Erroné.";
                                return r;
                            }

                        } catch (Exception e) {

                            FichierAnnexe4.nbreTotErreurs =
                                    FichierAnnexe4.nbreTotErreurs + 1;
                            FichierAnnexe4.nbreErreursBloquantes =
                                    FichierAnnexe4.nbreErreursBloquantes + 1;

                            err.typeErreur = "Bloquante";
                            err.libelleErreur =
                                    "Le montant total plus-value de cession des actions, des parts sociales ou des parts de fonds prévues par la législation est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // Last five-character gap before the securities income total.
                        this.reserve6 = in.substring(319, 324);

                        this.totalRevenusDesvaleursMobilieresEtJetonsdePresence =
                                in.substring(324, 339);

                        int tailleN4 = 0;
                        try {
                            // Same checks applied to the fifth total at offsets 324-338.
                            Long n4 =
                                    new Long(this.totalRevenusDesvaleursMobilieresEtJetonsdePresence);

                            String chRev4 = n4.toString();

                            tailleN4 = chRev4.length();

                            if (tailleN4 > 12) {

                                r = new Erreur();

                                FichierAnnexe4.nbreTotErreurs =
                                        FichierAnnexe4.nbreTotErreurs + 1;
                                FichierAnnexe4.nbreErreursBloquantes =
                                        FichierAnnexe4.nbreErreursBloquantes + 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur =
                                        "Cadrage des Montants Erroné.";
                                return r;
                            }

                        } catch (Exception e) {

                            FichierAnnexe4.nbreTotErreurs =
                                    FichierAnnexe4.nbreTotErreurs + 1;
                            FichierAnnexe4.nbreErreursBloquantes =
                                    FichierAnnexe4.nbreErreursBloquantes + 1;

                            err.typeErreur = "Bloquante";
                            err.libelleErreur =
                                    "Le montant total des revenus des valeurs mobilières jetons de présence et actions et parts sociales est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // This reserve is one character wide, so from here on the totals are
                        // contiguous and each slice starts where the previous ended.
                        this.reserve8 = in.substring(339, 340);

                        this.totalMntOpExp = in.substring(340, 355);

                        int tailleN11 = 0;
                        try {

                            // First of the four contiguous totals; a non-numeric value gets the
                            // message for export operation amounts.
                            Long n11 =
                                    new Long(this.totalMntOpExp);

                            String chRev11 = n11.toString();

                            tailleN11 = chRev11.length();

                            if (tailleN11 > 12) {

                                r = new Erreur();

                                FichierAnnexe4.nbreTotErreurs =
                                        FichierAnnexe4.nbreTotErreurs + 1;
                                FichierAnnexe4.nbreErreursBloquantes =
                                        FichierAnnexe4.nbreErreursBloquantes + 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur =
                                        "Cadrage des Montants Erroné.";
                                return r;
                            }

                        } catch (Exception e) {

                            FichierAnnexe4.nbreTotErreurs =
                                    FichierAnnexe4.nbreTotErreurs + 1;
                            FichierAnnexe4.nbreErreursBloquantes =
                                    FichierAnnexe4.nbreErreursBloquantes + 1;

                            err.typeErreur = "Bloquante";
                            err.libelleErreur =
                                    "Le total des montants brut des honoraires, commissions, courtages, loyers et rémunérations des activités non commerciales provenant des opérations d’exportation est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // Starts at 355, exactly where totalMntOpExp ended, with no reserve in
                        // between.
                        this.totalRemunerationsOuRevenusServis =
                                in.substring(355, 370);

                        int tailleN12 = 0;
                        try {

                            // Same parse-and-width rule; a non-numeric value gets the message
                            // about payments to residents of tax havens.
                            Long n12 =
                                    new Long(this.totalRemunerationsOuRevenusServis);

                            String chRev12 = n12.toString();

                            tailleN12 = chRev12.length();

                            if (tailleN12 > 12) {

                                r = new Erreur();

                                FichierAnnexe4.nbreTotErreurs =
                                        FichierAnnexe4.nbreTotErreurs + 1;
                                FichierAnnexe4.nbreErreursBloquantes =
                                        FichierAnnexe4.nbreErreursBloquantes + 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur =
                                        "Cadrage des Montants Erroné.";
                                return r;
                            }

                        } catch (Exception e) {

                            FichierAnnexe4.nbreTotErreurs =
                                    FichierAnnexe4.nbreTotErreurs + 1;
                            FichierAnnexe4.nbreErreursBloquantes =
                                    FichierAnnexe4.nbreErreursBloquantes + 1;

                            err.typeErreur = "Bloquante";
                            err.libelleErreur =
                                    "Le montant total des rémunérations ou revenus servis à des personnes résidentes ou établies dans des paradis fiscaux est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // Starts at 370, right after the previous total.
                        this.totalRetenuesOperees = in.substring(370, 385);

                        int tailleN5 = 0;
                        try {

                            // A minus sign here is accepted by the parse and counts as one of the
                            // 12 printed characters.
                            Long n5 =
                                    new Long(this.totalRetenuesOperees);

                            String chRev5 = n5.toString();

                            tailleN5 = chRev5.length();

                            if (tailleN5 > 12) {

                                r = new Erreur();

                                FichierAnnexe4.nbreTotErreurs =
                                        FichierAnnexe4.nbreTotErreurs + 1;
                                FichierAnnexe4.nbreErreursBloquantes =
                                        FichierAnnexe4.nbreErreursBloquantes + 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur =
                                        "Cadrage des Montants Erroné.";
                                return r;
                            }

                        } catch (Exception e) {

                            FichierAnnexe4.nbreTotErreurs =
                                    FichierAnnexe4.nbreTotErreurs + 1;
                            FichierAnnexe4.nbreErreursBloquantes =
                                    FichierAnnexe4.nbreErreursBloquantes + 1;

                            err.typeErreur = "Bloquante";
                            err.libelleErreur =
                                    "Le montant total des retenues opérées est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // Last numeric slice, offsets 385-399.
                        this.totalNetsServis = in.substring(385, 400);

                        int tailleN6 = 0;
                        try {
                            // Last numeric check; if it fails, reserve7 is never assigned.
                            Long n6 =
                                    new Long(this.totalNetsServis);

                            String chRev6 = n6.toString();

                            tailleN6 = chRev6.length();

                            // Passing this check means all nine totals were numeric and narrow
                            // enough, so the record is accepted.
                            if (tailleN6 > 12) {

                                r = new Erreur();

                                FichierAnnexe4.nbreTotErreurs =
                                        FichierAnnexe4.nbreTotErreurs + 1;
                                FichierAnnexe4.nbreErreursBloquantes =
                                        FichierAnnexe4.nbreErreursBloquantes + 1;
                                r.numLigneErreur = i;
                                r.typeErreur = "Bloquante";
                                r.libelleErreur =
                                        "Cadrage des Montants Erroné.";
                                return r;
                            }

                        } catch (Exception e) {

                            FichierAnnexe4.nbreTotErreurs =
                                    FichierAnnexe4.nbreTotErreurs + 1;
                            FichierAnnexe4.nbreErreursBloquantes =
                                    FichierAnnexe4.nbreErreursBloquantes + 1;

                            err.typeErreur = "Bloquante";
                            err.libelleErreur =
                                    "le montant total des nets servis est erroné. Il doit être de type numérique.";
                            return err;
                        }

                        // Reached only when every earlier check passed, so every field of the
                        // object now holds this record's slices.
                        this.reserve7 = in.substring(400, 405);

                        // Success keeps typeErreur set to "Bloquante" and changes no counter.
                        // Callers can tell success from failure only by comparing libelleErreur
                        // with this fixed text, the same way the identifier check is handled
                        // above.
                        err.typeErreur = "Bloquante";
                        err.libelleErreur =
                                "Succè de vérification de l'ANXFIN04.";
                        return err;
                    }
                }

            }
        }
    }

}
