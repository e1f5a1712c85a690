/*
 * Decodes and validates the 405-character E4 header record that opens an annex-4 file. It uses the
 * same scheme as the beneficiary decoder: checks run in record order, and the first failure adds
 * one to the shared FichierAnnexe4 error counters and returns a "Bloquante" Erreur holding line
 * number i. Tag, taxpayer identifier, fiscal year, document type, code acte and beneficiary count
 * are checked; the name, activity, address and reserve are copied unchecked.
 */
package metier.ANNEXE4;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe4;

public class ANXDEB00
{
    String type; // 2 char
    IdContDec idContDec; // 12 Char
    String exercice; // 4 char
    String typeDoc; // (An4) 3 Char
    /*E4  Un fichier relatif  à l’annexe 4 doit commencer par un enregistrement de type
    E4 définissant le nombre total des bénéficiaires, le type d’état et le code acte. */
    char codeActe;  // 0, 1 ou 2
    Integer nbreTotalBeneficiaires ; // 6 Char
    String nomPrenomRaisonSocialeContDec; //40 Char
    String activiteContDec; //40 Char
    String adrcontDec; //120 Char
    String reserve; //177 Char

    public Erreur decodeANXDEB00(String in, String idTest, String ex, int i)
    {
        Erreur err = new Erreur();
        err.numLigneErreur=i;
        if(in == null || in.length()!=405)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Enregistrement entête de taille invalide, il est de "+(in == null ? 0 : in.length())+" caractères au lieu de 405.";
            return err;
        }
        type = in.substring(0,2);
        // The tag is compared case-sensitively, but typeDoc below is compared ignoring case, so
        // "AN4" or "an4" pass.
        if(type.compareTo("E4")!=0)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur="Bloquante";
            err.libelleErreur= "Un fichier relatif à l'annexe 4 doit commencer par un enregistrement de type E4, au lieu de: "+type+".";
            return err;
        }

        // comparaison de l'idContribuable dans les deux fichiers
        Erreur er = new IdContDec().compareIdContDec(in.substring(2,14),idTest,i);
        // As in the beneficiary decoder, success from IdContDec is recognised only by its exact
        // label, and its own Erreur is returned on failure.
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

        typeDoc=in.substring(18,21);
        if(typeDoc.compareToIgnoreCase("An4")!=0)
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur="Bloquante";
            err.libelleErreur= "Le type fichier est erroné, il est "+typeDoc+" au lieu An4.";
            return err;
        }


        // Character 21 holds the code acte; only '0', '1' or '2' pass.
        codeActe= in.charAt(21);
        if(codeActe!='0' && codeActe!='1' && codeActe!='2')
        {
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur="Bloquante";
            err.libelleErreur= "Le code acte indiqué est erroné il est égale à "+codeActe+", mais il doit être égale à 0, 1 ou 2.";
            return err;
        }

        // Characters 22 to 28 must parse as an int; blanks or letters throw and are reported as
        // blocking.
        try { this.nbreTotalBeneficiaires = Integer.parseInt(in.substring(22,28)); }
        catch(Exception e){
            FichierAnnexe4.nbreTotErreurs++;
            FichierAnnexe4.nbreErreursBloquantes++;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Le nombre total des bénéficiaires est invalide, il doit être de type numérique.";
            return err;
        }
        nomPrenomRaisonSocialeContDec = in.substring(28,68);
        activiteContDec = in.substring(68,108);
        adrcontDec= in.substring(108,228);
        // The reserve spans characters 228 to 405, 177 of them, so the field widths add up to the
        // 405 checked at the start.
        reserve= in.substring(228,405);

        err.typeErreur ="";
        err.libelleErreur= "Succè de vérification de l'ANXDEB00.";
        return err;

    }
}
