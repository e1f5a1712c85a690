/*
 * Validates one of the numbered 38-character lines of the recap table, each tied to a position num
 * from 1 to 37. Two static tables give, for each position, the expected three-character line code
 * and the expected five-character rate. The first constructor call fills them, and all later
 * instances share them. decodeDECEMPX checks the code, then the base amount and rate, then the
 * withheld amount, and stops at the first failure. Every rejection increments both shared
 * FichierRecap counters and returns an Erreur for line i.
 */
package metier.DECEMP;

import java.util.HashMap;
import java.util.Map;

import metier.Erreurs.Erreur;
import metier.FileTester.FichierRecap;

public class DECEMPX {

	String type; // code rubrique
	String totalAss; // Total Assiette
	String taux_reserve;
	String totalRet; // Total Retenue
	/**
	 * The position of this line in the table; it is used, as text, as the key into both static
	 * maps.
	 */
	int num;
	
	/**
	 * Keyed by position "1" to "37"; each value is the code that the first three characters of the
	 * line must match.
	 */
	static Map<String,String> listeType =new HashMap<>();
	/**
	 * Uses the same keys; each value is the exact rate text expected in characters 18 to 22.
	 */
	static Map<String,String> listeTauxReserve =new HashMap<>();
	
	public DECEMPX (int i)
	{
		this.num=i;
		// The maps are filled only once, because later constructions find them non-empty and skip
		// this block.
		if(listeType.isEmpty())
		{
			listeType.put("1", "010");
			listeType.put("2","170");
			listeType.put("3","300");
			listeType.put("4","021");
			listeType.put("5","023");
			listeType.put("6","025");
			listeType.put("7","030");
			listeType.put("8","180");
			listeType.put("9","040");
			listeType.put("10","260");
			listeType.put("11","060");
			listeType.put("12","071");
			listeType.put("13","073");
			listeType.put("14","080");
			listeType.put("15","241");
			listeType.put("16","242");
			listeType.put("17","091");
			listeType.put("18","093");
			listeType.put("19","100");
			listeType.put("20","110");
			listeType.put("21","121");
			listeType.put("22","122");
			listeType.put("23","123");
			listeType.put("24","131");
			listeType.put("25","132");
			listeType.put("26","140");
			listeType.put("27","150");
			listeType.put("28","160");
			listeType.put("29","270");
			listeType.put("30","200");
			listeType.put("31","191");
			listeType.put("32","192");
			listeType.put("33","051");
			listeType.put("34","220");
			listeType.put("35","250");
			listeType.put("36","280");
			listeType.put("37","290");
		}
		
		if(listeTauxReserve.isEmpty())
		{
			listeTauxReserve.put("1", "00000");
			listeTauxReserve.put("2","00000");
			listeTauxReserve.put("3","00000");
			listeTauxReserve.put("4","01500");
			listeTauxReserve.put("5","01500");
			listeTauxReserve.put("6","00250");
			listeTauxReserve.put("7","00500");
			listeTauxReserve.put("8","00250");
			listeTauxReserve.put("9","00500");
			listeTauxReserve.put("10","01500");
			listeTauxReserve.put("11","02000");
			listeTauxReserve.put("12","02000");
			listeTauxReserve.put("13","02000");
			listeTauxReserve.put("14","01500");
			listeTauxReserve.put("15","01000");
			listeTauxReserve.put("16","01000");
			listeTauxReserve.put("17","02000");
			listeTauxReserve.put("18","02000");
			listeTauxReserve.put("19","01500");
			listeTauxReserve.put("20","01000");
			listeTauxReserve.put("21","00250");
			listeTauxReserve.put("22","00250");
			listeTauxReserve.put("23","01500");
			listeTauxReserve.put("24","00050");
			listeTauxReserve.put("25","00150");
			listeTauxReserve.put("26","02500");
			listeTauxReserve.put("27","10000");
			listeTauxReserve.put("28","00000");
			listeTauxReserve.put("29","01500");
			listeTauxReserve.put("30","00100");
			listeTauxReserve.put("31","01000");
			listeTauxReserve.put("32","02500");
			listeTauxReserve.put("33","01500");
			listeTauxReserve.put("34","02500");
			listeTauxReserve.put("35","00150");
			listeTauxReserve.put("36","02500");
			listeTauxReserve.put("37","00300");
		}
	}
	
