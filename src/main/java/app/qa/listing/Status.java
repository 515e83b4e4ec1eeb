package app.qa.listing;

/**
 * Indique l'état du chargement d'une page par un datasource
 */
public enum Status {
    /**
     * Le load d'une nouvelle page est en cours
     */
    RUNNING,

    /**
     * Le load de la nouvelle page s'est terminé avec succès
     */
    SUCCESS,

    /**
     * Une erreur est survenue lors du load
     */
    FAILED
}
