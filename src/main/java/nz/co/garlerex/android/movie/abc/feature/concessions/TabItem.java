/*
 * Holds a tab's title and the concession items listed under it.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import java.util.ArrayList;
import java.util.List;

public class TabItem {
    public String title;
    public List<ConcessionItemWithQuantity> items = new ArrayList<>();
}
