/*
 * Checks the 405-character header record (type "E2") of an annex-2 file and keeps its slices in
 * the instance fields. decodeANXDEB00 checks, in order, the record type, the declarant identifier,
 * the exercice, the document type "An2", the act code and the numeric beneficiary count. It stops
 * at the first failure and increments the shared FichierAnnexe2.nbreTotErreurs. The name,
 * activity, address and reserve slices are stored without any check, and a success Erreur is
 * returned.
 */
package metier.ANNEXE2;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe2;

public class ANXDEB00 {
	String type;// 2
	IdContDec idContDec;// 12
	String exercice;// 4
	String typeDoc;// 3
	char codeActe;// 1
	Integer nbreTotalBeneficiaires;// 6
	String nomPrenomRaisonSocialeContDec;// 40
	String activiteContDec;// 40
	String adrcontDec;// 120
	String reserve;// 177

	/**
	 * Same contract as the beneficiary decoder: i is stored in the result, and success is
	 * signalled only by the libelleErreur text.
	 */
	public metier.Erreurs.Erreur decodeANXDEB00(String in, String idTest, String ex, int i) {
		metier.Erreurs.Erreur err = new metier.Erreurs.Erreur();
		err.numLigneErreur = i;
		if (in != null && in.length() == 405) {
			type = in.substring(0, 2);
			if (type.compareTo("E2") == 0) {
				Erreur er = new IdContDec().compareIdContDec(in.substring(2, 14), idTest, i);
				if (er.libelleErreur
						.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.") != 0)
					{
					FichierAnnexe2.nbreTotErreurs++;
					return er;}

				exercice = in.substring(14, 18);
				if (exercice.compareToIgnoreCase(ex) != 0) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le fichier a analyser ne relève pas de l'exercice " + ex
							+ " (il est relatif à " + exercice + ")";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				typeDoc = in.substring(18, 21);
				// The comparison ignores case, so "AN2" or "an2" also pass.
				if (typeDoc.compareToIgnoreCase("An2") != 0) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le type fichier est erroné, il est " + typeDoc + " au lieu An2.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				codeActe = in.charAt(21);
				// Only the characters 0, 1 and 2 are accepted as the act code.
				if (codeActe != '0' && codeActe != '1' && codeActe != '2') {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le code acte indiqué est erroné il est égale à " + codeActe
							+ ", mais il doit être égale à 0, 1 ou 2.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				// The six-character count must parse as an int. Spaces or letters throw and are
				// reported as invalid, and the parsed count is not compared with the number of
				// beneficiary lines here.
				try {
					nbreTotalBeneficiaires = Integer.parseInt(in.substring(22, 28));
				}catch (Exception e) {
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Le nombre total des bénéficiaires est invalide, il doit être de type numérique.";
					FichierAnnexe2.nbreTotErreurs++;
					return err;
				}

				nomPrenomRaisonSocialeContDec = in.substring(28, 68);
				activiteContDec = in.substring(68, 108);
				adrcontDec = in.substring(108, 228);
				reserve = in.substring(228, 405);
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Succè de vérification de l'ANXDEB00.";
				return err;

			} else {
				err.typeErreur = "Bloquante";
				err.libelleErreur = "Un fichier relatif à l'annexe 2 doit commencer par un enregistrement de type E2, au lieu de: "
						+ type + ".";
				FichierAnnexe2.nbreTotErreurs++;
				return err;
			}
		} else {
			err.typeErreur = "Bloquante";
			err.libelleErreur = "Enregistrement entête de taille invalide, il est de "
					+ (in == null ? 0 : in.length()) + " caractères au lieu de 405.";
			FichierAnnexe2.nbreTotErreurs++;
			return err;
		}
	}
}
