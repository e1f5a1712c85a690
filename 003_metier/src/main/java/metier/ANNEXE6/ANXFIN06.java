package metier.ANNEXE6;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe6;

/*
 * Classe modelisant la ligne de fin de fichier relatif au annexe 6.
 */ 
public class ANXFIN06 {
	/*
	 * Type d'enregistrement : Doit être T6.
	 */
	String type;
	/*
	 * Identifiant du contribuable déclarant : Doit être un Id valide.
	 */
	IdContDec idContDec;
	/*
	 * Exercice.
	 */
	String exercice;
	/*
	 * Réservé.
	 */
	String reserve1;
	/*
	 * Montant total des ristournes commerciales et non commerciales servies .
	 */
	String montantsTotalRistournes;
	/*
	 * Montant total des ventes aux P.P soumises à l'impôt sur le revenu selon le régime forfaitaire. 
	 */
	String montantTotalDesVentesAuxPP;
	/*
	 * Montant total de l'avance due sur les ventes aux P.P soumises à l'impôt sur le revenu selon le régime forfaitaire. 
	 */
	String montantTotalDeLavanceDueSurLesVentesAuxPP;
	/*
	 * Total des montants des revenus au titre des jeux de pari de hasard et de loterie.
	 */
	String mntTotalRevenusAuTitreJeu;
	/*
	 * Total des montants des retenue à la source au titre des jeux de pari de hasard et de loterie.
	 */
	String totalRetenueSourceAuTitreRevenuAuTitreJeu;
	/*
	 * Total du montant des ventes des entreprises industrielles et de commerce au profit des intervenants dans la distribution de biens et de produits et services qui ne dépassent 20.000 DT par an.
	 */
	String totalMntVenteEntreprise;
	/*
	 * Total des montant des retenus à la source des ventes des entreprises industrielles et de commerce au profit des intervenants dans la distribution de biens et de produits et services qui ne dépassent 20.000 DT par an.
	 */
	String totalRetenusAlaSourceSurLesVentes;
	/*
	 * Total des montants perçus en espèces au titre des marchandises vendues et services rendus.
	 */
	String totalMntPerçusEspMarchServ;
	/*
	 * Réservé.
	 */
	String reserve2;
	
