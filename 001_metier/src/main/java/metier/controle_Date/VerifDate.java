package metier.controle_Date;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;

import metier.Erreurs.Erreur;

/**
 * Vérifie les dates de la période de travail d'un bénéficiaire, au format jjmmaaaa : une vraie
 * date du calendrier, dont l'année est celle de l'exercice. Aucun compteur n'est touché ici, c'est
 * l'appelant qui compte l'erreur.
 */
public class VerifDate {

	// STRICT refuse les dates impossibles (31022024) au lieu de les ramener au dernier jour du mois.
	static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("ddMMuuuu").withResolverStyle(ResolverStyle.STRICT);

	public Erreur verifierDateDebTravail(String date, int numLigne, String exercice)
	{
		return verifierDate(date, numLigne, exercice, "début");
	}

	public Erreur verifierDateFinTravail(String date, int numLigne, String exercice)
	{
		return verifierDate(date, numLigne, exercice, "fin");
	}

	Erreur verifierDate(String date, int numLigne, String exercice, String borne)
	{
		Erreur err=new Erreur();
		err.numLigneErreur=numLigne;
		try {
			LocalDate d=LocalDate.parse(date, FORMAT);
			if(d.getYear()!=Integer.parseInt(exercice))
			{
				throw new Exception();
			}
		}
		catch (Exception e)
		{
			err.typeErreur="Bloquante";
			err.libelleErreur="La date de "+borne+" de la période de travail est erronée : "+date+". Elle doit être une date valide (jjmmaaaa) de l'exercice "+exercice+".";
			return err;
		}
		err.typeErreur="";
		err.libelleErreur="Succè de vérification de la date.";
		return err;
	}
}
