/*
 * Decodes and validates one fixed-width, 405-character beneficiary record of an annex-4 file. It
 * slices the record by position into this object's fields and checks them in record order,
 * stopping at the first failure. Each failure adds one to the shared static counters
 * FichierAnnexe4.nbreTotErreurs and FichierAnnexe4.nbreErreursBloquantes and returns an Erreur
 * marked "Bloquante" that carries the caller's line number. On success the Erreur has an empty
 * type and a success label, and the rates in the fields are divided by 100. Fields are set as
 * checking goes, so a failed call leaves the object partly filled.
 */
package metier.ANNEXE4;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe4;

/**
 * Holds one decoded L4 record; the trailing comments give each field's width in the 405-character
 * layout, and the offsets used in decodeANXBEN04 follow them in declaration order.
 */
public class ANXBEN04
{
    String type; // 2 car
    IdContDec idConDec; // 12 car
    String exercice; // 4 car
    /**
     * Set from characters 18 to 24 by Integer.parseInt, so a leading '+' or '-' is accepted but
     * spaces are not.
     */
    Integer numOrdre; //6car
    char natureIdentifiant; // 1car  (3 ou 4)
    String identifiantBen; //13 car
    String nomPrenomBen; //40 car
    String activiteBen; //40 car
    String adresseBen; //120 car
 /*   04 Montants Servis au titre des honoraires, commissions, courtages, montants servis aux non résidents
    et qui ne possèdent pas à leur nom un établissement au dépôt de la déclaration d’existence */
    char typeMontantsServis; //1car
    /**
     * After decoding, this holds the five-digit field divided by 100 with integer division, as
     * text: "01500" gives 1500/100 = 15, "15", while "00150" gives 1 and the fraction is lost; the
     * other taux fields follow the same rule.
     */
    String tauxMontantServis; //5car
    /**
     * Unlike the rates, amount fields keep the raw 15 characters, leading zeros included; they are
     * only parsed to check them.
     */
    String montantBrutServis; //15car
    /*05 Montants servis aux personnes non résidentes qui réalisent des travaux de construction ou des opérations
    de montages ou des services de contrôles connexes ou d’autres services pour une période ne dépassant pas 6 mois.*/
    String tauxHonorairesServis; //5car
    String montantHonorairesServis; //15car
    /*06 Montants réalisés au titre des plus- values immobilières. */
    String tauxPlusValueimmobiliere; //5car
    String montantPlusvalueImmobiliere; //15car
    String tauxdePlusValuedeCessionDesActions; //5car
    String montantPlusValuedeCessiondesActions; //15car
    /*07 Montants réalisés au titre des revenus des valeurs mobilières y compris  jetons de présence  actions et
    parts sociales. */
    String tauxRevenuValeurMobiliereEtJetonDePresence; //5car
    String revenusdesValeursMobilieresEtJetonsDePresence; //15car
    /*08 Montants servis au titre des honoraires, commissions, courtages, loyers et rémunérations des activités
    non commerciales provenant des opérations d’exportation.*/
    char typeMontantServisOpExp;//1car
    String montantBrutOpExp; //15car
    /*09 Montants des rémunérations ou des revenus servis à des personnes résidentes ou
    établies dans des paradis fiscaux.*/
    String mntRemunerationsOuRevenusServis; //15car
    /* 10 Montants des retenues opérées***/
    String montantDesRetenuesOperees; //15car
    /*11 Montants nets servis aux bénéficiaires***/
    String montantNetServi; //15car
    String reserve; //5car


