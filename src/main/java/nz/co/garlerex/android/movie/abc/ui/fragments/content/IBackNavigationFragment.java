package nz.co.garlerex.android.movie.abc.ui.fragments.content;

/**
 * Lets a fragment that is a component of a higher order view take part in back navigation
 * ({@link android.app.Activity#onBackPressed()}) with its own logic.
 */

public interface IBackNavigationFragment {

    /**
     * Returns true when the fragment has handled the back press.
     */
    boolean onBackPressed();
}
