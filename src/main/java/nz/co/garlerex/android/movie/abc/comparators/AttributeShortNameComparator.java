/*
 * Orders Attributes by short name without regard to case, by lower-casing both, with null
 * attributes first.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

import nz.co.garlerex.android.movie.abc.models.Attribute;

public class AttributeShortNameComparator implements Comparator<Attribute> {

    @Override
    public int compare(Attribute a1, Attribute a2) {
        int result;
        if (a1 == null && a2 == null) {
            result = 0;
        } else if (a1 == null) {
            result = -1;
        } else if (a2 == null) {
            result = 1;
        } else {
            // Both attributes need non-null short names; toLowerCase uses the default locale.
            result = a1.getShortName().toLowerCase().compareTo(a2.getShortName().toLowerCase());
        }

        return result;
    }
}
