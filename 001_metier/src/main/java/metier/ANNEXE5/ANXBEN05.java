/*
 * Checks one fixed-width beneficiary line of an annex 5 file and copies its fields into the
 * object. decodeANXBEN05 reads the 405-character line from left to right and stops at the first
 * rule that fails. The checks run in this order: length, L5 prefix, declarant identifier through
 * IdContDec, fiscal year, order number, identifier nature, the identifier itself through
 * VerifIdBen for natures 1 and 2, the text fields required for nature 2, and then eight
 * 15-character amounts. Each failure raises the static error counters in FichierAnnexe5, so every
 * line checked adds to the same totals. The caller learns the outcome from the returned Erreur,
 * where success is marked by a fixed message text.
 */
package metier.ANNEXE5;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe5;
import metier.IdBen.VerifIdBen;

/**
 * Holds the decoded pieces of the last line passed to decodeANXBEN05. Each call overwrites them,
 * and when a check fails part-way, the fields after that point keep whatever the previous call
 * left.
 */
public class ANXBEN05 {
        //	Déclaration des variables
        String type;  //   L5
        IdContDec idConDec;
        String exercice;
        /**
         * Columns 18–24, parsed as a double; a field that is blank or not numeric is rejected.
         */
        double numOrdre;
        /**
         * Column 24; only 1, 2, 3 or 4 pass, and only 1 and 2 lead to a check of the identifier
         * itself.
         */
        char natureIdentifiant;
        /**
         * Columns 25–38, 13 characters.
         */
        String identifiantBen;
        String nomPrenomOuRaisonSociale;
        String activite;
        String adresseBen;
        /**
         * Each of the eight amount fields below takes 15 characters, from column 238 up to 373.
         * They are stored as raw text and parsed only to check them.
         */
        String montantsPayeSupouEg2000;
        String retenuesurMontantSupouEg2000;
        String montantParvenuAutresOperations;
        String retenueSurMontantParvenuAutresOperations;
        String montantsPayeparEntreetEtablissPublDepass1000;
        String retenuesSurTVAAuTitreDesMontantsDepassant1000Dinars;
        String montantsServis;
        String retenuesOpereesSurLesMontantsServis;
        String montantNetServi;
        /**
         * Columns 373–405, the last 32 characters, copied without any check.
         */
        String reserve;

        public ANXBEN05() {
        }

