/*
 * Two-callback contract; implementers that need only one of the callbacks can extend
 * ExpandableLayoutListenerAdapter.
 */
package nz.co.garlerex.android.movie.abc.ui.views.expandablelayout;

/**
 * Told when an ExpandableLayout has finished opening or closing.
 */
public interface ExpandableLayoutListener {

    void onOpened();

    void onClosed();

}
