package nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.views.ICollapsingToolbarOverlayView;

/**
 * Owns the collapsing toolbar of one activity. It is also told when the overlay view changes size,
 * so it can re-lay out the toolbar.
 */
public interface ICollapsingToolbarManager extends
        ICollapsingToolbarOverlayView.IOnSizeChangedListener {

    ICollapsingToolbarOverlayView getOverlayView();

    void setOverlayView(ICollapsingToolbarOverlayView overlayView);

    void handleOnResume(ICollapsingToolbarFragment fragment);

    void handleOnPause(ICollapsingToolbarFragment fragment);

    void setToolbarScrollMode(ToolbarScrollMode mode);

    Context getContext();

    /**
     * This overload takes no pin image URI.
     */
    void populateCollapsingToolbarBackgroundImage(String backgroundImageUri, int fallbackImageResourceId, boolean showCornerImage);

    void populateCollapsingToolbarBackgroundImage(String backgroundImageUri, String pinBackgroundImageUri, int fallbackImageResourceId, boolean showCornerImage);

    Bundle saveState(Bundle outState);

    TextView getToolbarTitleTextView();

    void setToolbarTitleTextViewVisibility(boolean visible);

    void showThumbsUpDownView(Film film);

    void removeThumbsUpDownView();

    void setTitle(String title);

    String getTitle();

    /**
     * Implemented by fragments that control the toolbar. The manager calls them on resume and
     * pause to decide the scroll mode and whether scroll state is kept.
     */
    public interface ICollapsingToolbarFragment {
        /**
         * @return True if the previous scroll state should be restored.
         */
        boolean restoreScrollStateOnResume();

        /**
         * @return True if the current scroll state should be saved.
         */
        boolean saveScrollStateOnPause();

        ToolbarScrollMode getToolbarScrollMode();
    }

    public interface ICollapsingToolbarPresenter {
        /**
         * Returns the current instance of the ICollapsingToolbarManager.
         */
        ICollapsingToolbarManager getCollapsingToolbarManager();
    }

    public interface ICollapsingToolbarManagerProvider {
        /**
         * Returns the ICollapsingToolbarManager of the current activity.
         */
        ICollapsingToolbarManager getCollapsingToolbarManagerForCurrentActivity();
    }

    /**
     * An activity that holds an ICollapsingToolbarManager and passes fragment
     * resume and pause events to it.
     */
    public interface ICollapsingToolbarActivity {
        /**
         * Activities forward fragment lifecycle events here. The handle methods return true only
         * if the fragment takes part in the toolbar.
         */
        ICollapsingToolbarManager getCollapsingToolbarManager();

        boolean handleResumeOnFragment(Fragment fragment);

        boolean handlePauseOnFragment(Fragment fragment);
    }
}
