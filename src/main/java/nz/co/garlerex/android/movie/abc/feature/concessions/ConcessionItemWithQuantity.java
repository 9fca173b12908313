/*
 * Pairs a product with a mutable quantity and orders instances alphabetically by product
 * description, ignoring case.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import unnamed.Product;

public class ConcessionItemWithQuantity implements Comparable<ConcessionItemWithQuantity> {
    public final Product concessionItem;
    public int quantity;

    public ConcessionItemWithQuantity(Product concessionItem, Integer quantity) {
        this.concessionItem = concessionItem;
        this.quantity = quantity;
    }

    @Override
    public int compareTo(ConcessionItemWithQuantity other) {
        // Both descriptions are lower-cased first, so "Popcorn" and "popcorn" compare equal.
        return concessionItem.getDescription().toLowerCase().compareTo(other.concessionItem.getDescription().toLowerCase());
    }
}
