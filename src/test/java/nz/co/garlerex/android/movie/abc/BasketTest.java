/*
 * Runs the app under Robolectric against a local stub server, using two purchase journeys. The
 * first leaves a purchase at the seat map, goes Home, and resumes it from the drawer's basket. The
 * second lets the order time run out and checks that the server's order is then cancelled. Each
 * test gets a fresh RunningApp. Activities are moved through their lifecycles by hand with
 * ActivityController, in the order Android would use, so that only one of them is in front at a
 * time.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.support.v7.app.AlertDialog;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.dialog.AlertDialogTimeoutFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's basket resumes a purchase the user left, and an order that runs out of time is cancelled. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BasketTest {
    /**
     * A new app and server for each test, so one test's open order and recorded requests never
     * reach another test.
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
    public void theDrawersBasketResumesTheLeftPurchaseAtItsSeatMap() throws Exception {
        // The launcher starts the first screen itself. Its Intent is taken, and the launcher is
        // stopped as if the flow had covered it.
        ActivityController<? extends Activity> main = app.launch();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        // Builds the flow from that Intent and walks it up to the seat map, leaving an order open
        // on the server.
        ActivityController<PurchaseFlowActivity> flow = PurchaseSteps.toSeatMap(next);
        // the user goes Home from the flow's drawer: the flow closes, the home screen comes back
        RunningApp.choose(flow.get(), MenuOption.Home);
        assertTrue(flow.get().isFinishing());
        // The order mirrors Android's own: the flow pauses, the home screen receives the new
        // Intent and comes back to the front, and only then is the flow stopped and destroyed.
        flow.pause();
        main.newIntent(shadowOf(flow.get()).getNextStartedActivity()).restart().resume();
        flow.stop().destroy();
        // the drawer's first row is the basket: the film, the tickets and the total
        ListView drawer = main.get().findViewById(R.id.leftDrawer);
        // Row 0 is built straight from the adapter with a null convertView, so the check does not
        // depend on the ListView having laid out its rows.
        assertTrue(RunningApp.visibleTexts(drawer.getAdapter().getView(0, null, drawer))
                .containsAll(Arrays.asList("The Long Voyage", "Adult ticket", "2", "NZ$37.00")));
        RunningApp.choose(main.get(), MenuOption.Basket);
        Intent resume = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PurchaseFlowActivity.class.getName(), resume.getComponent().getClassName());
        // A new flow activity built from the basket's Intent has to reopen the same order at its
        // seat map on its own.
        PurchaseFlowActivity again = Robolectric.buildActivity(PurchaseFlowActivity.class, resume).setup().get();
        assertTrue(RunningApp.waitFor(() -> PurchaseSteps.seatMapShown(again)));
        // the same order of two tickets: one seat is not enough, two are
        View map = again.findViewById(R.id.seating_view);
        // Both taps go to the same map view, so the state of the Next button shows how many seats
        // have been chosen in the resumed order.
        PurchaseSteps.tap(map, 150, 214);
        assertFalse(again.findViewById(R.id.nextButton).isEnabled());
        PurchaseSteps.tap(map, 182, 214);
        assertTrue(again.findViewById(R.id.nextButton).isEnabled());
    }

    @Test
    public void anOrderOutOfTimeStartsTheFlowAgainAndTheServersOrderIsCancelled() throws Exception {
        Activity main = app.launch().get();
        PurchaseFlowActivity flow = PurchaseSteps.toSeatMap(shadowOf(main).getNextStartedActivity()).get();
        View screen = flow.getWindow().getDecorView();
        // Moves the main looper's clock forward by 900 seconds, so every delayed task due by then
        // runs at once without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(900)); // vista_orderTimeLimit
        // The timeout dialog fragment is found under the tag "tag"; the cast fails if some other
        // fragment has that tag.
        AlertDialogTimeoutFragment timeout = (AlertDialogTimeoutFragment) flow.getSupportFragmentManager().findFragmentByTag("tag");
        AlertDialog dialog = (AlertDialog) timeout.getDialog();
        assertTrue(RunningApp.visibleTexts(dialog.getWindow().getDecorView()).contains("Your order has timed out. Please start again."));
        // Counts the requests made so far, so that the later check only looks at requests made
        // after the dialog is closed.
        int before = app.server.requests().size();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the flow starts again at the film list; choosing a film there cancels the old order on the server
        assertTrue(RunningApp.waitFor(() -> !PurchaseSteps.seatMapShown(flow) && RunningApp.visibleTexts(screen).contains("Now showing")));
        PurchaseSteps.pickTomorrowsLongVoyage(screen);
        // Only the requests after the dialog's button was pressed are searched, so an earlier
        // cancel request cannot satisfy this check.
        assertTrue(RunningApp.waitFor(() -> app.server.requests().subList(before, app.server.requests().size())
                .contains("POST /WSVistaWebClient/RESTTicketing.svc/order/cancel")));
    }
}
