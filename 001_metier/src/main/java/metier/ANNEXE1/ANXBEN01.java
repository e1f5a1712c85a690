/*
 * Validates one fixed-width, 405-character beneficiary record of annex 1, field by field in file
 * order, and stops at the first failure. Each failure adds one to FichierAnnexe1's static total
 * and blocking-error counters and returns an Erreur of type "Bloquante" carrying the line number.
 * The declarant identifier, beneficiary identifier and work dates are checked by IdContDec,
 * VerifIdBen and VerifDate. Their results are judged by comparing label text. Success returns an
 * Erreur with an empty type and a success label, which callers must also detect by its text.
 */
package metier.ANNEXE1;

import metier.DECEMP.IdContDec;
import metier.Erreurs.Erreur;
import metier.FileTester.FichierAnnexe1;
import metier.IdBen.VerifIdBen;
import metier.controle_Date.VerifDate;

/**
 * The fields keep the slices of the last record decoded. They are filled only up to the step where
 * a check fails, so after a failure the later fields still hold values from an earlier call on the
 * same instance.
 */
public class ANXBEN01  {
	String type;
	IdContDec idConDec;
	String exercice;
	Integer numOrdre;
	char typeIdBen;
	VerifIdBen identifiantBen;
	String nomPrenomBen;
	String emploiBen;
	String  adresseBen;
	char situationfamilial;
	Integer nbreEnfants;
	String dateDebPeriodTravail;
	String dateFinPeriodTravail;
	String duree;
	String revenuImposable;
	String valeurAvantageEnNature;
	String totalRevenuBrutImposable;
	String revenuReinvesti;
	String montantRetenuOpereeSelonRegCommun;
	String montantRetenuOpereeAuTauxDe20;
	String montantNetServi;
	String montantCSS;
	String reserve;
	
