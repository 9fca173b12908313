/*
 * Sorts products by description from A to Z, ignoring case, and puts products with a null
 * description last.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import unnamed.Product;

public class PurchasableConcessionDescriptionComparator implements Comparator<Product> {

    @Override
    public int compare(Product product1, Product product2) {

        String one = product1.getDescription();
        String two = product2.getDescription();

        int result = -1;
        // The null checks run first so toLowerCase is never called on null, and two null
        // descriptions count as equal.
        if (one == null && two == null)
            result = 0;
        else if (two == null)
            result = -1;
        else if (one == null)
            result = 1;
        else
            result = one.toLowerCase().compareTo(two.toLowerCase());

        return result;
    }
}