	public Erreur decodeDECEMPX(String in, int i)
	{
		Erreur err=new Erreur();		
		err.numLigneErreur=i;
		
		if(in !=null && in.length()==38)
		{
			this.type=in.substring(0, 3);
			// num must be between 1 and 37. Any other value gets null from the map, and
			// compareToIgnoreCase then throws NullPointerException instead of returning an Erreur.
			if(this.type.compareToIgnoreCase(DECEMPX.listeType.get(this.num+""))!=0)
			{
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Type enregistrement invalide, il doit être egale à "+DECEMPX.listeType.get(this.num+"")+" au lieu de "+this.type;
				return err;
			}
			this.totalAss=in.substring(3, 18);
			// This test uses the line index i. When i is 3, the base amount is stored unchecked
			// and taux_reserve is never set.
			if(i!=3) {
				try {
					// The base amount, positions 3 to 17, must parse as a long with at most 12
					// characters after leading zeros are dropped. For example, "000000123456789"
					// gives 123456789 and passes.
					Long n1 = new Long(this.totalAss);
					String chRev1 = n1.toString();
					int tailleN1 = chRev1.length();
					if (tailleN1 > 12) {
						Erreur r = new Erreur();
						FichierRecap.nbreTotErreurs++;
						FichierRecap.nbreErreursBloquantes++;
						r.numLigneErreur = i;
						r.typeErreur = "Bloquante";
						r.libelleErreur = "Cadrage des Montants Erroné.";
						return r;
					}

				} catch (Exception e) {
					FichierRecap.nbreTotErreurs++;
					FichierRecap.nbreErreursBloquantes++;
					err.typeErreur = "Bloquante";
					err.libelleErreur = "Montant assiette erroné. Il doit être de type numérique.";
					return err;
				}
				this.taux_reserve=in.substring(18, 23);
				// The rate must parse as a long, then equal the rate listed for num.
				try {
					new Long(this.taux_reserve);
				}
				catch (Exception e)
				{
					FichierRecap.nbreTotErreurs++;
					FichierRecap.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Taux erroné. Il doit être de type numérique.";
					return err;
				}
				// The rate is compared as text, not as a number, so the five characters must equal
				// the table entry exactly, leading zeros included.
				if(this.taux_reserve.compareTo(DECEMPX.listeTauxReserve.get(this.num+""))!=0)
				{
					FichierRecap.nbreTotErreurs++;
					FichierRecap.nbreErreursBloquantes++;
					err.typeErreur="Bloquante";
					err.libelleErreur="Taux invalide, il doit être egale à "+DECEMPX.listeTauxReserve.get(this.num+"")+" au lieu de "+this.taux_reserve;
					return err;
				}
			}
			this.totalRet=in.substring(23, 38);
			
			try {
				Long n3    = new Long(this.totalRet);
				String chRev3 = n3.toString();
				int tailleN3 = chRev3.length();
				if(tailleN3>12)
				{
					Erreur r=new Erreur();
					FichierRecap.nbreTotErreurs++;
					FichierRecap.nbreErreursBloquantes++;
					r.numLigneErreur=i;
					r.typeErreur="Bloquante";
					r.libelleErreur=	"Cadrage des Montants Erroné.";
					return r;
				}
				
			}
			catch (Exception e)
			{
				FichierRecap.nbreTotErreurs++;
				FichierRecap.nbreErreursBloquantes++;
				err.typeErreur="Bloquante";
				err.libelleErreur="Le montant des retenues opérées est erroné. Il doit être de type numérique.";
				return err;
			}
			err.typeErreur="Bloquante";
			err.libelleErreur="Succès de vérification de l'enregistrement DECEMP"+this.num+".";
			return err;			
		}
		else
		{
			FichierRecap.nbreTotErreurs++;
			FichierRecap.nbreErreursBloquantes++;
			err.typeErreur="Bloquante";
			err.libelleErreur="Enregistrement de taille invalide, il est de "+(in==null?0:in.length())+" caractères au lieu de 38.";
			return err;
		}
	}
}
