/*
 * Validates the fixed-width, 405-character closing record of an annex 6 file and reports the first
 * problem it finds as an Erreur stamped with the given line number. decodeANXFIN06 checks, in
 * order, the length, the record type, the declarant identifier (through IdContDec), the fiscal
 * year and then eight 15-character amount fields, returning at the first failure. Every failure
 * adds one to both static error counters of FichierAnnexe6, so those counts are shared by every
 * record checked against that class. On success the returned Erreur has an empty type and a
 * success label, and the instance fields hold the sliced values.
 */
package metier.ANNEXE6;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe6;

public class ANXFIN06 {
	/**
	 * ANXFIN06.decodeANXFIN06=Méthode de vérification de la ligne contum-fin.
	 * 
	 * */
	String type;
	/**
	 * Not assigned by decodeANXFIN06; the identifier check builds its own IdContDec instead.
	 */
	IdContDec idContDec;
	/**
	 * Each field holds a slice of the last record decoded. They are written in record order, so
	 * after an early return the fields past the failing one keep whatever they held before.
	 */
	String exercice,reserve1,montantsTotalRistournes,montantTotalDesVentesAuxPP,montantTotalDeLavanceDueSurLesVentesAuxPP;
	String mntTotalRevenusAuTitreJeu,totalRetenueSourceAuTitreRevenuAuTitreJeu,mntTotalVenteEntreprise;
	String totalRetenusAlaSourceSurLesVentes,totalMntPerçus,reserve2;
	/**
	 * in is the raw record, idTest the expected declarant identifier, ex the expected
	 * four-character year, and i the line number copied into every Erreur returned.
	 */
	public Erreur decodeANXFIN06(String in,String idTest, String ex,int i){
		Erreur err =new Erreur();
			err.numLigneErreur=i;
			
		// A null or wrong-length record goes to the else branch. Checking the exact length here
		// guarantees that every substring index used below lies inside the string.
		if ((in!=null) && (in.length()==405)){
			type = in.substring(0, 2);
				// compareTo is case-sensitive, so "t6" is rejected just like any other type.
				if(type.compareTo("T6")!=0){
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
	    			err.libelleErreur="Un fichier relatif à l'annexe 6 doit se terminer par un enregistrement de type T6, au lieu de "+type+".";
					return err;
				}
			// Characters 2 to 13 are the declarant identifier. The IdContDec result is judged only
			// by its label, which must equal the success text ignoring case. On failure that
			// Erreur is returned unchanged, after the counters here are incremented.
			Erreur er=new IdContDec().compareIdContDec(in.substring(2, 14), idTest, i);
				if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0){
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					return er;
				}
			exercice =in.substring(14,18);
				// Characters 14 to 17 are compared to ex ignoring case; for example, a record for
				// 2015 checked with ex "2016" gives a blocking error that names both years.
				if (exercice.compareToIgnoreCase(ex)!=0){
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
	    			err.libelleErreur="Le fichier a analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+exercice+")";
					return err;
				}
			// Characters 18 to 237 are a reserved zone, kept without any check.
			reserve1 =in.substring(18,238);
			montantsTotalRistournes=in.substring(238, 253);
				// The eight amounts below each take 15 characters, covering 238 to 357, and follow
				// one pattern: the field must parse as a Long, and the parsed value printed back
				// must not exceed 12 characters. For example "000000001234567" becomes 1234567
				// (seven characters) and passes, while "123456789012345" keeps all 15 and gets the
				// cadrage error.
				int tailleN1=0;
				try{
					Long n1= new Long(montantsTotalRistournes);
					String chRev1= n1.toString();
					tailleN1=chRev1.length();
					// The round trip through Long drops leading zeros, so only the significant
					// digits count towards the limit of 12.
					if (tailleN1>12){
						// This path builds a fresh Erreur and sets its line number itself rather
						// than reusing err; both carry the same line number.
						Erreur r=new Erreur();
						FichierAnnexe6.nbreTotErreurs+=1;
						FichierAnnexe6.nbreErreursBloquantes+=1;
						r.numLigneErreur=i;
						r.typeErreur="Bloquante";
						r.libelleErreur="Cadrage des Montants Erroné.";
						return r;
					}
				}catch(Exception e){
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant total des ristournes commerciales et non commerciales servies"+
							" est erroné. Il doit être de type numérique.";
					return err;
				}
			// Second amount, characters 253 to 267.
			montantTotalDesVentesAuxPP=in.substring(253, 268);
				int tailleN2=0;
				try{
					Long n2= new Long(montantTotalDesVentesAuxPP);
					String chRev2= n2.toString();
					tailleN2=chRev2.length();
					if (tailleN2>12){
						Erreur r=new Erreur();
						FichierAnnexe6.nbreTotErreurs+=1;
						FichierAnnexe6.nbreErreursBloquantes+=1;
						r.numLigneErreur=i;
						r.typeErreur="Bloquante";
						r.libelleErreur="Cadrage des Montants Erroné.";
						return r;
					}
				}catch(Exception e){
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant total des ventes aux P.P soumises à l’impôt sur le revenu"+
							" selon le régime forfaitaire est erroné. Il doit être de type numérique.";
					return err;
				}
			// Third amount, characters 268 to 282.
			montantTotalDeLavanceDueSurLesVentesAuxPP=in.substring(268, 283);
				int tailleN3=0;
				try{
					Long n3= new Long(montantTotalDeLavanceDueSurLesVentesAuxPP);
					String chRev3= n3.toString();
					tailleN3=chRev3.length();
					if (tailleN3>12){
						Erreur r=new Erreur();
						FichierAnnexe6.nbreTotErreurs+=1;
						FichierAnnexe6.nbreErreursBloquantes+=1;
						r.numLigneErreur=i;
						r.typeErreur="Bloquante";
						r.libelleErreur="Cadrage des Montants Erroné.";
						return r;
					}
				}catch(Exception e){
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant total de l’avance due sur les ventes aux P.P soumises à l’impôt"+
							" sur le revenu selon le régime forfaitaire est erroné. Il doit être de type numérique.";
					return err;
				}
				
