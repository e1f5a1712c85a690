/*
 * Validates the beneficiary identifier of an annex record, with one method per identifier type.
 * Type 2 is a plain number of up to 8 significant digits, and type 1 is a fiscal matricule made of
 * digits, a control key letter, a category letter and an establishment number. Each method returns
 * an Erreur; a passing identifier gets a label starting with "Succès" and no type. Each failure
 * increments nbreTotErreurs on FichierAnnexe1 to FichierAnnexe6, chosen by typeAnnexe '1' to '6'.
 * Any other typeAnnexe increments no counter. These counters are the only state the two methods
 * touch outside the returned object.
 */
package metier.IdBen;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe1;
import metier.FileTester.FichierAnnexe2;
import metier.FileTester.FichierAnnexe3;
import metier.FileTester.FichierAnnexe4;
import metier.FileTester.FichierAnnexe5;
import metier.FileTester.FichierAnnexe6;

public class VerifIdBen {

    /**
     * Accepts a trimmed non-negative integer of 1 to 7 significant digits, or 8 digits starting
     * with 1; on success only the label is set, leaving line and type at their defaults.
     */
    public Erreur verifIdBenWhenTypeIdIs2(String input, int numLigne, char typeAnnexe) {
        Erreur err = new Erreur();
        // Blank or all-space input is reported as absent before parsing, so it never reaches the
        // non-numeric message.
        String ch = input.trim();
        if (ch.length() == 0) {
            err.numLigneErreur = numLigne;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Identifiant bénéficiaire abscent.";
            if (typeAnnexe == '1') {
                FichierAnnexe1.nbreTotErreurs++;
            } else if (typeAnnexe == '2') {
                FichierAnnexe2.nbreTotErreurs++;
            } else if (typeAnnexe == '3') {
                FichierAnnexe3.nbreTotErreurs++;
            } else if (typeAnnexe == '4') {
                FichierAnnexe4.nbreTotErreurs++;
            } else if (typeAnnexe == '5') {
                FichierAnnexe5.nbreTotErreurs++;
            } else if (typeAnnexe == '6') {
                FichierAnnexe6.nbreTotErreurs++;
            }
            return err;
        }
        try {
            // Values outside int range fail parsing and are reported as non-numeric, and so are
            // negative values.
            Integer i = Integer.parseInt(input.trim());
            if (i.intValue() < 0) {
                throw new NumberFormatException(ch);
            }
            // Digits are counted on the parsed value, so leading zeros do not count: "01234567"
            // becomes 1234567, has 7 digits and passes.
            String id = Integer.toString(i.intValue());
            int idLength = id.length();
            // For example, "123456789" has 9 digits and is rejected as an erroneous CIN.
            if (idLength > 8) {
                err.numLigneErreur = numLigne;
                err.typeErreur = "Bloquante";
                err.libelleErreur = "Numero CIN érroné.";
                if (typeAnnexe == '1') {
                    FichierAnnexe1.nbreTotErreurs++;
                } else if (typeAnnexe == '2') {
                    FichierAnnexe2.nbreTotErreurs++;
                } else if (typeAnnexe == '3') {
                    FichierAnnexe3.nbreTotErreurs++;
                } else if (typeAnnexe == '4') {
                    FichierAnnexe4.nbreTotErreurs++;
                } else if (typeAnnexe == '5') {
                    FichierAnnexe5.nbreTotErreurs++;
                } else if (typeAnnexe == '6') {
                    FichierAnnexe6.nbreTotErreurs++;
                }
                return err;
            }
            // The canonical string always has at least one character, so in practice only a zero
            // value such as "0000" lands here, as absent rather than erroneous.
            if (idLength == 0 || i.intValue() == 0) {
                err.numLigneErreur = numLigne;
                err.typeErreur = "Bloquante";
                err.libelleErreur = "Identifiant bénéficiaire abscent.";
                if (typeAnnexe == '1') {
                    FichierAnnexe1.nbreTotErreurs++;
                } else if (typeAnnexe == '2') {
                    FichierAnnexe2.nbreTotErreurs++;
                } else if (typeAnnexe == '3') {
                    FichierAnnexe3.nbreTotErreurs++;
                } else if (typeAnnexe == '4') {
                    FichierAnnexe4.nbreTotErreurs++;
                } else if (typeAnnexe == '5') {
                    FichierAnnexe5.nbreTotErreurs++;
                } else if (typeAnnexe == '6') {
                    FichierAnnexe6.nbreTotErreurs++;
                }
                return err;
            }
            // The canonical form has no leading zero, so an 8-digit value must start with exactly
            // 1: 12345678 passes and 20000000 fails.
            if (idLength == 8) {
                char firstDigit = id.charAt(0);
                int fD = Integer.parseInt(firstDigit + "");
                if (fD >= 2) {
                    err.numLigneErreur = numLigne;
                    err.typeErreur = "Bloquante";
                    err.libelleErreur = "Numero CIN érroné.";
                    if (typeAnnexe == '1') {
                        FichierAnnexe1.nbreTotErreurs++;
                    } else if (typeAnnexe == '2') {
                        FichierAnnexe2.nbreTotErreurs++;
                    } else if (typeAnnexe == '3') {
                        FichierAnnexe3.nbreTotErreurs++;
                    } else if (typeAnnexe == '4') {
                        FichierAnnexe4.nbreTotErreurs++;
                    } else if (typeAnnexe == '5') {
                        FichierAnnexe5.nbreTotErreurs++;
                    } else if (typeAnnexe == '6') {
                        FichierAnnexe6.nbreTotErreurs++;
                    }
                    return err;
                }
                err.libelleErreur = "Succès de vérification de l'identifiant bénéficiaire.";
                return err;
            }


            // Values of 1 to 7 significant digits pass with no further check.
            err.libelleErreur = "Succès de vérification de l'identifiant bénéficiaire.";
            return err;
        } catch (Exception ex) {
            err.numLigneErreur = numLigne;
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Numéro CIN érroné. Il doit être de type numérique.";
            if (typeAnnexe == '1') {
                FichierAnnexe1.nbreTotErreurs++;
            } else if (typeAnnexe == '2') {
                FichierAnnexe2.nbreTotErreurs++;
            } else if (typeAnnexe == '3') {
                FichierAnnexe3.nbreTotErreurs++;
            } else if (typeAnnexe == '4') {
                FichierAnnexe4.nbreTotErreurs++;
            } else if (typeAnnexe == '5') {
                FichierAnnexe5.nbreTotErreurs++;
            } else if (typeAnnexe == '6') {
                FichierAnnexe6.nbreTotErreurs++;
            }
            return err;
        }
    }

