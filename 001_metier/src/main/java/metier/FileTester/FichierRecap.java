/*
 * Checks a summary-table file in two passes over the file at pathFile. The first pass only counts
 * lines, and any count other than 39 yields a single blocking error without decoding. The second
 * pass decodes each line with a decoder chosen by its zero-based position: DECEMP00 for the first,
 * with the test id and year, DECEMP37 for index 38, and DECEMPX built with the index for the
 * others. Only results whose label lacks "Succè" are returned. The counters are static, so each
 * instance sees the same counts, and the path constructor resets them.
 */
package metier.FileTester;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

import metier.DECEMP.DECEMP00;
import metier.DECEMP.DECEMP37;
import metier.DECEMP.DECEMPX;
import metier.Erreurs.Erreur;

public class FichierRecap {
    
    String pathFile;
    
    /**
     * Static, so one set of counts serves every FichierRecap; constructing with a path zeroes all
     * three before a new check.
     */
    public static int nbreTotLignes ;
    public static int nbreTotErreurs ;
    public static int nbreErreursBloquantes ;
    
    /**
     * Leaves pathFile null and the static counters as they were, so decodeFile on this instance
     * reads no file.
     */
    public FichierRecap(){
        
    }
    
    public FichierRecap(String pathFile){
        this.pathFile = pathFile;
        FichierRecap.nbreTotLignes = 0;
        FichierRecap.nbreTotErreurs = 0;
        FichierRecap.nbreErreursBloquantes = 0;
    }
        
    public ArrayList decodeFile (String idTest, String exercice){
        ArrayList<Erreur> res = new ArrayList<Erreur>();
        Erreur tamp ;
        String line = null;
        int i = 0, n = 0;
        try {
            BufferedReader buff1 = new BufferedReader (new FileReader (this.pathFile));
            // This pass only counts records, so the size rule is applied before any decoder runs
            // and the file is then reopened from the start.
            for ( String line1 = buff1.readLine(); line1 != null; line1 = buff1.readLine()) {
                n++;
            }
            buff1.close();
        FichierRecap.nbreTotLignes = n;
        
        if (n != 39) {
                Erreur er = new Erreur();
                er.typeErreur = "Bloquantes";
                er.numLigneErreur = 0;
                er.libelleErreur = "Le fichier relatif au tableau récapitulatif doit contenir 39 enregistrements. Celui qui a été analysé contient "+n+" enregistrements.";
            res.add(er);
            FichierRecap.nbreTotErreurs = 1;
            FichierRecap.nbreErreursBloquantes = 1;
            return res;
        } 
        BufferedReader buff = new BufferedReader (new FileReader (this.pathFile));
        // Closed when the loop ends or a decoder throws.
        try (buff) {
            for ( line = buff.readLine(); (line != null) ; line = buff.readLine()) {
                // i is the zero-based record index: 0 is the opening record and 38 is the 39th and
                // last, which the count check guarantees exists.
                if (i == 0) {            
                    tamp = new DECEMP00().decodeDECEMP00 (line, idTest, exercice, i);
                }
                else {
                    if (i != 38) {
                        tamp = new DECEMPX(i).decodeDECEMPX(line, i);
                    }
                    else {
                        tamp = new DECEMP37().decodeDECEMP37(line, i);
                    }
                }
                // Decoders report success through the label text, so any result whose label lacks
                // "Succè" is kept as an error; the counters are not changed in this loop.
                if (!tamp.libelleErreur.contains("Succè")) {
                    res.add(tamp);
                }
                i++;
            }
        }
        }
        catch (Exception ex) {
            // Any read or decode exception ends the check with the errors gathered so far, and one
            // blocking error for the exception itself, at the record being read.
            tamp = new Erreur();
            tamp.numLigneErreur = i;
            tamp.typeErreur = "Bloquante";
            tamp.libelleErreur = "Le fichier n'a pas pu être lu ou décodé : " + ex.getMessage();
            res.add(tamp);
            FichierRecap.nbreTotErreurs++;
            FichierRecap.nbreErreursBloquantes++;
            return res;
        }
        return res;
    }
}
