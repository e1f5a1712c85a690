/*
 * Checks the closing T2 record of an annexe 2 file and copies its fixed-width slices into this
 * object's fields. decodeANXFIN02 tests, in order, the record length, the type code, the declarant
 * identifier, the fiscal year and then eleven 15-character amount fields, and it stops at the
 * first failure. Each failure returns a blocking Erreur carrying the line number and increments
 * the static counter FichierAnnexe2.nbreTotErreurs. On success the returned Erreur has an empty
 * type and a success message.
 */
package metier.ANNEXE2;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe2;

public class ANXFIN02
{
	/**
	 * Fields hold raw, untrimmed slices of the last decoded record. When decoding fails, fields
	 * before the failing slice hold the new values and later ones keep what they held before.
	 */
	String type;
	IdContDec idContDec;
	String exercice;
	String reserve;
	String totalHonoCommCourtageLoyerEtRemunerations;
	String totalHonoraireServisAuxSociEtPersonPhy;
	String totalRemunerationEtPrimes;
	String totalRemunerationsPayesSalariesEtNonSalaries;
	String totalPlusValueImmobiliere;
	String totalLoyersHotels;
	String totalRemunerationsServisAuxArtEtCreat;
	String totalHonorairesServisAuxBurExpor;
	String reserve1;
	String totalMntservisOpExp;
	String totalRetenuesOperees;
	String totalNetServi;
	/**
	 * Takes the record text, the expected identifier idTest, the expected year ex and the line
	 * number i to report. It returns a single Erreur that describes either the first problem found
	 * or success.
	 */
	public Erreur decodeANXFIN02(String in,String idTest,String ex,int i)
		{
		Erreur err=new Erreur();
		// Set once on err, which is returned for most failures. Framing failures build their own
		// Erreur and copy the same line number into it.
		err.numLigneErreur=i;
		// The record must be exactly 405 characters because every offset below is fixed and the
		// last amount ends at 405, so no substring call here can go out of range.
		if (in !=null && in.length () == 405)
			{
				this.type=in.substring(0,2);
				// The type is tested first so that the remaining slices are only read from a
				// record that claims to be T2.
				if (this.type.compareTo("T2") != 0)
					{
						err.typeErreur="Bloquante";
						err.libelleErreur="Un fichier relatif à l'annexe 2 doit se terminer par un enregistrement de type T2, au lieu de "+this.type+".";
						FichierAnnexe2.nbreTotErreurs ++ ;
						return err;
					}
				// The identifier takes 12 characters, from 2 to 14. The Erreur built by IdContDec
				// is returned unchanged unless its message equals this success text, ignoring
				// case. If that text is edited on either side, every record stops here.
				Erreur er = new IdContDec().compareIdContDec(in.substring(2,14),idTest,i);
				if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.") != 0)
				{	FichierAnnexe2.nbreTotErreurs ++ ;
					return er;}
				this.exercice=in.substring(14,18);
				// The comparison ignores case. For example, ex "2023" with slice "2022" gives a
				// blocking error that names both years.
				if (this.exercice.compareToIgnoreCase(ex) != 0)
					{
						err.typeErreur="Bloquante";;
						err.libelleErreur="Le fichier a analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+this.exercice+")";
						FichierAnnexe2.nbreTotErreurs ++ ;
						return err;
					}
				// The 221 reserved characters from 18 to 239 are stored without any check.
				this.reserve= in.substring(18,239);
				this.totalHonoCommCourtageLoyerEtRemunerations = in.substring(239,254);
				// Every amount follows this pattern. The whole 15-character slice is parsed as a
				// Long, so leading zeros drop out before the length test. "000001234567890"
				// becomes 1234567890, which has 10 digits and passes. "000123456789012" has 13
				// digits and is rejected as a framing error. A minus sign counts toward the
				// length. A 15-character slice always fits in a long, so parsing cannot overflow.
				int tailleN1=0;
				try
				{
					Long n1 = new Long(this.totalHonoCommCourtageLoyerEtRemunerations);
					String chRev1 = n1.toString();
					tailleN1=chRev1.length();
					if(tailleN1 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total des Honoraires, Commissions, Courtages, Loyers, rémunérations payées en contre partie de la performance dans la prestation et rémunérations des activités non commerciales servis à des personnes résidentes et établies est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				// Second amount, characters 254 to 269, checked the same way.
				this.totalHonoraireServisAuxSociEtPersonPhy = in.substring(254,269);
				int tailleN2=0;
				try
				{
					Long n2 = new Long(this.totalHonoraireServisAuxSociEtPersonPhy);
					String chRev2 = n2.toString();
					tailleN2=chRev2.length();
					if(tailleN2 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total des honoraires servis aux sociétés et aux personnes physiques soumises au régime réel est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				this.totalRemunerationEtPrimes = in.substring(269,284);
				int tailleN3=0;
				try
				{
					Long n3 = new Long(this.totalRemunerationEtPrimes);
					String chRev3 = n3.toString();
					tailleN3=chRev3.length();
					if(tailleN3 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total rémunérations et primes attribuées aux membres de conseils de comités et de commisions, actions et parts sociales est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				this.totalRemunerationsPayesSalariesEtNonSalaries = in.substring(284,299);
				int tailleN4=0;
				try
				{
					Long n4 = new Long(this.totalRemunerationsPayesSalariesEtNonSalaries);
					String chRev4 = n4.toString();
					tailleN4=chRev4.length();
					if(tailleN4 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total des remunérations payées au titre d''un travail occasionnel ou accidentel est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				// Fifth amount, characters 299 to 314, checked the same way.
				this.totalPlusValueImmobiliere = in.substring(299,314);
				int tailleN5=0;
				try
				{
					Long n5 = new Long(this.totalPlusValueImmobiliere);
					String chRev5 = n5.toString();
					tailleN5=chRev5.length();
					if(tailleN5 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total des plus-values immobilières est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				this.totalLoyersHotels = in.substring(314,329);
				int tailleN6=0;
				try
				{
					Long n6 = new Long(this.totalLoyersHotels);
					String chRev6 = n6.toString();
					tailleN6=chRev6.length();
					if(tailleN6 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total des loyers des hotels payés aux sociétés et aux personnes physiques soumises au régime réel est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				this.totalRemunerationsServisAuxArtEtCreat = in.substring(329,344);
				int tailleN7=0;
				try
				{
					Long n7 = new Long(this.totalRemunerationsServisAuxArtEtCreat);
					String chRev7 = n7.toString();
					tailleN7=chRev7.length();
					if(tailleN7 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le montant total rémunérations servies aux artistes et créateurs est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				// Eighth amount ends at 359, just before the one-character reserve.
				this.totalHonorairesServisAuxBurExpor = in.substring(344,359);
				int tailleN8=0;
				try
				{
					Long n8 = new Long(this.totalHonorairesServisAuxBurExpor);
					String chRev8 = n8.toString();
					tailleN8=chRev8.length();
					if(tailleN8 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le total des honoraires servis aux bureaux d'études exportateurs est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				// The single reserved character at 359 is not validated, so the next amount starts
				// at 360 rather than directly after the previous field.
				this.reserve1= in.substring(359,360);
				// Ninth amount, characters 360 to 375, parsed and length-checked like the others.
				this.totalMntservisOpExp = in.substring(360,375);
				int tailleN11=0;
				try
				{
					Long n11 = new Long(this.totalMntservisOpExp);
					String chRev11 = n11.toString();
					tailleN11=chRev11.length();
					if(tailleN11 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le Total des montants servis au titre des honoraires, commissions, courtages, loyers et rémunérations des activités non commerciales provenant des opérations d’exportation est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				// Tenth amount, characters 375 to 390.
				this.totalRetenuesOperees = in.substring(375,390);
				int tailleN9=0;
				try
				{
					Long n9 = new Long(this.totalRetenuesOperees);
					String chRev9 = n9.toString();
					tailleN9=chRev9.length();
					if(tailleN9 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le total retenues opérées est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				// The last amount ends exactly at 405, which is why the record must have that
				// length.
				this.totalNetServi = in.substring(390,405);
				int tailleN10=0;
				try
				{
					Long n10 = new Long(this.totalNetServi);
					String chRev10 = n10.toString();
					tailleN10=chRev10.length();
					if(tailleN10 > 12){
							Erreur r = new Erreur();
							r.numLigneErreur=i;
							r.typeErreur="Bloquante";
							r.libelleErreur="Cadrage des Montants Erroné.";
							FichierAnnexe2.nbreTotErreurs ++ ;
							return r;
								}
				}
				catch(Exception e)
				{	err.typeErreur="Bloquante";
				err.libelleErreur="Le total nets servis est erroné. Il doit être de type numérique.";
				FichierAnnexe2.nbreTotErreurs ++ ;
				return err;
				}
				// Success leaves the counter unchanged. Callers can recognise this result by its
				// empty type or by the success message.
				err.typeErreur="";
				err.libelleErreur="Succè de vérification de l'ANXFIN02.";
				return err;
			}
		else
			err.typeErreur="Bloquante";
			// The if branch returns on every path, so these lines run only for a null or
			// wrong-length record. The reported size is 0 for null; otherwise it is the actual
			// length, for example 404 for a record that is one character short.
			err.libelleErreur="Enregistrement fin de fichier de taille invalide, il est de "+(in == null ? 0 : in.length())+" caractères au lieu de 405.";
			FichierAnnexe2.nbreTotErreurs ++ ;
			return err;
				}
}
