/*
 * Blocks or restores touch input on the current activity's window by setting or clearing
 * FLAG_NOT_TOUCHABLE. The context from the provider is cast to Activity, so it must be one.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.app.Activity;
import android.view.WindowManager;

import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;

import com.google.inject.Inject;

public class WindowTouchEnableService implements IWindowTouchEnableService {

    private final IContextProvider contextProvider;

    @Inject
    public WindowTouchEnableService(IContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void setWindowTouchEnabled(boolean enabled) {
        // Passes the same value as both arguments.
        setWindowTouchEnabled(enabled, enabled);
    }

    @Override
    public void setWindowTouchEnabled(boolean enabled, boolean clearInputList) {
        // Only enabled is read; using the flag as its own mask changes that flag and leaves the
        // window's other flags alone.
        if (enabled) {
            ((Activity) contextProvider.getActivityContext()).getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            ((Activity) contextProvider.getActivityContext()).getWindow()
                .setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                );
        }
    }
}