    /**
     * in is the record, idTest the expected taxpayer identifier handed to
     * IdContDec.compareIdContDec, ex the expected fiscal year, and i the line number written into
     * every returned Erreur; the result is either the first error met or the success Erreur.
     */
    public Erreur decodeANXBEN04(String in, String idTest, String ex, int i)
    {
        Erreur err = new Erreur();
        err.numLigneErreur=i;
        // The length test comes first so that every later fixed offset, up to 405, stays inside
        // the string; a null record is reported as 0 characters.
        if(in == null || in.length()!=405)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Enregistrement bénéficiaire de taille invalide, il est de "+(in == null ? 0 : in.length())+" caractères au lieu de 405.";
            return err;
        }
        type = in.substring(0,2);
        // compareTo is exact and case-sensitive here, so "l4" is rejected, unlike the year check
        // below, which ignores case.
        if(type.compareTo("L4")!=0)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur="Bloquante";
            err.libelleErreur= "Chaque enregistrement bénéficiaire doit commencer par L4, au lieu de : "+type+".";
            return err;
        }

        // comparaison de l'idContribuable dans les deux fichiers
        Erreur er = new  IdContDec().compareIdContDec(in.substring(2,14),idTest,i);
        // Success is recognised only by comparing the returned label, ignoring case, with
        // IdContDec's exact success message; if that wording changes, every record fails here. The
        // Erreur from IdContDec is returned as is, and the counters are raised on this side.
        if( er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            return er;
        }
        exercice=in.substring(14,18);
        if(exercice.compareToIgnoreCase(ex)!=0)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur="Bloquante";
            err.libelleErreur= "Le fichier a analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+exercice+")";
            return err;
        }

        // The six-character order number must parse as an int; blanks or letters throw
        // NumberFormatException, which is caught and reported as blocking.
        try { this.numOrdre = Integer.parseInt(in.substring(18,24)); }
        catch(Exception e){
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le numéro d'ordre d'une ligne bénéficiaire est invalide.";
            return err;
        }

        // Character 24 must be '3' or '4'; any other character, a space included, stops decoding.
        natureIdentifiant = in.charAt(24);
        if( this.natureIdentifiant != '3' && this.natureIdentifiant != '4' )
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Nature de l'identifiant du Bénéficiaire est Erronée : "+ this.natureIdentifiant +
                    ", il doit être  3 ou 4.";
            return err;
        }
        // The identifier, name, activity and address are copied with their padding and are not
        // checked.
        identifiantBen=in.substring(25,38);
        nomPrenomBen=in.substring(38,78);
        activiteBen=in.substring(78,118);
        adresseBen=in.substring(118,238);
        typeMontantsServis=in.charAt(238);
        // Character 238 must be a digit from '0' to '8'; the later export type at 339 allows only
        // '0' to '6'.
        if( typeMontantsServis != '0' && typeMontantsServis != '1' && typeMontantsServis != '2'
                && typeMontantsServis != '3'
                && typeMontantsServis != '4' && typeMontantsServis != '5' && typeMontantsServis != '6'
                && typeMontantsServis != '7'
                && typeMontantsServis != '8')
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le type des Montants servis au titre des honoraires, commissions, courtages, loyers,"
                    + " rémunérations des activités non commerciales et autres revenus est erroné, "
                    + "il doit être 0, 1 , 2 , 3, 4, 5, 6, 7 ou 8 (voir cahier des charges pour leurs significations).";
            return err;
        }
        tauxMontantServis  = in.substring(239,244);

        try
        {
            // new Long(String) parses like Long.parseLong, so spaces or letters throw and are
            // caught below; a sign passes, "-0100" giving -100/100 = -1, and "00000" gives 0.
            Long n1= (new Long(tauxMontantServis))/100L;
            String chRev1 =n1.toString();
            tauxMontantServis=chRev1;
        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le taux des montants servis au titre des honoraires, commissions, montants servis aux non "
                    + "résidents établis en Tunisie et qui ne pocèdent pas au dépoôt de la déclaration d'existence "
                    + "est erroné.";
            return err;
        }
        // The first 15-character amount, characters 244 to 259; every amount below is checked in
        // the same way.
        montantBrutServis  = in.substring(244,259);
        int tailleN2 = 0;

        try
        {
            Long n2= (new Long(montantBrutServis));
            String chRev2 =n2.toString();
            tailleN2 = chRev2.length();
            // The length is taken from the parsed value's text, so leading zeros do not count:
            // "000123456789012" gives 123456789012, 12 digits, and passes, while "001234567890123"
            // gives 13 digits and fails; a minus sign counts as a character. This branch builds a
            // new Erreur with line i rather than reusing err.
            if(tailleN2 > 12)
            {
                Erreur r = new Erreur();
                FichierAnnexe4.nbreTotErreurs++;
                FichierAnnexe4.nbreErreursBloquantes++;
                r.numLigneErreur=i;
                r.typeErreur = "Bloquante";
                r.libelleErreur =  "Cadrage des Montants Erroné.";
                return r;
            }

        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le montant brut servi au titre des honoraires, commissions,"
                    + " montants servis aux non résidents établis en Tunisie et qui ne poc"
                    + "èdent pas au dépoôt de la déclaration d'existence est erroné. "
                    + "Il doit être de type numérique.";
            return err;

        }
        // Rate for section 05, characters 259 to 264, cut down by 100 as above.
        tauxHonorairesServis  = in.substring(259,264);

        try
        {
            Long n3= (new Long(tauxHonorairesServis))/100L;
            String chRev3 =n3.toString();
            tauxHonorairesServis=chRev3;
        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le taux des honoraires servis aux personnes non résidentes qui "
                    + "réalisent des travaux de construction ou des opérations de montages ou "
                    + "des services de contrôles connexes ou d'autres services pour une période "
                    + "ne dépassant pas 6 mois est erroné.";
            return err;
        }
        // Section 05 amount, characters 264 to 279, with the same 12-digit limit.
        montantHonorairesServis  = in.substring(264,279);
        int tailleN4 = 0;
        try
        {
            Long n4= (new Long(montantHonorairesServis));
            String chRev4 =n4.toString();
            tailleN4 = chRev4.length();
            if(tailleN4 > 12)
            {
                Erreur r = new Erreur();
                FichierAnnexe4.nbreTotErreurs++;
                FichierAnnexe4.nbreErreursBloquantes++;
                r.numLigneErreur=i;
                r.typeErreur = "Bloquante";
                r.libelleErreur =  "Cadrage des Montants Erroné.";
                return r;
            }

        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le montant des honoraires servis aux personnes non résidentes qui"
                    + " réalisent des travaux de construction ou des opérations de montages ou"
                    + " des services de contrôles connexes ou d'autres services pour une période"
                    + " ne dépassant pas 6 mois est erroné. Il doit être de type numérique.";
            return err;
        }


        // Section 06 has two rate and amount pairs, property gains at 279 to 299 and share-sale
        // gains at 299 to 319, each decoded like the earlier pairs.
        tauxPlusValueimmobiliere  = in.substring(279,284);

        try
        {
            Long n5= (new Long(tauxPlusValueimmobiliere))/100L;
            String chRev5 =n5.toString();
            tauxPlusValueimmobiliere=chRev5;
        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le taux des plus-values immobilieres est erroné.";
            return err;
        }
        montantPlusvalueImmobiliere  = in.substring(284,299);
        int tailleN6 = 0;
        try
        {
            Long n6= (new Long(montantPlusvalueImmobiliere));
            String chRev6 =n6.toString();
            tailleN6 = chRev6.length();
            if(tailleN6 > 12)
            {
                Erreur r = new Erreur();
                FichierAnnexe4.nbreTotErreurs++;
                FichierAnnexe4.nbreErreursBloquantes++;
                r.numLigneErreur=i;
                r.typeErreur = "Bloquante";
                r.libelleErreur =  "Cadrage des Montants Erroné.";
                return r;
            }

        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le montant des plus-values immobilières est erroné. Il doit être de type numérique.";
            return err;
        }

        // Second section 06 rate, characters 299 to 304.
        tauxdePlusValuedeCessionDesActions =  in.substring(299,304);
        try
        {
            Long n12= (new Long(tauxdePlusValuedeCessionDesActions))/100L;
            String chRev12 =n12.toString();
            tauxdePlusValuedeCessionDesActions=chRev12;
        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le taux de plus-value de cession des actions, des parts sociales ou des parts de fonds prévues par la législation est erroné.";
            return err;
        }
        // Share-sale gain amount, characters 304 to 319.
        montantPlusValuedeCessiondesActions =  in.substring(304,319);
        int tailleN13 = 0;
        try
        {
            Long n13= (new Long(montantPlusValuedeCessiondesActions));
            String chRev13 =n13.toString();
            tailleN13 = chRev13.length();
            if(tailleN13 > 12)
            {
                Erreur r = new Erreur();
                FichierAnnexe4.nbreTotErreurs++;
                FichierAnnexe4.nbreErreursBloquantes++;
                r.numLigneErreur=i;
                r.typeErreur = "Bloquante";
                r.libelleErreur =  "Cadrage des Montants Erroné.";
                return r;
            }
        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le montant plus-value de cession des actions, des parts sociales ou des parts de fonds prévues par la législation est erroné. Il doit être de type numérique.";
            return err;
        }


        // Section 07 rate, characters 319 to 324, followed by its amount at 324 to 339.
        tauxRevenuValeurMobiliereEtJetonDePresence = in.substring(319,324);
        try
        {
            Long n7= (new Long(tauxRevenuValeurMobiliereEtJetonDePresence))/100L;
            String chRev7 =n7.toString();
            tauxRevenuValeurMobiliereEtJetonDePresence=chRev7;
        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le taux des revenus des valeurs mobilières y compris jetons de présence actions et parts sociales est erroné.";
            return err;
        }
        // Section 07 amount, characters 324 to 339, with the same 12-digit limit.
        revenusdesValeursMobilieresEtJetonsDePresence = in.substring(324,339);
        int tailleN8 = 0;
        try
        {
            Long n8= (new Long(revenusdesValeursMobilieresEtJetonsDePresence));
            String chRev8 =n8.toString();
            tailleN8 = chRev8.length();
            if(tailleN8 > 12)
            {
                Erreur r = new Erreur();
                FichierAnnexe4.nbreTotErreurs++;
                FichierAnnexe4.nbreErreursBloquantes++;
                r.numLigneErreur=i;
                r.typeErreur = "Bloquante";
                r.libelleErreur =  "Cadrage des Montants Erroné.";
                return r;
            }
        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le montant des revenus des valeurs mobilières y compris jetons de présence actions et parts sociales est erroné. Il doit être de type numérique.";
            return err;
        }

        // Export amount type at character 339; it has no rate field, and its amount follows
        // directly at 340.
        typeMontantServisOpExp = in.charAt(339);
        if( typeMontantServisOpExp != '0' && typeMontantServisOpExp != '1' && typeMontantServisOpExp != '2'
                && typeMontantServisOpExp != '3'
                && typeMontantServisOpExp != '4' && typeMontantServisOpExp != '5' && typeMontantServisOpExp != '6')
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le type des montants servis au titre des honoraires, commissions, courtages, loyers et rémunérations des activités non commerciales provenant des opérations d’exportation est erroné, "
                    + "il doit être 0, 1 , 2 , 3, 4, 5 ou 6 (voir cahier des charges pour leurs significations).";
            return err;
        }

        // Export gross amount, characters 340 to 355; beyond the usual numeric and 12-digit
        // checks, it is also checked against the type just read.
        montantBrutOpExp =  in.substring(340,355);
        int tailleN11 = 0;
        try
        {
            Long n11= (new Long(montantBrutOpExp));
            String chRev11 =n11.toString();
            tailleN11 = chRev11.length();
            if(tailleN11 > 12)
            {
                Erreur r = new Erreur();
                r.numLigneErreur=i;
                r.typeErreur = "Bloquante";
                r.libelleErreur =  "Cadrage des Montants Erroné.";
                FichierAnnexe4.nbreTotErreurs++;
                FichierAnnexe4.nbreErreursBloquantes++;
                return r;
            }

            // un montant non nul exige un type renseigné
            if(typeMontantServisOpExp=='0' && n11.longValue() != 0L)
            {

                err.typeErreur = "Bloquante";
                err.libelleErreur =  "Le type montants servis au titre des honoraires, commissions, courtages, loyers et rémunérations des activités non commerciales provenant des "
                        + "opérations d’exportation est erroné, il doit être 1 , 2 , 3, 4 ou 5.";
                FichierAnnexe4.nbreTotErreurs++;
                FichierAnnexe4.nbreErreursBloquantes++;
                return err;
            }


        }
        catch (Exception e)
        {
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le montant brut des honoraires, commissions, courtages, loyers et rémunérations des activités "
                    + "non commerciales provenant des opérations d’exportation est erroné. Il doit être de type numérique.";
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            return err;
        }

        // Section 09 amount, characters 355 to 370; it has no rate or type before it.
        mntRemunerationsOuRevenusServis =  in.substring(355,370);
        int tailleN14 = 0;
        try
        {
            Long n14= (new Long(mntRemunerationsOuRevenusServis));
            String chRev14 =n14.toString();
            tailleN14 = chRev14.length();
            if(tailleN14 > 12)
            {
                Erreur r = new Erreur();
                FichierAnnexe4.nbreTotErreurs++;
                FichierAnnexe4.nbreErreursBloquantes++;
                r.numLigneErreur=i;
                r.typeErreur = "Bloquante";
                r.libelleErreur =  "Cadrage des Montants Erroné.";
                return r;
            }

        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le montant des rémunérations ou revenus servis à des personnes résidentes ou établies dans des paradis fiscaux est erroné. Il doit être de type numérique.";
            return err;
        }

        // Section 10, the amount withheld, characters 370 to 385, checked only on its own and not
        // against the other amounts.
        montantDesRetenuesOperees =  in.substring(370,385);
        int tailleN9 = 0;
        try
        {
            Long n9 = (new Long(montantDesRetenuesOperees));
            String chRev9=n9.toString();
            tailleN9=chRev9.length();
            if(tailleN9>12)
            {
                Erreur r= new Erreur();
                FichierAnnexe4.nbreTotErreurs++;
                FichierAnnexe4.nbreErreursBloquantes++;
                r.numLigneErreur=i;
                r.typeErreur="Bloquante";
                r.libelleErreur="Cadrage des Montants Erroné.";
                return r;
            }

        } catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur="Bloquante";
            err.libelleErreur="Le montant des retenues opérées est erroné. Il doit être de type numérique.";
            return  err;
        }

        // Section 11, the net amount, characters 385 to 400, also checked only for format and
        // size.
        montantNetServi =  in.substring(385,400);
        int tailleN10 = 0;
        try
        {
            Long n10 = (new Long( montantNetServi));
            String chRev10=n10.toString();
            tailleN10 = chRev10.length();
            if(tailleN10 > 12)
            {
                Erreur r = new Erreur();
                FichierAnnexe4.nbreTotErreurs++;
                FichierAnnexe4.nbreErreursBloquantes++;
                r.numLigneErreur=i;
                r.typeErreur = "Bloquante";
                r.libelleErreur =  "Cadrage des Montants Erroné.";
                return r;
            }
        }
        catch (Exception e)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "le montant net servi est erroné. Il doit être de type numérique.";
            return err;
        }

        // The last five characters are kept as reserve without any check, which closes the record
        // at exactly 405.
        reserve = in.substring(400,405);

        // An empty typeErreur marks success, and the label is specific to this record type, so it
        // differs from IdContDec's success message.
        err.typeErreur ="";
        err.libelleErreur= "Succè de vérification de l'ANXBEN04.";
        return err;

    }

}