	/*
	 * Méthode qui permet de décoder une ligne de fin de fichier.
	 */
	public Erreur decodeANXFIN06(String in,String idTest,String ex,int i) {
		int tailleN1,tailleN2,tailleN3,tailleN4,tailleN5,tailleN6,tailleN7,tailleN8;
		// Reused for every failure except the identifier check and the amount-width checks. The
		// line number is set once here, so every early return carries it.
		Erreur err = new Erreur();
		err.numLigneErreur=i;
		
		/*
		 * Si la taille de la ligne de fin est < ou > 399
		 * le fichier sera rejeté du controle.
		 */
		if (in == null || in.length() != 399) {
			// Any failure stops decoding at once, so one call adds at most one to each of the
			// shared counters of FichierAnnexe6.
			FichierAnnexe6.nbreTotErreurs++;
			FichierAnnexe6.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			// A null line is reported as 0 characters.
			err.libelleErreur="Enregistrement fin de fichier de taille invalide, il est de "+(in == null ? 0 : in.length()) + " caractères au lieu de 399.";
			return err;
		}
		
		/*
		 * Lire le type de l'enregistrement fin de fichier.
		 */
		type = in.substring(0, 2);
		
		/*
		 * Si le type d'enregistrement fin de fichier est différent de T6 alors
		 * la current ligne de fin de fichier n'est pas valide.
		 */
		if (type.compareTo("T6") != 0) {
			FichierAnnexe6.nbreTotErreurs++;
			FichierAnnexe6.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Un fichier relatif à l'annexe 6 doit se terminer par un enregistrement de type T6, au lieu de " + type+ ".";
			return err;
		} else {
			// Layout of the 399 characters: type 0-2, identifier 2-14, exercice 14-18, reserve1
			// 18-239, eight amounts of 15 characters from 239 to 359, and reserve2 359-399. The
			// widths add up as 2+12+4+221+8*15+40 = 399.
			IdContDec idContDec = new IdContDec();
			Erreur er=idContDec.compareIdContDec(in.substring(2, 14), idTest, i);
			// Success is detected only by this exact label text, compared ignoring case. The
			// wording returned by compareIdContDec and the text here must stay identical, or every
			// line is rejected.
			if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0) {
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				// The checker's own Erreur is returned as is; only the counters are updated here.
				return er;
			}
			
			// From here on each field is stored before it is checked. On an early return, the
			// later fields keep whatever a previous call on this object left in them.
			exercice = in.substring(14, 18);
			// The four characters must equal ex apart from case. A null ex throws
			// NullPointerException instead of producing an Erreur.
			if (exercice.compareToIgnoreCase(ex) != 0) {
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le fichier a analyser ne relève pas de l'exercice "+ex+" (il est relatif à " + exercice +")";
				return err;
			}	
			
			reserve1 = in.substring(18, 239);
			
			montantsTotalRistournes  = in.substring(239, 254);
			tailleN1=0;
			try {
				// new Long accepts an optional sign and leading zeros but no spaces, so a blank or
				// space-padded amount lands in the catch. Fifteen digits stay below the Long
				// limit, so this parse cannot overflow.
				Long n1 = new Long(montantsTotalRistournes);
				String chRev1=n1.toString();
				// The width is measured on the canonical form, with leading zeros dropped.
				// "000001234567890" gives 10 and passes; "001234567890123" gives 13 and is
				// rejected. A minus sign counts as one character.
				tailleN1=chRev1.length();
				/*
				 * Si la taille du montant total des ristournes est supérieure à 12 alors
				 * la ligne de fin de fichier sera rejetée du controle.
				 */
				if(tailleN1 > 12) {
					// A fresh Erreur with the same line number; err is left untouched.
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e) {
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total des ristournes commerciales et non commerciales servies est erroné. Il doit être de type numérique.";
				return err;
			}
			
			// Same parse and width rule as above, applied in turn to each following 15-character
			// amount.
			montantTotalDesVentesAuxPP  = in.substring(254, 269);
			tailleN2=0;
			try {
				Long n2 = new Long(montantTotalDesVentesAuxPP);
				String chRev2=n2.toString();
				tailleN2=chRev2.length();
				/*
				 * Si la taille du montant total des ventes aux PP soumises 
				 * à l'impot sur le revenu selon le régime forfaitaire est superieure à 12 alors
				 * la ligne de fin de fichier sera rejetée du controle.
				 */
				if(tailleN2 > 12) {
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e) {
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total des ventes aux P.P soumises à l’impôt sur le revenu selon le régime forfaitaire est erroné. Il doit être de type numérique.";
				return err;
			}
			
			montantTotalDeLavanceDueSurLesVentesAuxPP = in.substring(269, 284);
			tailleN3=0;
			try {
				Long n3 = new Long(montantTotalDeLavanceDueSurLesVentesAuxPP);
				String chRev3=n3.toString();
				tailleN3=chRev3.length();
				/*
				 * Si la taille du montant total de l'avance due sur les ventes 
				 * aux PP soumises à l'impot sur le revenu selon le régime forfaitaire est superieure à 12 alors
				 * la ligne de fin de fichier sera rejetée du controle.
				 */
				if(tailleN3 > 12) {
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e) {
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total de l’avance due sur les ventes aux P.P soumises à l’impôt sur le revenu selon le régime forfaitaire est erroné. Il doit être de type numérique.";
				return err;
			}			
			
			mntTotalRevenusAuTitreJeu = in.substring(284, 299);
			tailleN5=0;
			try {
				Long n5 = new Long(mntTotalRevenusAuTitreJeu);
				String chRev5=n5.toString();
				tailleN5=chRev5.length();
				/*
				 * Si la taille du total des montants des revenus au titre des jeux de pari de hasard et de loterie est
				 * superieur à 12 alors la ligne de fin de fichier sera rejetée du controle.
				 */
				if(tailleN5 > 12) {
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e) {
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le total des montants des revenus au titre des jeux de pari de hasard et de loterie est erroné. Il doit être de type numérique.";
				return err;
			}			
			
			totalRetenueSourceAuTitreRevenuAuTitreJeu = in.substring(299, 314);
			tailleN6=0;
			try {
				Long n6 = new Long(totalRetenueSourceAuTitreRevenuAuTitreJeu);
				String chRev6=n6.toString();
				tailleN6=chRev6.length();
				/*
				 * Si la taille du total des montants des retenue à la source au titre des jeux de pari de hasard et de loterie est
				 * superieur à 12 alors la ligne de fin de fichier sera rejetée du controle.
				 */
				if(tailleN6 > 12) {
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e) {
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le total des montants des retenue à la source au titre des jeux de pari de hasard et de loterie est erroné. Il doit être de type numérique.";
				return err;
			}			
			
			totalMntVenteEntreprise = in.substring(314, 329);
			tailleN7=0;
			try {
				Long n7 = new Long(totalMntVenteEntreprise);
				String chRev7=n7.toString();
				tailleN7=chRev7.length();
				/*
				 * Si la taille du total du montant des ventes des entreprises industrielles et de commerce au profit des
				 * intervenants dans la distribution de biens et de produits et services qui ne dépassent 20.000 DT par an est
				 * superieur à 12 alors la ligne de fin de fichier sera rejetée du controle.
				 */
				if(tailleN7 > 12) {
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e) {
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le total des montants des ventes des entreprises industrielles et de commerce au profit des intervenants dans la distribution de biens et de produits et services qui ne dépassent 20.000 DT par an est erroné. Il doit être de type numérique.";
				return err;
			}			
			
			totalRetenusAlaSourceSurLesVentes = in.substring(329, 344);
			tailleN8=0;
			try {
				Long n8 = new Long(totalRetenusAlaSourceSurLesVentes);
				String chRev8=n8.toString();
				tailleN8=chRev8.length();
				/*
				 * Si la taille du total des montants des retenus à la source des ventes des entreprises industrielles et de commerce au profit des
				 * intervenants dans la distribution de biens et de produits et services qui ne dépassent 20.000 DT par an est
				 * superieur à 12 alors la ligne de fin de fichier sera rejetée du controle.
				 */
				if(tailleN8 > 12) {
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e) {
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le total des montants des retenus à la source des ventes des entreprises industrielles et de commerce au profit des intervenants dans la distribution de biens et de produits et services qui ne dépassent 20.000 DT par an est erroné. Il doit être de type numérique.";
				return err;
			}			
			
			totalMntPerçusEspMarchServ = in.substring(344, 359);
			tailleN4=0;
			try {
				Long n4 = new Long(totalMntPerçusEspMarchServ);
				String chRev4=n4.toString();
				tailleN4=chRev4.length();
				/*
				 * Si la taille du total des montants perçus en espèces au titre des marchandises vendues et services rendus est
				 * superieur à 12 alors la ligne de fin de fichier sera rejetée du controle.
				 */
				if(tailleN4 > 12) {
					Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
				}
			}catch(Exception e) {
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le total des montants perçus en espèces au titre des marchandises vendues et services rendus est erroné. Il doit être de type numérique.";
				return err;
			}
			
			// The last 40 characters are kept without any check.
			reserve2 = in.substring(359, 399);		
		}
		
		// Success leaves typeErreur empty and changes no counter.
		err.typeErreur="";
		err.libelleErreur="Succè de vérification de l'ANXFIN06.";
		return err;
	}	
}
