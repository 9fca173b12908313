/*
 * Every method works through the one activity given at construction, so closing the form and
 * showing its sent state only take effect when that activity is FeedbackActivity.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import nz.co.garlerex.android.movie.abc.R;

/**
 * Opens the feedback form and the app's store page from the given activity, and closes the form
 * or shows its "sent" state when that activity is the form.
 */
public class FeedbackNavigatorImpl implements FeedbackNavigator {

    private final Activity activity;

    public FeedbackNavigatorImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void giveFeedback() {
        // Opens the form as a new activity on top of the current one.
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    /**
     * The store app when installed, else the store's web page.
     */
    @Override
    public void openAppStore() {
        // The store page is picked by this app's own package name.
        String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException exception) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void dismissFeedbackForm() {
        activity.finish();
    }

    @Override
    public void showSuccessfulScreen() {
        // The views are looked up by id on each call; in an activity without them both are null
        // and nothing changes.
        View pathView = activity.findViewById(R.id.path_view);
        View sentText = activity.findViewById(R.id.textview_feedback_sent);
        if (pathView != null) {
            pathView.setVisibility(View.VISIBLE);
        }
        if (sentText != null) {
            sentText.setVisibility(View.VISIBLE);
        }
    }
}
