/*
 * Hides the on-screen keyboard; KeyboardService does it through the activity that IContextProvider
 * supplies.
 */
package nz.co.garlerex.android.movie.abc.appservice;

public interface IKeyboardService {
    void hideKeyboard();
}
