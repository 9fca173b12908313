/*
 * Supplies a blank page for the carousel: a fragment that inflates an empty header layout and
 * records its pager position in its arguments.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;

/**
 * This fragment is to create an empty header/item for the carousel.
 */
public class FilmCarouselHeaderItem extends Fragment
{
    // =========================================
    // Fields
    // =========================================

    private static final String KEY_POSITION = "pos";

    // =========================================
    // Constructors
    // =========================================

    public FilmCarouselHeaderItem() {}

    /**
     * Puts the position in the argument bundle and builds the fragment with Fragment.instantiate,
     * so the argument is restored if the system re-creates the fragment.
     */
    public static FilmCarouselHeaderItem newInstance(Activity activity, int position)
    {
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);

        FilmCarouselHeaderItem item = (FilmCarouselHeaderItem) Fragment.instantiate(activity,
                                                                              FilmCarouselHeaderItem.class.getName(),
                                                                              args);

        return item;
    }

    // =========================================
    // Override Methods
    // =========================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = null;

        // With no container the fragment returns no view. This layout is only inflated when there
        // is a parent to size it against.
        if(container != null)
        {
            root = inflater.inflate(R.layout.hp_carousel_empty_header, container, false);
        }

        return root;
    }

}
