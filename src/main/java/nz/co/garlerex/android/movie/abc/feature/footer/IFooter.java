/*
 * A footer builds its view from an inflater and is then given the container that view was added
 * to.
 */
package nz.co.garlerex.android.movie.abc.feature.footer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IFooter {
    View getFooterContent(LayoutInflater layoutInflater);
    void onCreateFooter(ViewGroup parent);
}
