package metier.FileTester;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

import metier.DECEMP.DECEMP00;
import metier.DECEMP.DECEMP48;
import metier.DECEMP.DECEMPX;
import metier.Erreurs.Erreur;

public class FichierRecap {

    String pathFile; // le chemin d'acces au tableau recapitulatif

    public static int nbreTotLignes; // le nombre total d'enregistrement
    public static int nbreTotErreurs; // le nombre total d'erreurs
    public static int nbreErreursBloquantes; // le nombre total d'erreurs
    // bloquantes

    /* Constructeur par defaut */
    public FichierRecap() {

    }

    /** constructeur prenant en argument le fichier recapitulatif */
    public FichierRecap(String pathFile) {
        this.pathFile = pathFile;
        // The counters are static, so they are shared by all instances and reset only by this
        // constructor.
        nbreTotLignes = 0;
        nbreTotErreurs = 0;
        nbreErreursBloquantes = 0;
    }

    public ArrayList decodeFile(String idTest, String exercice) {
        ArrayList<Erreur> res = new ArrayList<Erreur>();
        Erreur er;
        int pRef = 0;
        int n = 0;

        try {
            // Compte les lignes du fichier : il doit y en avoir 49
            BufferedReader buff1 = new BufferedReader(new FileReader(pathFile));
            String line1 = buff1.readLine();

            // n ends equal to the number of lines, e.g. 49 for a 49-line file and 0 for an empty
            // one.
            while (line1 != null) {
                line1 = buff1.readLine();
                n++;
            }
            buff1.close();
            nbreTotLignes = n;

            if (n == 49) {

                BufferedReader buff = new BufferedReader(new FileReader(pathFile));

                String line = buff.readLine();

                while (line != null) {

                    Erreur tamp;
                    // Record position picks the decoder: 0 goes to DECEMP00, 1 to 47 to DECEMPX,
                    // and the last record (48) to DECEMP48.
                    if (pRef == 0) {
                        tamp = new DECEMP00().decodeDECEMP00(line, idTest, exercice, pRef);
                    } else if (pRef != 48) {
                        tamp = new DECEMPX(pRef).decodeDECEMPX(line, pRef);
                    } else {
                        tamp = new DECEMP48().decodeDECEMP48(line, pRef);
                    }
                    // Only results whose label lacks "Succè" are kept as errors.
                    if (!tamp.libelleErreur.contains("Succè")) {
                        res.add(tamp);
                    }
                    pRef++;
                    line = buff.readLine();
                }
                buff.close();

            } else {
                // Rempli ls classe erreur avec les valeurs adéquates afin de
                // bloquer l'éxécution par la suite
                er = new Erreur();
                er.typeErreur = "Bloquantes";
                er.numLigneErreur = 0;
                er.libelleErreur = "Le fichier relatif au tableau récapitulatif doit contenir 49 enregistrements. Celui qui a été analysé contient " + n + " enregistrements.";

                res.add(er);

                // Only this path sets the error counters.
                FichierRecap.nbreTotErreurs = 1;
                FichierRecap.nbreErreursBloquantes = 1;

            }

        } catch (Exception e) {
            // On any exception, the errors gathered so far are returned, with one blocking error
            // for the exception at the record being read.
            er = new Erreur();
            er.typeErreur = "Bloquante";
            er.numLigneErreur = pRef;
            er.libelleErreur = "Le fichier n'a pas pu être lu ou décodé : " + e.getMessage();
            res.add(er);
            FichierRecap.nbreTotErreurs++;
            FichierRecap.nbreErreursBloquantes++;
            return res;
        }
        return res;
    }
}
