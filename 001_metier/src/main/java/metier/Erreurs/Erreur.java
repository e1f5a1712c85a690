package metier.Erreurs;

/**
 * Résultat d'une vérification : le numéro de la ligne, le type et le libellé de l'erreur. Une
 * vérification réussie rend aussi une Erreur, que seul son libellé (contenant "Succè") distingue.
 */
public class Erreur {

	public int numLigneErreur;
	public String typeErreur;
	public String libelleErreur;
}
