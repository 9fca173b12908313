/*
 * Checks the Purchases page: a booking stored on the device after a paid order is listed there,
 * and back leaves the page. Each test launches the launcher activity and waits until the home page
 * shows a film from the stub server. openPurchases then moves the same running MainActivity to the
 * purchases page by handing it the started intent through newIntent, rather than building a second
 * activity. The app field is rebuilt and stopped around each test as in the other suites.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.HomeContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.PurchasesContentFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Purchases page lists the booking the app stored on the device when its order succeeded. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PurchasesTest {
    /**
     * Recreated for each test by startServer and stopped by stopServer.
     */
    private RunningApp app;

    @Before
    public void startServer() throws Exception {
        app = RunningApp.start();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void purchasesPageListsTheStoredBooking() throws Exception {
        ActivityController<? extends Activity> launched = app.launch();
        AppCompatActivity main = (AppCompatActivity) launched.get();
        // The home page showing a film from the server means startup loading has finished before
        // the test goes on.
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(main.getWindow().getDecorView()).contains("The Long Voyage")));
        // an order for Quiet Streets at Garlerex Central succeeds: the app stores it on the device
        PaidOrders.pay("WB1000");

        openPurchases(launched, main);
        assertTrue("the Purchases page shows the stored booking's film", RunningApp.waitFor(() -> {
            // The fragment manager can hold several fragments, so the check looks for the
            // purchases fragment whose view shows the film.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PurchasesContentFragment && f.getView() != null
                        && RunningApp.visibleTexts(f.getView()).contains("Quiet Streets")) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void backOnThePurchasesPageLeavesIt() throws Exception {
        ActivityController<? extends Activity> launched = app.launch();
        AppCompatActivity main = (AppCompatActivity) launched.get();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(main.getWindow().getDecorView()).contains("The Long Voyage")));

        openPurchases(launched, main);
        // The purchases fragment must occupy the main content container before back is pressed.
        assertTrue(RunningApp.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof PurchasesContentFragment));

        // Back must swap the content fragment to the home page.
        main.onBackPressed();
        assertTrue("back leaves the Purchases page for the home page", RunningApp.waitFor(
                () -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomeContentFragment));
    }

    /**
     * Taps the Purchases drawer row and delivers the resulting start to the launched activity, as
     * the activity already on top receives it.
     */
    private static void openPurchases(ActivityController<? extends Activity> launched, Activity main) {
        RunningApp.choose(main, MenuOption.Purchases);
        // it starts the main activity on the purchases page: the one on top gets the intent
        Intent next;
        // Starts recorded before the purchases one are skipped until an intent with the
        // show-past-purchases action comes up.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!MainActivity.ACTION_SHOW_PAST_PURCHASES.equals(next.getAction()));
        // newIntent hands the intent to the existing activity instead of building a new one.
        launched.newIntent(next);
    }
}
