package nz.co.garlerex.android.movie.abc.feature.concessions;

/**
 * Enumeration to indicate how to go about handling the data. This will indicate whether
 * an item added to a cart will be brand new,or to be placed on existing entity in a cart
 */
public enum ConcessionMode {

    /**
     * This mode will indicate that the item is a brand new item and should be added to cart.
     */
    Add,
    /**
     * This mode will indicate that the item is an existing  item and needs be updated
     */

    Update,
}