        //	Déclaration de la méthode decodeANXBEN05 permettant de tester un enregistrement bénéficiaire
        public Erreur decodeANXBEN05(String in, String idTest, String ex, int i) {
                // One Erreur is reused for most outcomes, including success; the amount-framing
                // failures build their own object instead, carrying the same line number.
                Erreur err = new Erreur();
                // i is the caller's line number, and it is put into every error this method builds
                // or requests, so the report points back to that line.
                err.numLigneErreur = i;
                //test si la longueur de la ligne lu est valide
                if (in != null && in.length() == 405) {
                        //test si le type d'enregistrement est bien "L5"
                        this.type = in.substring(0,2);
                        // compareTo is case-sensitive, so a line starting with l5 is rejected as a
                        // wrong record type.
                        if (this.type.compareTo("L5") == 0) {

                                //Test de la valeur retournée par la méthode compareIdContDec, si non conforme, l'erreur retournée est immédiate
                                Erreur er = new IdContDec().compareIdContDec(in.substring(2, 14), idTest, i);

                                // The 12 characters at columns 2–14 are compared with idTest. The
                                // check counts as passed only when the returned message equals
                                // this exact literal, ignoring case. Any other message, including
                                // a reworded one from IdContDec, goes to the else branch that
                                // returns that Erreur unchanged.
                                if (er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.") == 0) {

                                        // Columns 14–18 hold the year, which must equal ex
                                        // ignoring case; a single differing character stops the
                                        // line here with a blocking error.
                                        this.exercice = in.substring(14, 18);
                                        //Test si l'exercice fiscal est différent de l'exercice indiqué, donc le test s'arrête en retournant l'erreur suivante
                                        if (this.exercice.compareToIgnoreCase(ex) != 0) {
                                                // Every blocking error raised in this method adds
                                                // one to both static totals of FichierAnnexe5.
                                                // Nothing in this class resets them, so they add up
                                                // over all lines checked.
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                // The message shows both the expected ex and the
                                                // year read from the line.
                                                err.libelleErreur = "Le fichier a analyser ne relève pas de l'exercice " + ex + " (il est relatif à " + this.exercice + ")";
                                                return err;
                                        }
                                        try {
                                                // Spaces are replaced by a letter before parsing, so
                                                // a field containing any blank fails instead of
                                                // being trimmed by parseDouble. For example, '
                                                // 012' becomes 'aaa012' and raises the order-number
                                                // error, while '000012' parses to 12.0.
                                                this.numOrdre = Double.parseDouble(in.substring(18,24).replaceAll(" ","a"));
                                        } catch (Exception e) {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur = "Le numéro d'ordre d'une ligne bénéficiaire est invalide.";
                                                return err;
                                        }
                                        // Because the length was already checked to be 405,
                                        // charAt(24) and every substring below, up to index 405,
                                        // stay in range.
                                        this.natureIdentifiant = in.charAt(24);
                                        //Test si le nature de l'identifiant du bénéficiaire est invalide en retournant l'erreur suivante
                                        if (this.natureIdentifiant != '1' && this.natureIdentifiant != '2' && this.natureIdentifiant != '3' && this.natureIdentifiant != '4') {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur = "Nature de l'identifiant du Bénéficiaire est Erronée : " + this.natureIdentifiant + ", il doit être  1, 2, 3 ou 4.";
                                                return err;
                                        } else {

                                                // The identifier is stored before the
                                                // nature-specific check, so it is kept even when
                                                // that check then fails.
                                                this.identifiantBen = in.substring(25, 38);
                                                //vérification de l'identifiant selon sa nature (1 ou 2)

                                                if (this.natureIdentifiant == '1') {
                                                        // A nature 1 identifier is checked by VerifIdBen's
                                                        // type-1 rule, which is given the line number and
                                                        // the character '5'. Its result is accepted only if
                                                        // its message matches the success literal, ignoring
                                                        // case.
                                                        Erreur e = new VerifIdBen().verifIdBenWhenTypeIdIs1(in.substring(25, 38), i, '5');
                                                        if (e.libelleErreur.compareToIgnoreCase("Succès de vérification de l'identifiant bénéficiaire.") != 0) {
                                                                // The VerifIdBen error is returned as it is; here
                                                                // only the blocking counter is raised, not
                                                                // nbreTotErreurs.
                                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                                return e;
                                                        }
                                                } else {
                                                        if (this.natureIdentifiant == '2') {
                                                                // A nature 2 identifier goes through the type-2 rule
                                                                // in the same way, while natures 3 and 4 pass with
                                                                // no identifier check at all.
                                                                Erreur e = new VerifIdBen().verifIdBenWhenTypeIdIs2(in.substring(25, 38), i, '5');
                                                                if (e.libelleErreur.compareToIgnoreCase("Succès de vérification de l'identifiant bénéficiaire.") != 0) {
                                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                                        return e;
                                                                }
                                                        }
                                                }
                                        }
                                        // Name, activity and address occupy columns 38–78, 78–118
                                        // and 118–238 (40, 40 and 120 characters) and are stored
                                        // untrimmed.
                                        this.nomPrenomOuRaisonSociale=in.substring(38,78);
                                        this.activite=in.substring(78,118);
                                        this.adresseBen=in.substring(118,238);

                                        // Only nature 2 lines must carry a name, an activity and
                                        // an address. Each is tested after trim, so a field of
                                        // spaces only counts as absent, and the first empty one
                                        // ends the check. Lines of other natures may leave all
                                        // three blank.
                                        if (this.natureIdentifiant == '2') {
                                                if(this.nomPrenomOuRaisonSociale.trim().compareTo("")==0)
                                                {
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        err.typeErreur = "Bloquante";
                                                        err.libelleErreur="Nom du Bénéficiaire Absen.";
                                                        return err;
                                                }
                                                if(this.activite.trim().compareTo("")==0) {
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        err.typeErreur = "Bloquante";
                                                        err.libelleErreur="Activité du Bénéficiaire Absente.";
                                                        return err;
                                                }
                                                if(this.adresseBen.trim().compareTo("")==0)
                                                {
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        err.typeErreur = "Bloquante";
                                                        err.libelleErreur="Adresse du Bénéficiaire Absente.";
                                                        return err;
                                                }
                                        }
                                        // Each amount block below follows one pattern: take 15
                                        // characters, parse them with new Long, and reject the
                                        // line if parsing fails or if the value printed back has
                                        // more than 12 characters.
                                        this.montantsPayeSupouEg2000=in.substring(238,253);
                                        int tailleN1=0;
                                        try{
                                                // Long parsing accepts an optional leading sign but
                                                // no spaces, so a blank or space-padded field ends
                                                // in the catch branch with that field's own message.
                                                Long n1=new Long(montantsPayeSupouEg2000);
                                                // Printing the value back drops leading zeros, so
                                                // the length counts significant digits plus any
                                                // minus sign. For example, 000000000012345 gives
                                                // 12345, length 5, accepted; 001234567890123 gives
                                                // 1234567890123, length 13, rejected as a framing
                                                // error.
                                                String chRev1=n1.toString();
                                                tailleN1=chRev1.length();
                                                if(tailleN1>12)
                                                {
                                                        // The framing error is built in a fresh Erreur
                                                        // rather than err, which is why its line number is
                                                        // set again explicitly.
                                                        Erreur r = new Erreur();
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        r.numLigneErreur=i;
                                                        r.typeErreur = "Bloquante";
                                                        r.libelleErreur="Cadrage des Montants Erroné.";
                                                        return r;
                                                }
                                        }
                                        catch (Exception e)
                                        {
                                                // Any exception from parsing lands here. The message
                                                // names this particular amount column, while the
                                                // framing error above uses one shared text for all
                                                // amounts.
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur="Les montants payés supérieurs ou égaux à 2000 dinars et les montants payés par les établissements pulics supérieurs ou égaux à 1000 dinars (TTC) est erroné. Il doit être de type numérique.";
                                                return err;
                                        }

                                        // Columns 253–268, under the same parse-and-length rule as
                                        // the previous amount.
                                        this.retenuesurMontantSupouEg2000=in.substring(253,268);
                                        int tailleN2=0;
                                        try{
                                                Long n2=new Long(retenuesurMontantSupouEg2000);
                                                String chRev2=n2.toString();
                                                tailleN2=chRev2.length();
                                                if(tailleN2>12)
                                                {
                                                        Erreur r = new Erreur();
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        r.numLigneErreur=i;
                                                        r.typeErreur = "Bloquante";
                                                        r.libelleErreur="Cadrage des Montants Erroné.";
                                                        return r;
                                                }
                                        }
                                        catch (Exception e)
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur="Le montant des retenues sur les montants supérieures ou égaux à 2000 dinars et des montants payés par les établissements publics supérieures ou égaux à 1000 dinars (TTC) est erroné. Il doit être de type numérique.";
                                                return err;
                                        }

                                        // Columns 268–283, same rule.
                                        this.montantParvenuAutresOperations=in.substring(268,283);
                                        int tailleN9=0;
                                        try
                                        {
                                                Long n9=new Long(montantParvenuAutresOperations);
                                                String chRev9=n9.toString();
                                                tailleN9=chRev9.length();

                                                if(tailleN9>12)
                                                {
                                                        Erreur r = new Erreur();
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        r.numLigneErreur=i;
                                                        r.typeErreur = "Bloquante";
                                                        r.libelleErreur="Cadrage des Montants Erroné.";
                                                        return r;
                                                }
                                        }
                                        catch (Exception e)
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur="Le montant parvenu des autres opérations est erroné. Il doit être de type numérique.";
                                                return err;
                                        }
                                        // Columns 283–298, same rule.
                                        this.retenueSurMontantParvenuAutresOperations=in.substring(283,298);
                                        int tailleN10=0;
                                        try
                                        {
                                                Long n10=new Long(retenueSurMontantParvenuAutresOperations);
                                                String chRev10=n10.toString();
                                                tailleN10=chRev10.length();
                                                if(tailleN10>12)
                                                {
                                                        Erreur r = new Erreur();
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        r.numLigneErreur=i;
                                                        r.typeErreur = "Bloquante";
                                                        r.libelleErreur="Cadrage des Montants Erroné.";
                                                        return r;
                                                }
                                        }
                                        catch (Exception e)
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur="Le montant des retenue sur les montants parvenus par les autres opérations est erroné. Il doit être de type numérique.";
                                                return err;
                                        }
                                        // Columns 298–313, same rule.
                                        this.montantsPayeparEntreetEtablissPublDepass1000=in.substring(298,313);
                                        int tailleN3=0;
                                        try
                                        {
                                                Long n3=new Long(montantsPayeparEntreetEtablissPublDepass1000);
                                                String chRev3=n3.toString();
                                                tailleN3=chRev3.length();
                                                if(tailleN3>12)
                                                {
                                                        Erreur r = new Erreur();
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        r.numLigneErreur=i;
                                                        r.typeErreur = "Bloquante";
                                                        r.libelleErreur="Cadrage des Montants Erroné.";
                                                        return r;
                                                }
                                        }
                                        catch (Exception e)
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur="Les montants payés par les entreprises et les établissements publics dépassant les 1000 dinars (TTC) et soumis à la retenue  à la source au titre de la TVA est erroné. Il doit être de type numérique.";
                                                return err;
                                        }
                                        // Columns 313–328, same rule.
                                        this.retenuesSurTVAAuTitreDesMontantsDepassant1000Dinars=in.substring(313,328);
                                        int tailleN4=0;
                                        try
                                        {
                                                Long n4=new Long(retenuesSurTVAAuTitreDesMontantsDepassant1000Dinars);
                                                String chRev4=n4.toString();
                                                tailleN4=chRev4.length();
                                                if(tailleN4>12)
                                                {
                                                        Erreur r = new Erreur();
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        r.numLigneErreur=i;
                                                        r.typeErreur = "Bloquante";
                                                        r.libelleErreur="Cadrage des Montants Erroné.";
                                                        return r;
                                                }
                                        }
                                        catch (Exception e)
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur="Le montant des retenues sur la TVA au titre des montants dépassant 1000 dinars (TTC), payés par les entreprises et les établissements publics est erroné. Il doit être de type numérique.";
                                                return err;
                                        }
                                        // Columns 328–343, same rule.
                                        this.montantsServis=in.substring(328,343);
                                        int tailleN5=0;
                                        try
                                        {
                                                Long n5=new Long(montantsServis);
                                                String chRev5=n5.toString();
                                                tailleN5=chRev5.length();
                                                if(tailleN5>12)
                                                {
                                                        Erreur r = new Erreur();
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        r.numLigneErreur=i;
                                                        r.typeErreur = "Bloquante";
                                                        r.libelleErreur="Cadrage des Montants Erroné.";
                                                        return r;
                                                }
                                        }
                                        catch (Exception e)
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur="Les montants servis au titre des opérations réalisées avec les personnes n'ayant pas d'établissement en tunisie et dont la retenue à la source au titre de la TVA est de 100% est erroné. Il doit être de type numérique.";
                                                return err;
                                        }
                                        // Columns 343–358, same rule.
                                        this.retenuesOpereesSurLesMontantsServis=in.substring(343,358);
                                        int tailleN6=0;
                                        try
                                        {
                                                Long n6=new Long(retenuesOpereesSurLesMontantsServis);
                                                String chRev6=n6.toString();
                                                tailleN6=chRev6.length();
                                                if(tailleN6>12)
                                                {
                                                        Erreur r = new Erreur();
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        r.numLigneErreur=i;
                                                        r.typeErreur = "Bloquante";
                                                        r.libelleErreur="Cadrage des Montants Erroné.";
                                                        return r;
                                                }
                                        }
                                        catch (Exception e)
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur="Le montant des retenues opérées sur les montants servis au titre des opérations réalisées avec les personnes n'ayant pas d'établissement en tunisie et dont la retenue à la source au titre de la TVA est de 100% est erroné. Il doit être de type numérique.";
                                                return err;
                                        }
                                        // Columns 358–373, the last amount; no check here relates
                                        // it to the other amounts.
                                        this.montantNetServi=in.substring(358,373);
                                        int tailleN7=0;
                                        try
                                        {
                                                Long n7=new Long(montantNetServi);
                                                String chRev7=n7.toString();
                                                tailleN7=chRev7.length();
                                                if(tailleN7>12)
                                                {
                                                        Erreur r = new Erreur();
                                                        FichierAnnexe5.nbreTotErreurs++;
                                                        FichierAnnexe5.nbreErreursBloquantes++;
                                                        r.numLigneErreur=i;
                                                        r.typeErreur = "Bloquante";
                                                        r.libelleErreur="Cadrage des Montants Erroné.";
                                                        return r;
                                                }
                                        }
                                        catch (Exception e)
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur="Le montant net servi est erroné. Il doit être de type numérique.";
                                                return err;
                                        }

                                        // Reached only when every check has passed; the reserve
                                        // columns are stored without inspection.
                                        this.reserve=in.substring(373,405);
                                        // Success is marked by an empty type together with this
                                        // message text, in the same way this method itself
                                        // recognises success from IdContDec and VerifIdBen by
                                        // their messages.
                                        err.typeErreur = "";
                                        err.libelleErreur = "Succè de vérification de l'ANXBEN05.";
                                        return err;
                                } else {
                                        // The Erreur from the declarant check is passed back
                                        // unchanged, with its own type and text; both counters are
                                        // raised here.
                                        FichierAnnexe5.nbreTotErreurs++;
                                        FichierAnnexe5.nbreErreursBloquantes++;
                                        return er;
                                }
                        } else {
                                // Reached when the first two characters are not exactly L5; the
                                // message quotes what was found instead.
                                FichierAnnexe5.nbreTotErreurs++;
                                FichierAnnexe5.nbreErreursBloquantes++;
                                err.typeErreur = "Bloquante";
                                err.libelleErreur = "Chaque enregistrement bénéficiaire doit commencer par L5, au lieu de : " + type + ".";
                                return err;
                        }
                } else {
                        // A null line, or one whose length is not exactly 405 (longer or shorter),
                        // ends here.
                        FichierAnnexe5.nbreTotErreurs++;
                        FichierAnnexe5.nbreErreursBloquantes++;
                        err.typeErreur = "Bloquante";
                        // A null line is reported as 0 characters.
                        err.libelleErreur = "Enregistrement bénéficiaire de taille invalide, il est de " + (in == null ? 0 : in.length()) + " caractères au lieu de 405.";
                        return err;
                }

        }
}
