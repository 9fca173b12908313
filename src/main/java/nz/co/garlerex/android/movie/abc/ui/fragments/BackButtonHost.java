package nz.co.garlerex.android.movie.abc.ui.fragments;

/**
 * Provides a central class for containing the registration and responsibility of a button
 * being able to call onBackPressed() to notify whatever list of objects are registered
 * to it that a back button press event has been intercepted.
 */
public interface BackButtonHost {
    /**
     * Registers a listener to the host. Note: Make sure to un-register it once it is no longer
     * pertinent, i.e. once it has been removed from view the back button press no longer needs
     * to be intercepted.
     * @param listener The listener to register.
     */
    void register(BackButtonListener listener);

    /**
     * Unregisters a already registered listener to the host. Note: Make sure to un-register
     * listeners once they are no longer pertinent, i.e. once it has been removed from view
     * the back button press no longer needs to be intercepted.
     * @param listener a already registered listener
     */
    void unregister(BackButtonListener listener);
}