    /**
     * Checks, in this order: no leading digits or a zero number (absent), 8 or more significant
     * digits, a remainder too short, the control key, then category and establishment. The line
     * number is set on every result, including success.
     */
    public Erreur verifIdBenWhenTypeIdIs1(String input, int numLigne, char typeAnnexe) {
        Erreur err = new Erreur();
        err.numLigneErreur = numLigne;
        String var_chaine = "";
        String var_matricule = "";
        char var_c, var_cle = 0, var_categorie = 0;
        String var_etab = "";
        // Only ASCII letters and digits are kept, so separators vanish: "1234567/R/M/000" becomes
        // "1234567RM000".
        for (int i = 0; i < input.length(); i++) {
            var_c = input.charAt(i);
            if ((var_c >= '0' && var_c <= '9') || (var_c >= 'A' && var_c <= 'Z') || (var_c >= 'a' && var_c <= 'z')) {
                var_chaine = var_chaine.concat(var_c + "");
            }
        }
        int j;
        char var_m;
        // The matricule is the run of digits before the first non-digit; everything from that
        // point, later digits included, forms the remainder.
        for (j = 0; j < var_chaine.length(); j++) {
            var_m = var_chaine.charAt(j);
            if (var_m >= '0' && var_m <= '9') {
                var_matricule = var_matricule.concat(var_m + "");
            } else {
                break;
            }
        }
        String var_reste = var_chaine.substring(j, var_chaine.length());
        // Input that starts with a letter, such as "R1234567", has no leading digits and is
        // reported as absent.
        if (var_matricule.length() == 0) {
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Identifiant bénéficiaire absent.";            
            if (typeAnnexe == '1') {
                FichierAnnexe1.nbreTotErreurs++;
            } else if (typeAnnexe == '2') {
                FichierAnnexe2.nbreTotErreurs++;
            } else if (typeAnnexe == '3') {
                FichierAnnexe3.nbreTotErreurs++;
            } else if (typeAnnexe == '4') {
                FichierAnnexe4.nbreTotErreurs++;
            } else if (typeAnnexe == '5') {
                FichierAnnexe5.nbreTotErreurs++;
            } else if (typeAnnexe == '6') {
                FichierAnnexe6.nbreTotErreurs++;
            }
            return err;
        }
        Long num;
        int numSize = 0;
        try {
            // A digit run too long for a long throws here and ends in the outer catch; matNet
            // drops leading zeros, so "0001234" has size 4.
            num = new Long(var_matricule);
            String matNet = num.toString();
            numSize = matNet.length();
            if (num.longValue() == 0l) {
                err.typeErreur = "Bloquante";
                err.libelleErreur = "Identifiant bénéficiaire absent.";                
                if (typeAnnexe == '1') {
                    FichierAnnexe1.nbreTotErreurs++;
                } else if (typeAnnexe == '2') {
                    FichierAnnexe2.nbreTotErreurs++;
                } else if (typeAnnexe == '3') {
                    FichierAnnexe3.nbreTotErreurs++;
                } else if (typeAnnexe == '4') {
                    FichierAnnexe4.nbreTotErreurs++;
                } else if (typeAnnexe == '5') {
                    FichierAnnexe5.nbreTotErreurs++;
                } else if (typeAnnexe == '6') {
                    FichierAnnexe6.nbreTotErreurs++;
                }
                return err;
            }
            // At most 7 significant digits are allowed, matching the 7-digit padding used by the
            // key computation below.
            if (numSize >= 8) {
                err.typeErreur = "Bloquante";
                err.libelleErreur = "Identifiant bénéficiaire erroné.";                
                if (typeAnnexe == '1') {
                    FichierAnnexe1.nbreTotErreurs++;
                } else if (typeAnnexe == '2') {
                    FichierAnnexe2.nbreTotErreurs++;
                } else if (typeAnnexe == '3') {
                    FichierAnnexe3.nbreTotErreurs++;
                } else if (typeAnnexe == '4') {
                    FichierAnnexe4.nbreTotErreurs++;
                } else if (typeAnnexe == '5') {
                    FichierAnnexe5.nbreTotErreurs++;
                } else if (typeAnnexe == '6') {
                    FichierAnnexe6.nbreTotErreurs++;
                }
                return err;
            }
            // The remainder must hold at least the key and the category letter, so "1234567R"
            // alone is rejected.
            if (var_reste.length() <= 1) {
                err.typeErreur = "Bloquante";
                err.libelleErreur = " La Cle du matricule fiscal ou le code categorie est manquant.";                
                if (typeAnnexe == '1') {
                    FichierAnnexe1.nbreTotErreurs++;
                } else if (typeAnnexe == '2') {
                    FichierAnnexe2.nbreTotErreurs++;
                } else if (typeAnnexe == '3') {
                    FichierAnnexe3.nbreTotErreurs++;
                } else if (typeAnnexe == '4') {
                    FichierAnnexe4.nbreTotErreurs++;
                } else if (typeAnnexe == '5') {
                    FichierAnnexe5.nbreTotErreurs++;
                } else if (typeAnnexe == '6') {
                    FichierAnnexe6.nbreTotErreurs++;
                }
                return err;
            }
            // The layout is chosen by remainder length. 2 ("RM") gives key R and category M. 3
            // gives key first and category third. 4 uses a third character of '0' to choose the
            // second as category, otherwise the third. 5 ("RM001") adds establishment "001". 6
            // ("RXE001") takes key 0, category 2 and establishment 3 to 5. Remainders over 6 leave
            // the key as char 0, which matches no letter, so they fail at the key check.
            if (var_reste.length() == 2) {
                var_cle = var_reste.charAt(0);
                var_categorie = var_reste.charAt(1);
                var_etab = "000";
            } else if (var_reste.length() == 3) {
                var_cle = var_reste.charAt(0);
                var_categorie = var_reste.charAt(2);
                var_etab = "000";
            } else if (var_reste.length() == 4) {
                char troisiemeChar = var_reste.charAt(2);
                if (troisiemeChar == '0') {
                    var_cle = var_reste.charAt(0);
                    var_categorie = var_reste.charAt(1);
                    var_etab = "000";
                } else {
                    var_cle = var_reste.charAt(0);
                    var_categorie = var_reste.charAt(2);
                    var_etab = "000";
                }
            } else if (var_reste.length() == 5) {
                var_cle = var_reste.charAt(0);
                var_categorie = var_reste.charAt(1);
                var_etab = var_reste.substring(2, 5);
            } else if (var_reste.length() == 6) {
                var_cle = var_reste.charAt(0);
                var_categorie = var_reste.charAt(2);
                var_etab = var_reste.substring(3, 6);
            }
            // 23 letters, leaving out I, O and U, indexed by the key sum modulo 23.
            String alpha = "ABCDEFGHJKLMNPQRSTVWXYZ";
            String zeros = "0000000";
            // Pads the digits to exactly 7 characters, so "1234" becomes "0001234"; the size check
            // above keeps the substring length from going negative.
            String matricule = zeros.substring(0, 7 - matNet.length()).concat(matNet);
            // control key: weighted sum of the 7 padded digits, modulo 23
            int position = Integer.parseInt("" + matricule.charAt(0)) * 7 + Integer.parseInt("" + matricule.charAt(1)) * 6 + Integer.parseInt("" + matricule.charAt(2)) * 5 + Integer.parseInt("" + matricule.charAt(3)) * 4 + Integer.parseInt("" + matricule.charAt(4)) * 3 + Integer.parseInt("" + matricule.charAt(5)) * 2 + Integer.parseInt("" + matricule.charAt(6));
            // Worked example: 1234567 gives 1·7+2·6+3·5+4·4+5·3+6·2+7 = 84, 84 % 23 = 15, and
            // alpha[15] is 'R'. The comparison is case-sensitive, so a lowercase key fails.
            char c = alpha.charAt(position % 23);
            if (c != var_cle) {
                err.typeErreur = "Bloquante";
                err.libelleErreur = "Clé identifiant bénéficiaire invalide.";                
                if (typeAnnexe == '1') {
                    FichierAnnexe1.nbreTotErreurs++;
                } else if (typeAnnexe == '2') {
                    FichierAnnexe2.nbreTotErreurs++;
                } else if (typeAnnexe == '3') {
                    FichierAnnexe3.nbreTotErreurs++;
                } else if (typeAnnexe == '4') {
                    FichierAnnexe4.nbreTotErreurs++;
                } else if (typeAnnexe == '5') {
                    FichierAnnexe5.nbreTotErreurs++;
                } else if (typeAnnexe == '6') {
                    FichierAnnexe6.nbreTotErreurs++;
                }
                return err;
            }
            Integer numEtablis;
            // Category E needs an establishment from 1 to 999. The layouts of length 2 to 4 set
            // "000" and fail here, and non-digit establishment characters fail parsing and get the
            // same message.
            if (var_categorie == 'E') {
                try {
                    numEtablis = Integer.parseInt(var_etab);
                    if (numEtablis.intValue() < 1 || numEtablis.intValue() > 999) {
                        throw new Exception();
                    }
                } catch (Exception e) {
                    err.typeErreur = "Bloquante";
                    err.libelleErreur = "Numéro établissement erroné. Il doit être compris entre 001 et 999.";
                    if (typeAnnexe == '1') {
                        FichierAnnexe1.nbreTotErreurs++;
                    } else if (typeAnnexe == '2') {
                        FichierAnnexe2.nbreTotErreurs++;
                    } else if (typeAnnexe == '3') {
                        FichierAnnexe3.nbreTotErreurs++;
                    } else if (typeAnnexe == '4') {
                        FichierAnnexe4.nbreTotErreurs++;
                    } else if (typeAnnexe == '5') {
                        FichierAnnexe5.nbreTotErreurs++;
                    } else if (typeAnnexe == '6') {
                        FichierAnnexe6.nbreTotErreurs++;
                    }
                    return err;
                }
            } else {
                // Categories C, P, M and N need establishment 000, which every layout of length 2
                // to 4 supplies; "001" with category M is rejected.
                if (var_categorie == 'C' || var_categorie == 'P' || var_categorie == 'M' || var_categorie == 'N') {
                    try {
                        numEtablis = Integer.parseInt(var_etab);
                        if (numEtablis.intValue() != 0) {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        err.typeErreur = "Bloquante";
                        err.libelleErreur = "Numéro établissement erroné. Il doit être egale à 000.";                        
                        if (typeAnnexe == '1') {
                            FichierAnnexe1.nbreTotErreurs++;
                        } else if (typeAnnexe == '2') {
                            FichierAnnexe2.nbreTotErreurs++;
                        } else if (typeAnnexe == '3') {
                            FichierAnnexe3.nbreTotErreurs++;
                        } else if (typeAnnexe == '4') {
                            FichierAnnexe4.nbreTotErreurs++;
                        } else if (typeAnnexe == '5') {
                            FichierAnnexe5.nbreTotErreurs++;
                        } else if (typeAnnexe == '6') {
                            FichierAnnexe6.nbreTotErreurs++;
                        }
                        return err;
                    }
                } else {
                    // Any other category letter, lowercase ones included, is invalid.
                    err.typeErreur = "Bloquante";
                    err.libelleErreur = "Maricule fiscal erroné : code catégorie invalide.";                    
                    if (typeAnnexe == '1') {
                        FichierAnnexe1.nbreTotErreurs++;
                    } else if (typeAnnexe == '2') {
                        FichierAnnexe2.nbreTotErreurs++;
                    } else if (typeAnnexe == '3') {
                        FichierAnnexe3.nbreTotErreurs++;
                    } else if (typeAnnexe == '4') {
                        FichierAnnexe4.nbreTotErreurs++;
                    } else if (typeAnnexe == '5') {
                        FichierAnnexe5.nbreTotErreurs++;
                    } else if (typeAnnexe == '6') {
                        FichierAnnexe6.nbreTotErreurs++;
                    }
                    return err;
                }
            }
        } catch (Exception e) {
            // A number too long for a long is erroneous, as one of 8 digits or more.
            System.out.println("Identifiant bénéficiaire erroné.");
            err.typeErreur = "Bloquante";
            err.libelleErreur = "Identifiant bénéficiaire erroné.";
            if (typeAnnexe == '1') {
                FichierAnnexe1.nbreTotErreurs++;
            } else if (typeAnnexe == '2') {
                FichierAnnexe2.nbreTotErreurs++;
            } else if (typeAnnexe == '3') {
                FichierAnnexe3.nbreTotErreurs++;
            } else if (typeAnnexe == '4') {
                FichierAnnexe4.nbreTotErreurs++;
            } else if (typeAnnexe == '5') {
                FichierAnnexe5.nbreTotErreurs++;
            } else if (typeAnnexe == '6') {
                FichierAnnexe6.nbreTotErreurs++;
            }
            return err;
        }
        // Reached only when every check passes; typeErreur is left unset and the label marks
        // success.
        err.libelleErreur = "Succès de vérification de l'identifiant bénéficiaire.";
        return err;
    }
}
