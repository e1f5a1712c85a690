/*
 * Validates the 405-character trailer record of an annex 1 file and keeps its totals as text.
 * decodeANXFIN01 checks the length, the T1 type, the declarant identifier at 2-14 through
 * IdContDec and the year at 14-18. It then checks eight 15-character amounts lying back to back
 * from 260 to 380, returning at the first failure. Every failure adds one to both static counters
 * on FichierAnnexe1 and yields an Erreur tagged Bloquante. A pass yields the same tag with the
 * success message, so callers can tell the two apart only by the message text.
 */
package metier.ANNEXE1;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe1;

public class ANXFIN01 {
     
    String type;
    IdContDec idContDec;
    String exercice;
    String reserve1;
    /**
     * Amounts are stored as their raw 15-character text, not the parsed value, so zero padding is
     * kept.
     */
    String totalRevenusImposables;
    String totalAvantageEnNature;
    String totalRevenusBrutsImposables;
    String totalRevenusReinvestis;
    String totalRetenusOpereesSelonRegCommun;
    String totalRetenusOpereesAuTauxDe20;
    /**
     * Two consecutive blocks write this field: it first holds 350-365 and is then overwritten with
     * 365-380, so after a pass it holds the latter.
     */
    String totalNetsServis;
    String reserve2;
    
