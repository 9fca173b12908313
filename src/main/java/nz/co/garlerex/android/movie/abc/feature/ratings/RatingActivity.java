/*
 * Screen hosting the rating form: launch packs an optional booking id and film id into the intent,
 * and onCreate reads them back and places a UserRatingFormContentFragment built from them into the
 * collapsing-toolbar container.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.purchaseflow.CollapsingToolbarMenuDrawerActivity;

public class RatingActivity extends CollapsingToolbarMenuDrawerActivity {

    private static final String EXTRA_BOOKING_ID = "nz.co.garlerex.android.movie.abc.BOOKING_ID";
    private static final String EXTRA_FILM_ID = "nz.co.garlerex.android.movie.abc.FILM_ID";

    public static void launch(Activity activity, String bookingId, String filmId) {
        Intent intent = new Intent(activity, RatingActivity.class);
        intent.putExtra(EXTRA_BOOKING_ID, bookingId);
        intent.putExtra(EXTRA_FILM_ID, filmId);
        // The caller receives the outcome in onActivityResult under request code 4001.
        activity.startActivityForResult(intent, 4001);
    }

    @Override protected boolean isToolbarMenuDrawerToggleEnabled() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collapsing_collapsing_toolbar_menu_drawer);

        // Either extra may be missing and then stays null; both are handed to the fragment
        // unchanged.
        String bookingId = null;
        String filmId = null;
        Intent intent = getIntent();
        if (intent != null) {
            bookingId = intent.getStringExtra(EXTRA_BOOKING_ID);
            filmId = intent.getStringExtra(EXTRA_FILM_ID);
        }

        String tag = UserRatingFormContentFragment.TAG;

        // A new fragment replaces the container's content on each onCreate, including when the
        // activity is recreated.
        UserRatingFormContentFragment userRatingFormContentFragment = UserRatingFormContentFragment.newInstance(bookingId, filmId);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.collapsing_toolbar_container, userRatingFormContentFragment, tag)
                .commit();

        createCollapsingToolbarMenuDrawer(savedInstanceState);
    }
}
