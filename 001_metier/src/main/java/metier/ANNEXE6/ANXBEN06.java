package metier.ANNEXE6;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe6;
import metier.IdBen.VerifIdBen;

/**
 * Checks one beneficiary record of an annex 6 file: a fixed-width line of 405 characters whose
 * fields are cut at fixed offsets. The fields keep the values of the last record decoded, so after
 * an early return the later fields still hold the previous record's data.
 */
public class ANXBEN06 {
	
	String type;					//Type enregistrement 2 char
	IdContDec idConDec;				//Identifant contribuable déclarant 12 char
	String exercice;				//Exercice fiscal 4 char
	double numOrdre;				//Numéro d'ordre d'une ligne bénéficiaire 6 num
	char natureIdentifiant;			//Nature identifiant bénéficiaire 1 char
	String identifiantBen;			//Identifent bénéficiaire 13 char
	String nomPrenomOuRaisonSociale;//Nom et prénom ou raison sociale 40 char
	String activite;				//activité 40 char
	String adresseBen;				//adresse 120 char
	String montantsRistournesCommercEtNonCommercServies;//Montants des ristournes commerciales et non commerciales servies
	String montantDesVentesAuxPP;	//Montant des ventes aux P.P 
	String montantDeLavanceDueSurLesVentesAuxPP;	// Montant de l'avance qui leur est due
	String mntRevenusAuTitreJeu;						// Montant des revenus au titre des jeux...
	String retenueSourceAuTitreRevenuAuTitreJeu;		//retenue à la source au titre des revenus des jeux...
	String mntVenteEntreprise;		// Montant des ventes des entreprises
	String retenusAlaSourceSurLesVentes; //Retenus à la source
	String totalMntPerçus;			//Total des montants Perçus en espèces 
	String reserve;					//Réserve
	
