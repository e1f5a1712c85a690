/*
 * Validates the 405-character header record of an annex 1 file and stores its decoded fields.
 * decodeANXDEB00 checks these in order: the length, the E1 type at 0-2, the declarant identifier
 * at 2-14 (through IdContDec), the year at 14-18, the document type An1 at 18-21, the act code at
 * 21 and a numeric count at 22-28. It stops at the first failure. Each failure adds one to both
 * static error counters on FichierAnnexe1 and returns an Erreur tagged Bloquante. A pass returns
 * an Erreur carrying the success text.
 */
package metier.ANNEXE1;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe1;

public class ANXDEB00 {

    /**
     * Fields are filled in the order the checks reach them, so after an early failure the later
     * ones keep whatever they held before the call.
     */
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

/**
 * in is the raw line, idTest the expected declarant identifier, ex the expected year text, and i
 * the line number written into the locally built Erreur; the identifier check receives i as well
 * but builds its own Erreur.
 */
public  Erreur decodeANXDEB00(String in, String idTest, String ex, int i){
            Erreur err = new Erreur();
            err.numLigneErreur = i ;
    if(in != null)
    {
        // An exact length is required before any substring, so every later fixed offset, up to
        // 405, stays in range.
        if(in.length() != 405)
        {
            FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
            FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes + 1 ;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Enregistrement entête de taille invalide, il est de "+in.length()+" caractères au lieu de 405.";
            return err;
        }
        else
        {
            this.type = in.substring(0, 2);
            // compareTo is case-sensitive, so "e1" is rejected, while the document type check
            // below ignores case.
            if(type.compareTo("E1")!=0)
            {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur = "Bloquante";
                err.libelleErreur = "Un fichier relatif à l'annexe 1 doit commencer par un enregistrement de type E1, au lieu de: "+type+".";
                return err;
            }
            // The identifier check signals success only through its message text; any other
            // message makes this method return that Erreur unchanged, after counting it.
            Erreur er= new IdContDec().compareIdContDec(in.substring(2, 14), idTest,i);
            
            if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0)
            {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                return er;
            }
            this.exercice = in.substring(14, 18);
            if (exercice.compareToIgnoreCase(ex) != 0) {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur = "Bloquante";
                err.libelleErreur = "Le fichier a analyser ne relève pas de l'exercice " + ex + " (il est relatif à " + exercice + ")";
                return err;
            }
            this.typeDoc=in.substring(18, 21);
            if(typeDoc.compareToIgnoreCase("An1")!=0)
            {
                 FichierAnnexe1.nbreTotErreurs++;
                 FichierAnnexe1.nbreErreursBloquantes++;
                 err.typeErreur = "Bloquante";
                 err.libelleErreur = "le type fichier est erroné, il est " + typeDoc + " au lieu An1.";
                 return err;
             } 
            this.codeActe=in.charAt(21);
            // Only the characters '0', '1' or '2' pass; a blank or '3' is blocking.
            if((codeActe!='0')&& (codeActe!='1')&&(codeActe!='2')){
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur = "Bloquante";
                err.libelleErreur = "Le code acte indiqué est erroné il est égale à " + codeActe + ", mais il doit être égale à 0, 1 ou 2.";
                return err;
            }
                
            // parseInt rejects blanks or letters in 22-28: "00012 " fails, while "000120" gives
            // 120.
            try {
	    //Pour le nbreTotalBeneficiaires: si c'est numerique  c'est bon soit non c'est faux puisque la position est numerique.
                this.nbreTotalBeneficiaires = Integer.parseInt(in.substring(22, 28));
            } catch (Exception e) {
                FichierAnnexe1.nbreTotErreurs++;
                FichierAnnexe1.nbreErreursBloquantes++;
                err.typeErreur = "Bloquante";
                err.libelleErreur = "Le nombre total des bénéficiaires est invalide, il doit être de type numérique.";
                return err;
            }
            this.nomPrenomRaisonSocialeContDec = in.substring(28, 68);
            this.activiteContDec = in.substring(68, 108);
            // reserve takes the last 177 characters, 228-405; positions 108-228 are not stored by
            // this method.
            this.reserve = in.substring(228, 405);
            
            // A pass carries the same Bloquante tag as a failure, so only the message text
            // distinguishes the two.
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Succè de vérification de l'ANXDEB00.";
            return err;
            
        }
    }
    // Reached only when in is null, which is counted as a blocking size error, so the ternary
    // below always yields 0.
    FichierAnnexe1.nbreTotErreurs = FichierAnnexe1.nbreTotErreurs + 1 ;
     FichierAnnexe1.nbreErreursBloquantes = FichierAnnexe1.nbreErreursBloquantes + 1 ;
    err.typeErreur = "Bloquante";
    err.libelleErreur = "Enregistrement entête de taille invalide, il est de "+(in == null ? 0 : in.length())+" caractères au lieu de 405.";
    return err;
    }
}
