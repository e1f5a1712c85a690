package metier.controle_Date;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;

import metier.Erreurs.Erreur;

/**
 * Checks the dates of a beneficiary's work period, in ddmmyyyy form: a real calendar date whose
 * year is the exercise. No counter is touched here; the caller counts the error.
 */
public class VerifDate {

	// STRICT refuses impossible dates (31022024) instead of moving them to the month's last day.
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