	//I)methode: decodeANXBEN06(String in, ...) -> Erreur
	//	  p1: in-> l'enregistrement bénéficiary annex 6 a verifier
	public  Erreur decodeANXBEN06(String in, String idTest, String ex ,int i) {
		// One Erreur is returned per record: the first failing check wins, and later fields are
		// not examined.
		Erreur err = new Erreur();
		err.numLigneErreur=i;
		
		//Enregistrement bénéficiaire taille invalide.
		if (in==null || in.length()!=405)
		{	
			// Every blocking error bumps both static counters in FichierAnnexe6, so they add up
			// across all records and files decoded in the run.
			FichierAnnexe6.nbreTotErreurs++;
			FichierAnnexe6.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Enregistrement bénéficiaire de taille invalide, il est de "+(in==null?0:in.length())+" caractères au lieu de 405.";
			return err;
		}
		else{
			
			//deux premiers caractéres!= L6 ->signaler erreur
			type=in.substring(0, 2);
			// The comparison is case-sensitive, so "l6" is rejected; the exercise below is
			// compared ignoring case.
			if (type.compareTo("L6")!=0)
			{
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Chaque enregistrement bénéficiaire doit commencer par L6, au lieu de : "+type+".";
				return err;
			}
				
			//Identifiant contribuable ne corrsepond pas à celui attendu
			Erreur er=new IdContDec().compareIdContDec(in.substring(2, 14),idTest,i);
			// Success is recognised only by this exact message text, ignoring case, so it must
			// stay identical to the text compareIdContDec returns. The counters are bumped here
			// for the returned error.
			if (er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0)
				{
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					return er;
				}
			
			//Exercice ne coincide pas avec celui attendu
			exercice=in.substring(14, 18);
			if (exercice.compareToIgnoreCase(ex)!=0)
			{
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le fichier à analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+exercice+")";
				return err;
			}
			
			//Numéro d'ordre= non numérique
			try {
				// Spaces are turned into 'a' because Double.parseDouble would otherwise trim them.
				// For example, "  1234" becomes "aa1234" and is rejected, so the field must be six
				// characters with no padding.
				numOrdre=Double.parseDouble(in.substring(18, 24).replaceAll(" ", "a"));
				} catch (Exception e) {
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le numéro d'ordre d'une ligne bénéficiaire est invalide.";
					return err;
				}
					
			//Nature de l'identifiant du bénéficiaire est Erronée
			natureIdentifiant=in.charAt(24);
			natureIdentifiant=in.charAt(24);
			if (natureIdentifiant!='1' && natureIdentifiant!='2' && natureIdentifiant!='3' && natureIdentifiant!='4')
			{
				FichierAnnexe6.nbreTotErreurs++;
				FichierAnnexe6.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Nature de l'identifiant du Bénéficiaire est Erronée : "+natureIdentifiant+", il doit être  1, 2, 3 ou 4.";
				return err;
			}
			
			//Identifiant du bénéficiaire est invalide pour nature 1 ou 2
			identifiantBen=in.substring(25, 38);
			// Only natures 1 and 2 have their identifier checked; for 3 and 4 the 13 characters
			// are stored unchecked. The returned error comes from VerifIdBen as is.
			if (natureIdentifiant=='1') {

				Erreur e;
				e=new VerifIdBen().verifIdBenWhenTypeIdIs1(in.substring(25, 38), i,'6');
				// The expected text here is "Succès", with an s, unlike the IdContDec message
				// above; each must match its own checker's text.
				if (e.libelleErreur.compareToIgnoreCase("Succès de vérification de l'identifiant bénéficiaire.")!=0) {
					FichierAnnexe6.nbreErreursBloquantes++;
					return e;
				}
				}
			else if (natureIdentifiant=='2') {
				Erreur e;
				e=new VerifIdBen().verifIdBenWhenTypeIdIs2(in.substring(25, 38), i,'6');
				if (e.libelleErreur.compareToIgnoreCase("Succès de vérification de l'identifiant bénéficiaire.")!=0) {
					FichierAnnexe6.nbreErreursBloquantes++;
					return e;
				}
			}
					
			// The offsets follow the record layout: 38 + 40 = 78, 78 + 40 = 118 and 118 + 120 =
			// 238.
			nomPrenomOuRaisonSociale=in.substring(38, 78);
			activite=in.substring(78, 118);
			adresseBen=in.substring(118, 238);
			// Name, activity and address are only required for nature 2. A field made only of
			// spaces counts as absent because it is trimmed.
			if (natureIdentifiant=='2')
			{
				//Nom du bénéficiaire est absent
				if (nomPrenomOuRaisonSociale.trim().compareTo("")==0)
				{
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Nom du Bénéficiaire Absent.";
					return err;
				}
				//Activité du bénéficiaire est absente
				if (activite.trim().compareTo("")==0)
				{
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Activité du Bénéficiaire Absente.";
					return err;
				}
				//Adresse du bénéficiaire est absente
				if (adresseBen.trim().compareTo("")==0)
				{
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Adresse du Bénéficiaire Absente.";
					return err;
				}
			}
			
			int tailleN1=0;
			// The seven amounts are 15-character fields placed back to back from 238 to 343 (238,
			// 253, ..., 328), followed by the total at 343 to 358, and are checked in that order.
			montantsRistournesCommercEtNonCommercServies=in.substring(238, 253);
			//Montants des ristournes commerciales et non commerciales servies est erroné à cause de la taille
			try {
			    // new Long parses the text as a signed decimal, so spaces or any other character
			    // throw and lead to the "numérique" error. toString drops leading zeros, so the
			    // length counts only significant digits, plus the sign. For example,
			    // "000001234567890" gives 10 characters and passes, while "001234567890123" gives
			    // 13 and fails.
			    Long n1 = new Long(montantsRistournesCommercEtNonCommercServies);
			    String chRev1 = n1.toString();
			    tailleN1=chRev1.length();
			    // More than 12 significant digits is reported as a framing error rather than a
			    // type error. This return is inside the try but is not caught, since no exception
			    // is thrown.
			    if (tailleN1 > 12  ) {
			    	Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
			    	}
				} catch (Exception e) {
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Les montants des ristournes commerciales et non commerciales servies est erroné. Il doit être de type numérique.";
					return err;
				}
			
			int tailleN2=0;
			montantDesVentesAuxPP=in.substring(253, 268);
			//Montant des ventes aux p p erroné à cause de la taille.
			try {
			    Long n2 = new Long(montantDesVentesAuxPP);
			    String chRev2 = n2.toString();
			    tailleN2=chRev2.length();
			    if (tailleN2 > 12   ) {
			    	Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
			    	}
				} catch (Exception e) {
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant des ventes aux P.P soumises à l’impôt sur le revenu selon le régime forfaitaire est erroné. Il doit être de type numérique.";
					return err;
				}
			int tailleN3=0;
			montantDeLavanceDueSurLesVentesAuxPP=in.substring(268, 283);
			//Montant de l'avance due sur les ventes erroné à cause de la taille.
			try {
			    Long n3 = new Long(montantDeLavanceDueSurLesVentesAuxPP);
			    String chRev3 = n3.toString();
			    tailleN3=chRev3.length();
			    if (tailleN3 > 12) {
			    	Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
		    	}
				} catch (Exception e) {
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant de l’avance due sur les ventes aux P.P soumises à l’impôt sur le revenu selon le régime forfaitaire est erroné. Il doit être de type numérique.";
					return err;
				}
			int tailleN5=0;
			mntRevenusAuTitreJeu=in.substring(283, 298);
			//Montant des revenues au titre des jeux erroné à cause de la taille.
			try {
			    Long n5 = new Long(mntRevenusAuTitreJeu);
			    String chRev5 = n5.toString();
			    tailleN5=chRev5.length();
			    if (tailleN5 > 12  ) {
			    	Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
			    	}
				} catch (Exception e) {
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant des revenus au titre des jeux de pari de hasard et de loterie est erroné. Il doit être de type numérique.";
					return err;
				}
			int tailleN6=0;
			retenueSourceAuTitreRevenuAuTitreJeu=in.substring(298, 313);
			//Retenue à la source au titre des revenus des jeux erroné à cause de la taille.
			try {
			    Long n6 = new Long(retenueSourceAuTitreRevenuAuTitreJeu);
			    String chRev6 = n6.toString();
			    tailleN6=chRev6.length();
			    if (tailleN6 > 12  ) {
			    	Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
			    	}
				} catch (Exception e) {
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant des retenue à la source au titre des jeux de pari de hasard et de loterie est erroné. Il doit être de type numérique.";
					return err;
				}
			int tailleN7=0;
			mntVenteEntreprise=in.substring(313, 328);
			//Montant des ventes des entreprises erroné à cause de la taille.
			try {
			    Long n7 = new Long(mntVenteEntreprise);
			    String chRev7 = n7.toString();
			    tailleN7=chRev7.length();
			    if (tailleN7 > 12  ) {
			    	Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
			    	}
				} catch (Exception e) {
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant des ventes des entreprises industrielles et de commerce au profit des intervenants dans la distribution de biens et de produits et services qui ne dépassent 20.000 DT par an est erroné. Il doit être de type numérique.";
					return err;
				}
			int tailleN8=0;
			retenusAlaSourceSurLesVentes=in.substring(328, 343);
			//Retenus à la source sur les ventes erroné à cause de la taille.
			try {
			    Long n8 = new Long(retenusAlaSourceSurLesVentes);
			    String chRev8 = n8.toString();
			    tailleN8=chRev8.length();
			    if (tailleN8 > 12 ) {
			    	Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
			    	}
				} catch (Exception e) {
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant des retenus à la source des ventes des entreprises industrielles et de commerce au profit des intervenants dans la distribution de biens et de produits et services qui ne dépassent 20.000 DT par an est erroné. Il doit être de type numérique.";
					return err;
				}
			int tailleN4=0;
			totalMntPerçus=in.substring(343, 358);
			//Total montants perçus en espèces erroné.
			try {
			    Long n4 = new Long(totalMntPerçus);
			    String chRev4 = n4.toString();
			    tailleN4=chRev4.length();
			    if (tailleN4 > 12 ) {
			    	Erreur r=new Erreur();
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur="Cadrage des Montants Erroné.";
					return r;
			    	}
				} catch (Exception e) {
					FichierAnnexe6.nbreTotErreurs++;
					FichierAnnexe6.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Le montant perçus en espèces au titre des marchandises vendues et services rendus est erroné. Il doit être de type numérique.";
					return err;
				}
			
			// The last 47 characters are kept but not checked.
			reserve=in.substring(358, 405);
			
			// An empty type together with this text marks success, the same convention this method
			// uses to read the IdContDec and VerifIdBen results.
			err.typeErreur="";
			err.libelleErreur="Succè de vérification de l'ANXBEN06.";
			
			return err;
		}
			
			
			
		}
}
