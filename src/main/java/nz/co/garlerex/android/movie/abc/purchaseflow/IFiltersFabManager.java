/*
 * Contract for preparing the filter button for each fragment and for hiding or showing it.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.support.v4.app.Fragment;

public interface IFiltersFabManager {

    boolean initializeFilterableFragment(Fragment fragment);

    void hide();

    void show();

}
