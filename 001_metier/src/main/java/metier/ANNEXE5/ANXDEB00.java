/*
 * Checks the 405-character header line of an annex 5 file and stores its fields. decodeANXDEB00
 * checks, in order, the length, the E5 prefix, the declarant identifier through IdContDec, the
 * fiscal year, the document type, the act code and the beneficiary count. It stops at the first
 * failure and raises the shared FichierAnnexe5 error counters for it.
 */
package metier.ANNEXE5;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe5;

/**
 * The fields hold the pieces of the last header decoded; a failed check leaves later fields as the
 * previous call set them.
 */
public class ANXDEB00 {
        //Déclaration des variables à extraire dans un fichier relatif à l'annexe 5
        String type; //E5
        IdContDec idContDec;
        String exercice;
        String typeDoc; //AN5
        char codeActe;
        /**
         * Columns 22–28, parsed with Integer.parseInt, so an optional sign is accepted but blanks
         * are not.
         */
        Integer nbreTotalBeneficiaires;
        String nomPrenomRaisonSocialeContDec;
        String activiteContDec;
        String adrcontDec;
        /**
         * Columns 228–405, 177 characters, copied unchecked.
         */
        String reserve;

        public ANXDEB00() {
        }

        //Déclaration de la méthode decodeANXDEB00 permettant de tester l'enregistrement entête de l'annexe 5
        public Erreur decodeANXDEB00(String in, String idTest, String ex, int i) {
                Erreur err = new Erreur();
                err.numLigneErreur = i;
                if (in != null && in.length() == 405) {
                        //Vérifier que le type d'enregistrement est bien "E5"
                        this.type = in.substring(0, 2);
                        // The prefix is tested first, and the remaining checks follow without
                        // nesting; a line that does not start with exactly E5 fails whatever else
                        // it holds.
                        if (this.type.compareTo("E5") != 0) {
                                FichierAnnexe5.nbreTotErreurs++;
                                FichierAnnexe5.nbreErreursBloquantes++;
                                err.typeErreur = "Bloquante";
                                err.libelleErreur = "Un fichier relatif à l'annexe 5 doit commencer par un enregistrement de type E5, au lieu de: " + this.type + ".";
                                return err;
                        }

                                //Vérification de l'identifiant contribuable déclarant

                                Erreur er = new IdContDec().compareIdContDec(in.substring(2, 14),idTest,i);

                                // The declarant check counts as passed only when its message
                                // equals this literal, ignoring case; otherwise its Erreur is
                                // returned as it is.
                                if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")==0)
                                {

                                        //get exercise from the annexe file and check this one with the exercise passed as parameter
                                        this.exercice = in.substring(14, 18);

                                        if (this.exercice.compareToIgnoreCase(ex) != 0) {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur = "Le fichier a analyser ne relève pas de l'exercice " + ex + " (il est relatif à " + this.exercice + ")";
                                                return err;
                                        }

                                        this.typeDoc=in.substring(18,21);
                                        // The comparison ignores case, so AN5 and an5 pass as well
                                        // as An5.
                                        if(this.typeDoc.compareToIgnoreCase("An5")!=0)
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur = "Le type fichier est erroné, il est " + typeDoc + " au lieu An5.";
                                                return err;
                                        }
                                        this.codeActe=in.charAt(21);
                                        // Column 21 must be one of the three digits 0, 1 or 2.
                                        if(this.codeActe!='0' && this.codeActe!='1' && this.codeActe!='2')
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur = "Le code acte indiqué est erroné il est égale à " + codeActe + ", mais il doit être égale à 0, 1 ou 2.";
                                                return err;
                                        }
                                        try
                                        {
                                                // The count is parsed but not compared in this class
                                                // with the number of beneficiary lines.
                                                this.nbreTotalBeneficiaires=Integer.parseInt(in.substring(22,28));
                                        }
                                        catch(Exception e)
                                        {
                                                FichierAnnexe5.nbreTotErreurs++;
                                                FichierAnnexe5.nbreErreursBloquantes++;
                                                err.typeErreur = "Bloquante";
                                                err.libelleErreur = "Le nombre total des bénéficiaires est invalide, il doit être de type numérique.";
                                                return err;
                                        }
                                        // The declarant's name, activity and address (columns
                                        // 28–68, 68–108 and 108–228) are stored without any blank
                                        // check, unlike nature 2 beneficiary lines.
                                        this.nomPrenomRaisonSocialeContDec=in.substring(28,68);
                                        this.activiteContDec=in.substring(68,108);
                                        this.adrcontDec=in.substring(108,228);
                                        this.reserve=in.substring(228,405);
                                        // Success is marked by an empty type and this message.
                                        err.typeErreur="";
                                        err.libelleErreur="Succè de vérification de l'ANXDEB00.";
                                        return err;
                                }
                        else
                                {
                                        FichierAnnexe5.nbreTotErreurs++;
                                        FichierAnnexe5.nbreErreursBloquantes++;
                                        return er;
                                }
                } else {
                        FichierAnnexe5.nbreTotErreurs++;
                        FichierAnnexe5.nbreErreursBloquantes++;
                        err.typeErreur = "Bloquante";
                        // A null line is reported as 0 characters.
                        err.libelleErreur = "Enregistrement entête de taille invalide, il est de " + (in == null ? 0 : in.length()) + " caractères au lieu de 405.";
                        return err;
                }
        }

}