			// Fourth amount, characters 283 to 297.
			mntTotalRevenusAuTitreJeu=in.substring(283, 298);
			int tailleN5=0;
			try{
				Long n5= new Long(mntTotalRevenusAuTitreJeu);
				String chRev5= n5.toString();
				tailleN5=chRev5.length();
				if (tailleN5>12){
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e){
				FichierAnnexe6.nbreTotErreurs+=1;
				FichierAnnexe6.nbreErreursBloquantes+=1;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le total des montants des revenus au titre"+
						" des jeux de pari de hasard et de loterie est erroné. Il "+"doit être de type numérique.";
				return err;
			}
			// Fifth amount, characters 298 to 312.
			totalRetenueSourceAuTitreRevenuAuTitreJeu=in.substring(298, 313);
			int tailleN6=0;
			try{
				Long n6= new Long(totalRetenueSourceAuTitreRevenuAuTitreJeu);
				String chRev6= n6.toString();
				tailleN6=chRev6.length();
				if (tailleN6>12){
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e){
				FichierAnnexe6.nbreTotErreurs+=1;
				FichierAnnexe6.nbreErreursBloquantes+=1;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le total des montants des retenue à la source au titre"+
						" des jeux de pari de hasard et de loterie est erroné. Il "+
					"doit être de type numérique.";
				return err;
			}
			// Sixth amount, characters 313 to 327.
			mntTotalVenteEntreprise=in.substring(313, 328);
			int tailleN7=0;
			try{
				Long n7= new Long(mntTotalVenteEntreprise);
				String chRev7= n7.toString();
				tailleN7=chRev7.length();
				if (tailleN7>12){
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e){
				FichierAnnexe6.nbreTotErreurs+=1;
				FichierAnnexe6.nbreErreursBloquantes+=1;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le total des montants des ventes des entreprises industrielles"+
						" et de commerce au profit des intervenants dans la distribution de biens"+
						" et de produits et services qui ne dépassent 20.000 DT par an"+
						" est erroné. Il doit être de type numérique.";
				return err;
			}
			// Seventh amount, characters 328 to 342.
			totalRetenusAlaSourceSurLesVentes=in.substring(328, 343);
			int tailleN8=0;
			try{
				Long n8= new Long(totalRetenusAlaSourceSurLesVentes);
				String chRev8= n8.toString();
				tailleN8=chRev8.length();
				if (tailleN8>12){
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e){
				FichierAnnexe6.nbreTotErreurs+=1;
				FichierAnnexe6.nbreErreursBloquantes+=1;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le total des montants des retenus à la source "+
						"des ventes des entreprises industrielles"+
						" et de commerce au profit des intervenants dans la distribution de biens"+
						" et de produits et services qui ne dépassent 20.000 DT par an"+
						" est erroné. Il doit être de type numérique.";
				return err;
			}
			// Eighth and last amount, characters 343 to 357.
			totalMntPerçus=in.substring(343, 358);
			int tailleN4=0;
			try{
				Long n4= new Long(totalMntPerçus);
				String chRev4= n4.toString();
				tailleN4=chRev4.length();
				if (tailleN4>12){
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs+=1;
					FichierAnnexe6.nbreErreursBloquantes+=1;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e){
				FichierAnnexe6.nbreTotErreurs+=1;
				FichierAnnexe6.nbreErreursBloquantes+=1;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le total des montants perçus en espèces au titre"+
						" des marchandises vendues et services rendus est erroné."+
						" Il doit être de type numérique.";
				return err;
			}
		// The remaining 47 characters, 358 to 404, are a reserve kept unchecked; with this slice
		// the whole record has been read.
		reserve2 = in.substring(358, 405);
	
		// Reached only when every check passed. The empty type together with this exact label is
		// what separates success from a blocking error.
		err.typeErreur="";
		err.libelleErreur="Succè de vérification de l'ANXFIN06.";
		}else{
			FichierAnnexe6.nbreTotErreurs+=1;
			FichierAnnexe6.nbreErreursBloquantes+=1;
			err.typeErreur="Bloquante";
			// A null record is reported as having 0 characters, while a 404-character line reports
			// 404.
			err.libelleErreur="Enregistrement fin de fichier de taille invalide, il est de "+(in==null?0:in.length())+" caractères au lieu de 405.";
		
		}
		return err;
	}
}
