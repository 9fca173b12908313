/*
 * Creates snackbars on the view supplied by IContentViewProvider and records each one in a set.
 * The set lets them be dismissed together or by where a touch lands. Plain messages are short;
 * those with an action button are long. Each snackbar gets the shared dismiss callback, which
 * drops it from the set when it goes away by itself. Explicit dismissals clear that callback
 * first.
 */
package nz.co.garlerex.android.movie.abc.ui.services;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.Snackbar;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.feature.application.StringResources;

import com.google.inject.Inject;

public class SnackbarPresenterImpl implements ISnackbarPresenter {
    private final IContentViewProvider contentViewProvider;
    private final StringResources stringResources;
    /**
     * Holds each shown snackbar once until its dismissal is reported or dismissAll clears the set.
     */
    final Set<Snackbar> visibleSnackbars;

    private final Snackbar.Callback onDismissCallback = new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            // Runs when a snackbar times out or is swiped away, keeping the set to visible ones.
            visibleSnackbars.remove(snackbar);
        }
    };

    @Inject
    public SnackbarPresenterImpl(IContentViewProvider contentViewProvider, StringResources stringResources) {
        this.contentViewProvider = contentViewProvider;
        this.stringResources = stringResources;
        visibleSnackbars = new HashSet<>();
    }

    @Override
    public void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(contentViewProvider.getMainContentView(), message, Snackbar.LENGTH_SHORT);
        // The callback is set and the entry recorded before show, so any reported dismissal finds
        // the snackbar already in the set.
        snackbar.setCallback(onDismissCallback);
        visibleSnackbars.add(snackbar);
        snackbar.show();
    }

    @Override
    public void showSnackbar(Context context, String message) {
        Snackbar snackbar = Snackbar.make(contentViewProvider.getMainContentView(context), message, Snackbar.LENGTH_SHORT);
        snackbar.setCallback(onDismissCallback);
        visibleSnackbars.add(snackbar);
        snackbar.show();
    }

    @Override
    public void showSnackbar(int textResId, int actionButtonResId, View.OnClickListener onClick) {
        showSnackbar(stringResources.getString(textResId), actionButtonResId, onClick);
    }

    @Override
    public void showSnackbar(String text, int actionButtonResId, View.OnClickListener onClick) {
        // Snackbars with an action stay up for the long duration so the button can be reached.
        Snackbar snackbar = Snackbar.make(contentViewProvider.getMainContentView(), text, Snackbar.LENGTH_LONG);
        snackbar.setAction(actionButtonResId, onClick);
        snackbar.setCallback(onDismissCallback);
        visibleSnackbars.add(snackbar);
        snackbar.show();
    }

    @Override
    public void showSnackbar(Context context, String text, int actionButtonResId, View.OnClickListener onClick) {
        Snackbar snackbar = Snackbar.make(contentViewProvider.getMainContentView(context), text, Snackbar.LENGTH_LONG);
        snackbar.setAction(actionButtonResId, onClick);
        snackbar.setCallback(onDismissCallback);
        visibleSnackbars.add(snackbar);
        snackbar.show();
    }

    @Override
    public void dismissAll() {
        // dismissSnackbar clears each callback, so nothing changes the set during this loop. The
        // clear afterwards empties it in one step.
        for (Snackbar snackbar : visibleSnackbars) {
            dismissSnackbar(snackbar);
        }

        visibleSnackbars.clear();
    }

    @Override
    public void dismissIfOutsideMotionEvent(MotionEvent ev) {
        // The set is only read here; cleared callbacks keep onDismissed from removing entries
        // mid-loop.
        for (Snackbar snackbar : visibleSnackbars) {
            Rect rect = new Rect();
            View view = snackbar.getView();
            view.getGlobalVisibleRect(rect);
            // Raw coordinates are screen-relative, like the global rect. For example, a tap at y
            // 50 against a bar spanning y 1700 to 1850 dismisses that bar.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                dismissSnackbar(snackbar);
            }
        }
    }

    private void dismissSnackbar(Snackbar snackbar) {
        if (snackbar != null) {
            // Clearing the callback first stops onDismissed from changing the set while a caller
            // is iterating over it.
            snackbar.setCallback(null);
            snackbar.dismiss();
        }
    }
}