    /**
     * in is the raw line, idTest the expected declarant identifier, ex the expected year text, and
     * i the line number copied into each Erreur built here.
     */
    public Erreur decodeANXFIN01(String in, String idTest, String ex,int i)
    {
            Erreur err= new Erreur();
            err.numLigneErreur=i;
        if(in!=null)
        {
            // This single length test keeps every later fixed offset in range, the last one being
            // 405.
            if(in.length()!=405)
            {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur="Bloquante";
                err.libelleErreur="Enregistrement fin de fichier de taille invalide, il est de : "+in.length()
                        +" caractères au lieu de 405.";
                return err;
                
            }
            else
            {
                this.type=in.substring(0, 2);
                // The comparison is case-sensitive, so "t1" is rejected, unlike the year check
                // below, which ignores case.
                if(type.compareTo("T1")!=0){
                    FichierAnnexe1.nbreTotErreurs++;
                    FichierAnnexe1.nbreErreursBloquantes++;
                    err.typeErreur="Bloquante";
                    err.libelleErreur="Un fichier relatif à l'annexe 1 doit se terminer par un enregistrement de type T1, au lieu de "+type+".";
                    return err;
                }
                
                
                
                Erreur er= new IdContDec().compareIdContDec(in.substring(2, 14), idTest, i);
                
                // Success of the identifier check is recognised only by its exact message text,
                // ignoring case; any other result is counted here and returned as IdContDec built
                // it.
                if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0)
            {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                return er;
            }
            
            
            this.exercice=in.substring(14, 18);
            // The year must match ex, ignoring case, before any amount is read.
            if(exercice.compareToIgnoreCase(ex)!=0)
            {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur="Bloquante";
                err.libelleErreur="Le fichier a analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+exercice+")";
                return err;
            }
            
            // Characters 18-260 are stored without any check.
            this.reserve1=in.substring(18, 260);
            this.totalRevenusImposables=in.substring(260, 275);
            
            // chaque montant doit tenir sur 12 chiffres au plus
            // Each amount field is 15 characters but may hold at most 12 significant digits. For
            // example, "000001234567890" parses to 1234567890, which has 10 digits and passes.
            // "001234567890123" gives 13 digits and fails with "Cadrage des Montants Erroné.".
            // Leading zeros do not count because toString drops them, but a minus sign does.
            // Fifteen digits always fit in a long, so the catch fires only for non-numeric content
            // such as blanks.
            try {
            Long n1 = new Long(this.totalRevenusImposables);
        
            String chRev1 = n1.toString();
        
            int tailleN1 = chRev1.length();
        
            // The empty branch is the pass case; only the else path returns, and it builds a fresh
            // Erreur r with line i instead of reusing err.
            if (tailleN1 <= 12) {
                
            }else {
            Erreur r = new Erreur();
        
            FichierAnnexe1.nbreTotErreurs++;
            FichierAnnexe1.nbreErreursBloquantes++;
        
            r.numLigneErreur = i;
            r.typeErreur = "Bloquante";
            r.libelleErreur = "Cadrage des Montants Erroné.";
        
            return r;
            }
            }
            catch (Exception ex1) {
                // new Long throws NumberFormatException for blanks or letters; unlike the shared
                // size message above, this message names the amount that failed.
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur="Bloquante";
                err.libelleErreur="Le montant total des revenus imposables est erroné, il doit être composé de caractères numériques seulement.";
                return err;
            }
        
            // This block applies the same parse-and-length test to 275-290; each later block
            // repeats it with its own offsets and message.
            this.totalAvantageEnNature=in.substring(275, 290);
            try {
            Long n1 = new Long(this.totalAvantageEnNature);
        
            String chRev1 = n1.toString();
        
            int tailleN1 = chRev1.length();
        
            if (tailleN1 <= 12) {
                
            }else {
            Erreur r = new Erreur();
        
            FichierAnnexe1.nbreTotErreurs++;
            FichierAnnexe1.nbreErreursBloquantes++;
        
            r.numLigneErreur = i;
            r.typeErreur = "Bloquante";
            r.libelleErreur = "Cadrage des Montants Erroné.";
        
            return r;
            }
            }
            catch (Exception ex2) {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur="Bloquante";
                err.libelleErreur="Le montant total des avantages en nature est erroné, il doit être composé de caractères numériques seulement.";
                return err;
            }
        
            // Characters 290-305 are checked the same way.
            this.totalRevenusBrutsImposables=in.substring(290, 305);
            try {
            Long n1 = new Long(this.totalRevenusBrutsImposables);
        
            String chRev1 = n1.toString();
        
            int tailleN1 = chRev1.length();
        
            if (tailleN1 <= 12) {
                
            }else {
            Erreur r = new Erreur();
        
            FichierAnnexe1.nbreTotErreurs++;
            FichierAnnexe1.nbreErreursBloquantes++;
        
            r.numLigneErreur = i;
            r.typeErreur = "Bloquante";
            r.libelleErreur = "Cadrage des Montants Erroné.";
            return r;
            }
            }
            catch (Exception ex3) {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur="Bloquante";
                err.libelleErreur="Le montant total des revenus bruts imposables est erroné, il doit être composé de caractères numériques seulement.";
                return err;
            }
        
            // Characters 305-320 are checked the same way.
            this.totalRevenusReinvestis=in.substring(305, 320);
            try {
            Long n1 = new Long(this.totalRevenusReinvestis);
        
            String chRev1 = n1.toString();
        
            int tailleN1 = chRev1.length();
        
            if (tailleN1 <= 12) {
                
            }else {
            Erreur r = new Erreur();
        
            FichierAnnexe1.nbreTotErreurs++;
            FichierAnnexe1.nbreErreursBloquantes++;
        
            r.numLigneErreur = i;
            r.typeErreur = "Bloquante";
            r.libelleErreur = "Cadrage des Montants Erroné.";
        
            return r;
            }
            }
            catch (Exception ex4) {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur="Bloquante";
                err.libelleErreur="Le montant total des revenues réinvestis est erroné, il doit être composé de caractères numériques seulement.";
                return err;
            }
        
            // Characters 320-335 are checked the same way.
            this.totalRetenusOpereesSelonRegCommun=in.substring(320, 335);
            try {
            Long n1 = new Long(this.totalRetenusOpereesSelonRegCommun);
        
            String chRev1 = n1.toString();
        
            int tailleN1 = chRev1.length();
        
            if (tailleN1 <= 12) {
                
            }else {
            Erreur r = new Erreur();
        
            FichierAnnexe1.nbreTotErreurs++;
            FichierAnnexe1.nbreErreursBloquantes++;
        
            r.numLigneErreur = i;
            r.typeErreur = "Bloquante";
            r.libelleErreur = "Cadrage des Montants Erroné.";
            return r;
            }
            }
            catch (Exception ex5) {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur="Bloquante";
                err.libelleErreur="Le montant total des retenues opérées selon le régime commun est erroné, il doit être composé de caractères numériques seulement.";
                return err;
            }
        
            // Characters 335-350 are checked and reported under the message naming the 20% rate.
            this.totalRetenusOpereesAuTauxDe20=in.substring(335, 350);
            try {
            // The locals n7 and chRev7 are block-scoped like n1 in earlier blocks, so reusing or
            // renaming them has no effect on the other blocks.
            Long n7 = new Long(this.totalRetenusOpereesAuTauxDe20);
        
            String chRev7 = n7.toString();
        
            int tailleN7 = chRev7.length();
        
            if (tailleN7 <= 12) {
                
            }else {
            Erreur r = new Erreur();
        
            FichierAnnexe1.nbreTotErreurs++;
            FichierAnnexe1.nbreErreursBloquantes++;
        
            r.numLigneErreur = i;
            r.typeErreur = "Bloquante";
            r.libelleErreur = "Cadrage des Montants Erroné.";
            return r;
            }
            }
            catch (Exception ex6) {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur="Bloquante";
                err.libelleErreur="Le montant total des retenues opérées au taux de 20% est erroné, il doit être composé de caractères numériques seulement.";
                return err;
            }
        
            // Characters 350-365 are checked here, and a non-numeric value is reported under the
            // CSS message.
            this.totalNetsServis=in.substring(350, 365);
            try {
            Long n6 = new Long(this.totalNetsServis);
        
            String chRev6 = n6.toString();
        
            int tailleN6 = chRev6.length();
        
            if (tailleN6 <= 12) {
                
            }else {
            Erreur r = new Erreur();
        
            FichierAnnexe1.nbreTotErreurs++;
            FichierAnnexe1.nbreErreursBloquantes++;
        
            r.numLigneErreur = i;
            r.typeErreur = "Bloquante";
            r.libelleErreur = "Cadrage des Montants Erroné.";
            return r;
            }
            }
            catch (Exception ex7) {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur="Bloquante";
                err.libelleErreur="Le montant total des CSS est erroné, il doit être composé de caractères numériques seulement.";
                return err;
            }
        
            // Characters 365-380 replace the value read from 350-365 and are reported under the
            // nets servis message.
            this.totalNetsServis=in.substring(365, 380);
            try {
            // A sign counts toward the limit: "-00000000000001" parses to -1, renders as "-1" with
            // 2 characters and passes, while any negative value of 12 digits renders as 13
            // characters and fails.
            Long n6 = new Long(this.totalNetsServis);
        
            String chRev6 = n6.toString();
        
            int tailleN6 = chRev6.length();
        
            if (tailleN6 <= 12) {
                
            }else {
            Erreur r = new Erreur();
        
            FichierAnnexe1.nbreTotErreurs++;
            FichierAnnexe1.nbreErreursBloquantes++;
        
            r.numLigneErreur = i;
            r.typeErreur = "Bloquante";
            r.libelleErreur = "Cadrage des Montants Erroné.";
            return r;
            }
            }
            catch (Exception ex8) {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur="Bloquante";
                err.libelleErreur="Le montant total des nets servis est erroné, il doit être composé de caractères numériques seulement.";
                return err;
            }
            // The last 25 characters, 380-405, are stored without any check.
            this.reserve2=in.substring(380, 405);
            // The Bloquante tag is set on success too, so the message text is the only success
            // marker.
            err.typeErreur="Bloquante";
            err.libelleErreur="Succè de vérification de l'ANXFIN01.";
           
            return err;
        }
            
        }
        else{
            // A null line is counted as a blocking size error, and the literal 0 stands in for its
            // length in the message.
            FichierAnnexe1.nbreTotErreurs++;
            FichierAnnexe1.nbreErreursBloquantes++;
            err.typeErreur="Bloquante";
            err.libelleErreur="Enregistrement fin de fichier de taille invalide, il est de : "+0
                        +" caractères au lieu de 405.";
                return err;
        }
    }   
    
}
