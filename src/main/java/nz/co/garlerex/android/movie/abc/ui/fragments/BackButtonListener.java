package nz.co.garlerex.android.movie.abc.ui.fragments;

/**
 * The onBackPressed() interface. This method is called by a BackButtonHost when a back button
 * press event is detected.
 */
public interface BackButtonListener {
    /**
     * Called when a back button press is detected.
     *
     * @return true if the event is consumed, false otherwise.
     */
    boolean onBackPressed();
}
