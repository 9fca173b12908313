/*
 * Both callbacks do nothing here, so an instance used as it is ignores every open and close.
 */
package nz.co.garlerex.android.movie.abc.ui.views.expandablelayout;

/**
 * No-op ExpandableLayoutListener: subclasses override only the callbacks they need.
 */
public class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }

}
