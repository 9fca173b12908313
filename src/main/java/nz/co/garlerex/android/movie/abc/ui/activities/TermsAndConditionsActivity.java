/*
 * Starts this web-page activity for the terms and conditions, passing the URL under
 * WebPageActivity's key.
 */
package nz.co.garlerex.android.movie.abc.ui.activities;

import android.app.Activity;
import android.content.Intent;

/**
 * Shows the terms and conditions page at the given URL, as WebPageActivity does.
 */
public class TermsAndConditionsActivity extends WebPageActivity {

    public static void open(Activity activity, String url) {
        Intent intent = new Intent(activity, TermsAndConditionsActivity.class);
        intent.putExtra(WebPageActivity.URL_KEY, url);
        activity.startActivity(intent);
    }
}
