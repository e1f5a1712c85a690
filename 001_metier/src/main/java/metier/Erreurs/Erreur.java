package metier.Erreurs;

/**
 * Result of a check: the line number, the type and the message of the error. A successful check
 * also returns an Erreur, told apart only by its message (which holds "Succè").
 */
public class Erreur {

	public int numLigneErreur;
	public String typeErreur;
	public String libelleErreur;
}
