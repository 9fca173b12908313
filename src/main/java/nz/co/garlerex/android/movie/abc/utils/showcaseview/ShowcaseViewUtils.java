/*
 * Decides on each resume whether to build a screen's menu-button and filter coach marks. The
 * presenter supplies the activity, the anchors, and slots holding any marks already made.
 * UserSettings records which marks have ever been shown. build wraps an anchor in a ViewTarget and
 * makes a ShowcaseView that hides on any touch, and getHomeIconFromToolbar helps a presenter find
 * the menu anchor.
 */
package nz.co.garlerex.android.movie.abc.utils.showcaseview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.utils.showcaseview.targets.ViewTarget;

/**
 * Shows the menu-button and filter coach marks of an activity, each once per install.
 */
public class ShowcaseViewUtils {

    /**
     * Called when the presenter resumes. A coach mark not yet shown is built over its anchor when
     * the anchor exists; one already showing is brought back to the front.
     */
    public static void refreshCoachMarks(ICoachMarksPresenter presenter, UserSettings userSettings) {
        Activity activity = presenter.getCoachMarksPresenterActivity();
        // A missing or finishing activity gets no overlay, since build would add it to a window
        // that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ShowcaseView menuCoachMarks = presenter.getMenuCoachMarks();
        View menuIcon = presenter.getMenuIcon();
        // A mark is built only when none is held, its anchor exists and it has never been shown.
        // The flag is saved right after building, so the mark is not offered again even if the
        // user leaves before dismissing it.
        if (menuCoachMarks == null && menuIcon != null && !userSettings.hasShownMenuButtonCoachMark()) {
            presenter.setMenuCoachMarks(build(activity, menuIcon, R.string.coach_mark_tip_menu_button));
            userSettings.setHasShownMenuButtonCoachMark();
        } else if (menuCoachMarks != null && menuCoachMarks.isShowing()) {
            menuCoachMarks.bringToFront();
        }

        ShowcaseView filterCoachMarks = presenter.getFilterCoachMarks();
        Integer filterIconId = presenter.getFilterIcon();
        // The filter anchor is given as a view id and looked up in the activity. A null id, or one
        // not in the current layout, leaves the mark unbuilt this time, and it is tried again on
        // the next resume.
        View filterIcon = filterIconId != null ? activity.findViewById(filterIconId) : null;
        if (filterCoachMarks == null && filterIcon != null && !userSettings.hasShownFilterBarCoachMark()) {
            presenter.setFilterCoachMarks(build(activity, filterIcon, R.string.coach_mark_tip_filter));
            userSettings.setHasShownFilterBarCoachMark();
        } else if (filterCoachMarks != null && filterCoachMarks.isShowing()) {
            filterCoachMarks.bringToFront();
        }
    }

    /**
     * The toolbar's navigation (home or hamburger) button, or null when it has none.
     */
    public static View getHomeIconFromToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return null;
        }
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon == null) {
            return null;
        }
        // Each ImageButton's drawable is compared by identity with the navigation icon, so a
        // button showing an equal but separate drawable does not match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == navigationIcon) {
                return child;
            }
        }
        return null;
    }

    private static ShowcaseView build(Activity activity, View anchor, int textResId) {
        // Every mark shares the same heading and differs only in its anchor and text.
        return new ShowcaseView.Builder(activity)
                .setTarget(new ViewTarget(anchor))
                .hideOnTouchAnywhere()
                .setContentTitle(R.string.coach_mark_heading)
                .setContentText(textResId)
                .build();
    }
}
