/*
 * Shows snackbars on the main content view, for the current or a given context, with or without an
 * action button. It can dismiss all of them, or only those a touch lands outside of.
 */
package nz.co.garlerex.android.movie.abc.ui.services;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface ISnackbarPresenter {
    void showSnackbar(String message);

    void showSnackbar(Context context, String message);

    void showSnackbar(int textResId, int actionButtonResId, View.OnClickListener onClick);

    void showSnackbar(String text, int actionButtonResId, View.OnClickListener onClick);

    void showSnackbar(Context context, String text, int actionButtonResId, View.OnClickListener onClick);

    void dismissAll();

    void dismissIfOutsideMotionEvent(MotionEvent ev);
}