	/**
	 * in is the raw record, idTest the expected declarant identifier, ex the expected year, and i
	 * the line number copied into every returned Erreur.
	 */
	public Erreur decodeANXBEN01(String in, String idTest, String ex, int i){
		Erreur err = new Erreur();
		err.numLigneErreur=i;
		if(in!=null && in.length()==405){
			// Columns 0-2 hold the record type, which must be exactly "L1" (case-sensitive).
			type = in.substring(0,2);
			if(type.compareTo("L1")!=0){
				FichierAnnexe1.nbreTotErreurs++;
				FichierAnnexe1.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Chaque enregistrement bénéficiaire doit commencer par L1, au lieu de : "+type+".";
				return err;
			}					
			// Columns 2-14 hold the declarant identifier. Any label other than the exact success
			// text, ignoring case, counts as a failure, and the helper's own Erreur is returned
			// unchanged.
			Erreur er= new IdContDec().compareIdContDec(in.substring(2, 14),idTest,i );
			if(er.libelleErreur.compareToIgnoreCase("Succè de vérification de l'identifiant contribuable déclarant.")!=0){
				FichierAnnexe1.nbreTotErreurs++;
				FichierAnnexe1.nbreErreursBloquantes++;
				return er;
			}			
			// Columns 14-18 hold the year, compared with ex ignoring case. From here on, this
			// value equals the expected year and is what the date checks use.
			exercice = in.substring(14,18);
			if(exercice.compareToIgnoreCase(ex)!=0){
				FichierAnnexe1.nbreTotErreurs++;
				FichierAnnexe1.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le fichier a analyser ne relève pas de l'exercice "+ex+" (il est relatif à "+exercice+")";
				return err;				
			}				
			try{
				// Columns 18-24 hold the order number. "000012" gives 12, while spaces throw and
				// are reported. A sign such as "-00012" is accepted by parseInt.
				numOrdre = Integer.parseInt(in.substring(18,24));
			}catch(Exception e){
				FichierAnnexe1.nbreTotErreurs++;
				FichierAnnexe1.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le numéro d'ordre d'une ligne bénéficiaire est invalide.";
				return err;
			}
			// Column 24 holds the beneficiary identifier kind. Only '2' and '3' pass, and only '2'
			// has its identifier in columns 25-38 checked.
			typeIdBen= in.charAt(24);
			if(typeIdBen!='2' && typeIdBen!='3'){
				FichierAnnexe1.nbreTotErreurs++;
				FichierAnnexe1.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Nature de l'identifiant du Bénéficiaire est Erronée : "+typeIdBen+", il doit être  2 ou 3.";
				return err;
			} 
			if(typeIdBen=='2'){
				Erreur er1= new VerifIdBen().verifIdBenWhenTypeIdIs2(in.substring(25, 38),i,'1');
				// Same label rule as above, with the text VerifIdBen produces. VerifIdBen has
				// already counted the error in the total.
				if(er1.libelleErreur.compareToIgnoreCase("Succès de vérification de l'identifiant bénéficiaire.")!=0){
					FichierAnnexe1.nbreErreursBloquantes++;
					return er1;				  		
				}												
			}
			// Name (40 chars), job (40 chars) and address (120 chars) are read for both kinds but
			// must be non-blank only when the kind is '2'.
			nomPrenomBen = in.substring(38,78);
			emploiBen = in.substring(78,118);
			adresseBen = in.substring(118,238);
			
			if(typeIdBen=='2' ){
				if(nomPrenomBen.trim().compareTo("")==0){
					FichierAnnexe1.nbreTotErreurs++;
					FichierAnnexe1.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Nom du Bénéficiaire Absen.";
					return err;					
				}
				if(emploiBen.trim().compareTo("")==0){
					FichierAnnexe1.nbreTotErreurs++;
					FichierAnnexe1.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Activité du Bénéficiaire Absente.";
					return err;					
				}
				if(adresseBen.trim().compareTo("")==0){
					FichierAnnexe1.nbreTotErreurs++;
					FichierAnnexe1.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Adresse du Bénéficiaire Absente.";
					return err;					
				}				
			}							
			// Column 238 holds the family situation code, which must be a single character from
			// '1' to '4'.
			situationfamilial = in.charAt(238);		
				
			if(situationfamilial!='1' && situationfamilial!='2' && situationfamilial!='3' 
					&& situationfamilial!='4'){
				FichierAnnexe1.nbreTotErreurs++;
				FichierAnnexe1.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le code situation familiale du bénéficiaire est erronée, il est égale à "+situationfamilial+", mais il doit être 1 , 2 , 3 "
						+ "ou 4.";
				return err;
			}
			try{
				// Columns 239-241 hold the number of children. "03" gives 3, and only parseability
				// is checked, so "-1" would pass.
				nbreEnfants = Integer.parseInt(in.substring(239,241));
			}catch(Exception e){
				FichierAnnexe1.nbreTotErreurs++;
				FichierAnnexe1.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le nombre d'enfants du bénéficiaire est invalide.";
				return err;					
			}
			// The start date (columns 241-249) and end date (columns 249-257) are eight characters
			// each and are checked against the record's year.
			dateDebPeriodTravail = in.substring(241,249);
			
			Erreur er1= new VerifDate().verifierDateDebTravail(dateDebPeriodTravail,i,exercice);
			if(er1.libelleErreur.compareToIgnoreCase("Succè de vérification de la date.")!=0){
				FichierAnnexe1.nbreTotErreurs++;
				FichierAnnexe1.nbreErreursBloquantes++;
				return er1;				  		
			}
			dateFinPeriodTravail = in.substring(249,257);	
			
			Erreur er2= new VerifDate().verifierDateFinTravail(dateFinPeriodTravail,i,exercice);
			if(er2.libelleErreur.compareToIgnoreCase("Succè de vérification de la date.")!=0){
				FichierAnnexe1.nbreTotErreurs++;
				FichierAnnexe1.nbreErreursBloquantes++;
				return er2;				  		
			}							
			// Columns 257-260 hold the duration, which is stored without any check.
			duree = in.substring(257,260);				
				
			// Columns 260-275 hold the taxable income.
			revenuImposable = in.substring(260,275);	
			
	        	try{
	        		
	            // Each amount field is 15 characters parsed as a Long, which drops leading zeros,
	            // so the width test counts significant digits. "000000001234567" becomes 1234567,
	            // which is 7 digits and passes. Anything past 12 digits gives the framing error,
	            // and a minus sign counts toward that length. Spaces or letters make the
	            // constructor throw, which gives the numeric-only message instead.
	            Long n1 = new Long(revenuImposable);
	            String chRev1 = n1.toString();
	            int tailleN1 = chRev1.length();
	                
	            if(tailleN1 > 12){
	                	
	                // A new Erreur is built here, so the line number is set again explicitly.
	                Erreur r = new Erreur();
	                FichierAnnexe1.nbreTotErreurs++;
	                FichierAnnexe1.nbreErreursBloquantes++;
	                r.numLigneErreur = i;	                	
	                r.typeErreur = "Bloquante";
	                r.libelleErreur = "Cadrage des Montants Erroné.";	             
	                return r;
	            }
	                
	        	}catch(Exception e){
	        		FichierAnnexe1.nbreTotErreurs++;
					FichierAnnexe1.nbreErreursBloquantes++;
	        		err.typeErreur="Bloquante";
					err.libelleErreur="Le revenu imposable du salarié est erroné, il doit être composé de caractères numériques seulement.";
					return err;
			}

			// Columns 275-290 hold the benefits in kind, checked by the same 12-digit and numeric
			// rule.
			valeurAvantageEnNature = in.substring(275,290);	
			
	        	try{
	        		
	            	Long n2 = new Long(valeurAvantageEnNature);
	            	String chRev2 = n2.toString();
	            	int tailleN2 = chRev2.length();
	                
	            	if(tailleN2 > 12){
	                	
	                	Erreur r = new Erreur();
	                	FichierAnnexe1.nbreTotErreurs++;
	                	FichierAnnexe1.nbreErreursBloquantes++;
	                	r.numLigneErreur = i;	                	
	                	r.typeErreur = "Bloquante";
	                	r.libelleErreur = "Cadrage des Montants Erroné.";	             
	                	return r;
	            	}
	                
	        	}catch(Exception e){
	        					
	        				FichierAnnexe1.nbreTotErreurs++;
							FichierAnnexe1.nbreErreursBloquantes++;
	        				err.typeErreur="Bloquante";
							err.libelleErreur="Le montant des avantages en nature du salarié est erroné, il doit être composé de caractères numériques seulement.";
							return err;
				}
			
			// Columns 290-305 hold the total gross taxable income. It is checked for format only
			// and is not compared with the sum of the two amounts before it.
			totalRevenuBrutImposable = in.substring(290,305);
			
	        
	        	try{
	        		
	            	Long n3 = new Long(totalRevenuBrutImposable);
	            	String chRev3 = n3.toString();
	            	int tailleN3 = chRev3.length();
	                
	            	if(tailleN3 > 12){
	                	
	                	Erreur r = new Erreur();
	                	FichierAnnexe1.nbreTotErreurs++;
	                	FichierAnnexe1.nbreErreursBloquantes++;
	                	r.numLigneErreur = i;	                	
	                	r.typeErreur = "Bloquante";
	                	r.libelleErreur = "Cadrage des Montants Erroné.";	             
	                	return r;
	            	}
	                
	        	}catch(Exception e){
	        	
	        			
	        				FichierAnnexe1.nbreTotErreurs++;
	        				FichierAnnexe1.nbreErreursBloquantes++;
	        				err.typeErreur="Bloquante";
							err.libelleErreur="Le montant brut imposable du salarié est erroné, il doit être composé de caractères numériques seulement.";
							return err;
	        	}
			// Columns 305-320 hold the reinvested income.
			revenuReinvesti = in.substring(305,320);
	        	
	        	try{
	        		
	            	Long n4 = new Long(revenuReinvesti);
	            	String chRev4 = n4.toString();
	            	int tailleN4 = chRev4.length();
	                
	            	if(tailleN4 > 12){
	                	
	                	Erreur r = new Erreur();
	                	FichierAnnexe1.nbreTotErreurs++;
	                	FichierAnnexe1.nbreErreursBloquantes++;
	                	r.numLigneErreur = i;	                	
	                	r.typeErreur = "Bloquante";
	                	r.libelleErreur = "Cadrage des Montants Erroné.";	             
	                	return r;
	            	}
	                
	        	}catch(Exception e){
	        	
	        				FichierAnnexe1.nbreTotErreurs++;
	        				FichierAnnexe1.nbreErreursBloquantes++;
	        				err.typeErreur="Bloquante";
							err.libelleErreur="Le montant des revenus réinvestis du salarié est erroné, il doit être composé de caractères numériques seulement.";
							return err;
	        	}
			// Columns 320-335 hold the tax withheld under the common regime.
			montantRetenuOpereeSelonRegCommun = in.substring(320,335);	
			
	       	 try{
	            	 
	            	Long n5 = new Long(montantRetenuOpereeSelonRegCommun);
	            	String chRev5 = n5.toString();
	            	int tailleN5 = chRev5.length();
	                
	            	if(tailleN5 > 12){
	                	
	                	Erreur r = new Erreur();
	                	FichierAnnexe1.nbreTotErreurs++;
	                	FichierAnnexe1.nbreErreursBloquantes++;
	                	r.numLigneErreur = i;	                	
	                	r.typeErreur = "Bloquante";
	                	r.libelleErreur = "Cadrage des Montants Erroné.";	             
	                	return r;
	            	}
	                
	        	 }catch(Exception e){	            	        	
	 
	        				FichierAnnexe1.nbreTotErreurs++;
	        				FichierAnnexe1.nbreErreursBloquantes++;
							err.typeErreur="Bloquante";
							err.libelleErreur="Le montant des retenues operées selon le régime commun est erroné, il doit être composé de caractères numériques seulement.";
							return err;							
	       	 }						
			// Columns 335-350 hold the tax withheld at 20%.
			montantRetenuOpereeAuTauxDe20 = in.substring(335,350);

	        	try{
	        		
	            	Long n7 = new Long(montantRetenuOpereeAuTauxDe20);
	            	String chRev7 = n7.toString();
	            	int tailleN7 = chRev7.length();
	                
	            	if(tailleN7 > 12){
	                
	                	Erreur r = new Erreur();
	                	FichierAnnexe1.nbreTotErreurs++;
	                	FichierAnnexe1.nbreErreursBloquantes++;
	                	r.numLigneErreur = i;	                	
	                	r.typeErreur = "Bloquante";
	                	r.libelleErreur = "Cadrage des Montants Erroné.";	             
	                	return r;
	            	}
	                
	        	}catch(Exception e){
	        		
	        				FichierAnnexe1.nbreTotErreurs++;
	        				FichierAnnexe1.nbreErreursBloquantes++;
							err.typeErreur="Bloquante";
							err.libelleErreur="Le montant des retenues operées au taux de 20% est erroné, il doit être composé de caractères numériques seulement.";
							return err;							
	        	}
			// Columns 350-365 hold the CSS amount, which is checked before the net amount even
			// though both come after the withholdings.
			montantCSS = in.substring(350,365);	
			
			try{
		
		    	Long n6 = new Long(montantCSS);
		            	String chRev6 = n6.toString();
		            	int tailleN6 = chRev6.length();
		                
		            	if(tailleN6 > 12){
		           
		                	Erreur r = new Erreur();
		                	FichierAnnexe1.nbreTotErreurs++;
		                	FichierAnnexe1.nbreErreursBloquantes++;
		                	r.numLigneErreur = i;	                	
		                	r.typeErreur = "Bloquante";
		                	r.libelleErreur = "Cadrage des Montants Erroné.";	             
		                	return r;
		            	}
		        	}
		        	catch(Exception e){
		        		
		        				FichierAnnexe1.nbreTotErreurs++;
		        				FichierAnnexe1.nbreErreursBloquantes++;
								err.typeErreur="Bloquante";
								err.libelleErreur="Le montant CSS est erroné, il doit être composé de caractères numériques seulement.";
								return err;
							}
			// Columns 365-380 hold the net amount paid, which is the last numeric field checked.
			montantNetServi = in.substring(365,380);
			
			try{
		
		    	Long n6 = new Long(montantNetServi);
		            	String chRev6 = n6.toString();
		            	int tailleN6 = chRev6.length();
		                
		            	if(tailleN6 > 12){
		           
		                Erreur r = new Erreur();
		                FichierAnnexe1.nbreTotErreurs++;
		                FichierAnnexe1.nbreErreursBloquantes++;
		                r.numLigneErreur = i;	                	
		                r.typeErreur = "Bloquante";
		                r.libelleErreur = "Cadrage des Montants Erroné.";	             
		                return r;
		            }
		        }
		        catch(Exception e){
		        	
		        				FichierAnnexe1.nbreTotErreurs++;
		        				FichierAnnexe1.nbreErreursBloquantes++;
								err.typeErreur="Bloquante";
								err.libelleErreur="Le montant net servi est erroné, il doit être composé de caractères numériques seulement.";
								return err;
		        }			 
			// Columns 380-405 are reserved and are not checked, which brings the field layout to
			// exactly 405 characters.
			reserve = in.substring(380,405); 
			err.typeErreur="";
			// Callers tell success from failure by this label, so changing its text changes how
			// every caller reads the result.
			err.libelleErreur="Succè de vérification de l'ANXBEN01.";
			return err;
		}
		else{
			FichierAnnexe1.nbreTotErreurs++;
			FichierAnnexe1.nbreErreursBloquantes++;		
			err.typeErreur="Bloquante";
			// A null record is reported as 0 characters long. Any other length, for example 404,
			// is reported as read.
			err.libelleErreur="Enregistrement bénéficiaire de taille invalide, il est de "+(in==null ? 0 : in.length())+" caractères au lieu de 405.";
			return err;
		}
	};
 
}
