/*
 * Checks a recap-table file that must hold exactly 41 text records, and collects the errors found.
 * decodeFile reads the file once to count its lines. Only if there are 41 does it read the file
 * again, passing each record to a decoder chosen by its position and keeping every result that is
 * not a success. The static counters hold the line count and error totals of the latest run, and
 * the path constructor resets them to zero.
 */
package metier.FileTester;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

import metier.DECEMP.DECEMP00;
import metier.DECEMP.DECEMP40;
import metier.DECEMP.DECEMPX;
import metier.Erreurs.Erreur;

public class FichierRecap{
    String pathFile;
    /**
     * Static, so these counters are shared by every instance, and each run overwrites the totals
     * of the one before.
     */
    public static int nbreTotLignes;
    public static int nbreTotErreurs;
    public static int nbreErreursBloquantes;
    public FichierRecap(){}
    public FichierRecap(String pathFile){
        this.pathFile = pathFile;
         nbreTotLignes = 0;
         nbreTotErreurs = 0;
         nbreErreursBloquantes = 0;
    }
    public ArrayList decodeFile(String idTest,String exercice){
        ArrayList<Erreur> res = new ArrayList<>();
        int i=0;
        try {
            int n=0;
            BufferedReader buff1= new BufferedReader(new FileReader(pathFile));
            String line1 = buff1.readLine();
            // After the loop, n equals the number of lines: a three-line file gives n=3 and an
            // empty file gives n=0.
            while(line1!=null){
                line1  = buff1.readLine();
                n++;
            }
            buff1.close();
            FichierRecap.nbreTotLignes= n;
            // Any other count produces a single blocking error with line number 0, and no record
            // is decoded.
            if(n!=41){
                Erreur er = new Erreur();
                er.typeErreur="Bloquantes";
                er.numLigneErreur=0;
                er.libelleErreur = "Le fichier relatif au tableau récapitulatif doit contenir 41 enregistrements. Celui qui a été analysé contient "+n+" enregistrements.";
                res.add(er);
                FichierRecap.nbreTotErreurs=1;
                FichierRecap.nbreErreursBloquantes=1;
            }
            else{
                BufferedReader buff= new BufferedReader(new FileReader(pathFile));
                // Closed when the loop ends or a decoder throws.
                try (buff) {
                    String line = buff.readLine();

                    while (line != null)
                    {
                        Erreur tamp;
                        // Record 0 also receives the test id and exercise, records 1 to 39 go to a
                        // DECEMPX built with their index, and record 40 goes to DECEMP40.
                        if(i==0){
                            tamp = new DECEMP00().decodeDECEMP00(line,idTest,exercice,i);
                        }
                        else if(i!=40){
                            tamp = new DECEMPX(i).decodeDECEMPX(line,i);
                        }
                        else{
                            tamp = new DECEMP40().decodeDECEMP40(line, i);
                        }
                        // A result whose message contains "Succè" counts as a success and is left
                        // out of the list.
                        if(!tamp.libelleErreur.contains("Succ\u00e8")){
                            res.add(tamp);
                        }
                        i++;
                        line = buff.readLine();
                    }
                }
            }
        }
        catch (Exception e){
            // One blocking error for the exception, at the record being read.
            Erreur er = new Erreur();
            er.typeErreur="Bloquante";
            // i is the index of the record being decoded when the exception was thrown, or 0 if
            // reading failed during the count.
            er.numLigneErreur=i;
            er.libelleErreur = "Le fichier n'a pas pu être lu ou décodé : "+e.getMessage();
            res.add(er);
            FichierRecap.nbreTotErreurs++;
            FichierRecap.nbreErreursBloquantes++;
            return res;
        }
        return res;
    }
}
