/*
 * Carries the previous SelectedConcessions and a snackbar flag. previous sets both and returns
 * this same object, so creating and filling it can be chained.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

@Deprecated
public class ConcessionPopupDidFinishEvent {
    public ConcessionPopupDidFinishEvent previous(SelectedConcessions previous, boolean showSnackBar) {
        this.previous = previous;
        this.showSnackbar = showSnackBar;
        return this;
    }

    private SelectedConcessions previous;

    private boolean showSnackbar;

    public SelectedConcessions getPrevious() {
        return previous;
    }

    public boolean isShowSnackbar() {
        return showSnackbar;
    }
}
