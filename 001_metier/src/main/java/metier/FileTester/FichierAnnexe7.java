package metier.FileTester;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import metier.ANNEXE7.ANXBEN07;
import metier.ANNEXE7.ANXDEB00;
import metier.ANNEXE7.ANXFIN07;
import metier.Erreurs.Erreur;

/**
 * Checks an annex 7 file record by record: the header ANXDEB00 first, the trailer ANXFIN07 last
 * and the beneficiaries ANXBEN07 in between. The counters are static, so all instances share
 * them.
 */
public class FichierAnnexe7 {

    String pathFile;

    public static int nbreTotLignes;
    public static int nbreTotErreurs;
    public static int nbreErreursBloquantes;

    public FichierAnnexe7(){

    }

    /**
     * Resets the shared static counters.
     */
    public FichierAnnexe7(String pathFile){
        this.pathFile = pathFile;
        FichierAnnexe7.nbreTotLignes = 0;
        FichierAnnexe7.nbreTotErreurs = 0;
        FichierAnnexe7.nbreErreursBloquantes = 0;
    }

    public ArrayList decodeFile (String idTest, String exercice){
        ArrayList<Erreur> res = new ArrayList<Erreur>();
        Erreur tamp;
        try (BufferedReader buff = new BufferedReader(new FileReader(this.pathFile))) {
            List<String> lignes = buff.lines().collect(Collectors.toList());
            FichierAnnexe7.nbreTotLignes = lignes.size();
            for (int i = 0; i < lignes.size(); i++) {
                String line = lignes.get(i);
                if (i == 0) {
                    tamp = new ANXDEB00().decodeANXDEB00(line, idTest, exercice, i);
                }
                else if (i != lignes.size() - 1) {
                    tamp = new ANXBEN07().decodeANXBEN07(line, idTest, exercice, i);
                }
                else {
                    tamp = new ANXFIN07().decodeANXFIN07(line, idTest, exercice, i);
                }
                // Only a message without "Succè" is kept as an error.
                if (!tamp.libelleErreur.contains("Succè")) {
                    res.add(tamp);
                }
            }
        }
        catch (Exception ex) {
            // A read or decode exception ends the check; the errors found so far are
            // returned, with one blocking error for the file.
            tamp = new Erreur();
            tamp.typeErreur = "Bloquante";
            tamp.libelleErreur = "Le fichier n'a pas pu être lu ou décodé : " + ex.getMessage();
            res.add(tamp);
            FichierAnnexe7.nbreTotErreurs++;
            FichierAnnexe7.nbreErreursBloquantes++;
        }
        return res;
    }
}
