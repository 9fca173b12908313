/*
 * Deprecated contract for reporting a spinner's chosen concession item and its position;
 * updateQuantity returns a boolean.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem;

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionItemWithQuantity;

@Deprecated
public interface OnConcessionItemSpinnerSelectedListener {
    public boolean updateQuantity(int position, ConcessionItemWithQuantity selectedConcessionItem);
}
