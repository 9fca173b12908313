package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.support.v7.app.AlertDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import nz.co.garlerex.android.movie.abc.adapters.MenuItem;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.dialog.AlertDialogTimeoutFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the drawer's basket resumes a purchase the user left, and an order that runs out of time is cancelled. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BasketTest {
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
        ActivityController<? extends Activity> main = app.launch();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        ActivityController<PurchaseFlowActivity> flow = toSeatMap(next);
        // the user goes Home from the flow's drawer: the flow closes, the home screen comes back
        choose(flow.get(), MenuOption.Home);
        assertTrue(flow.get().isFinishing());
        flow.pause();
        main.newIntent(shadowOf(flow.get()).getNextStartedActivity()).restart().resume();
        flow.stop().destroy();
        // the drawer's first row is the basket: the film, the tickets and the total
        ListView drawer = main.get().findViewById(R.id.leftDrawer);
        assertTrue(RunningApp.visibleTexts(drawer.getAdapter().getView(0, null, drawer))
                .containsAll(Arrays.asList("The Long Voyage", "Adult ticket", "2", "NZ$37.00")));
        choose(main.get(), MenuOption.Basket);
        Intent resume = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PurchaseFlowActivity.class.getName(), resume.getComponent().getClassName());
        PurchaseFlowActivity again = Robolectric.buildActivity(PurchaseFlowActivity.class, resume).setup().get();
        assertTrue(RunningApp.waitFor(() -> seatMapShown(again)));
        // the same order of two tickets: one seat is not enough, two are
        View map = again.findViewById(R.id.seating_view);
        tap(map, 150, 214);
        assertFalse(again.findViewById(R.id.nextButton).isEnabled());
        tap(map, 182, 214);
        assertTrue(again.findViewById(R.id.nextButton).isEnabled());
    }

    @Test
    public void anOrderOutOfTimeStartsTheFlowAgainAndTheServersOrderIsCancelled() throws Exception {
        Activity main = app.launch().get();
        PurchaseFlowActivity flow = toSeatMap(shadowOf(main).getNextStartedActivity()).get();
        View screen = flow.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(900)); // vista_orderTimeLimit
        AlertDialogTimeoutFragment timeout = (AlertDialogTimeoutFragment) flow.getSupportFragmentManager().findFragmentByTag("tag");
        AlertDialog dialog = (AlertDialog) timeout.getDialog();
        assertTrue(RunningApp.visibleTexts(dialog.getWindow().getDecorView()).contains("Your order has timed out. Please start again."));
        int before = app.server.requests().size();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the flow starts again at the film list; choosing a film there cancels the old order on the server
        assertTrue(RunningApp.waitFor(() -> !seatMapShown(flow) && RunningApp.visibleTexts(screen).contains("Now showing")));
        pickTomorrowsLongVoyage(screen);
        assertTrue(RunningApp.waitFor(() -> app.server.requests().subList(before, app.server.requests().size())
                .contains("POST /WSVistaWebClient/RESTTicketing.svc/order/cancel")));
    }

    /** From the film list through tomorrow's 6:30 PM session of The Long Voyage and two Adult tickets to the seat map. */
    private ActivityController<PurchaseFlowActivity> toSeatMap(Intent next) throws Exception {
        ActivityController<PurchaseFlowActivity> flow = Robolectric.buildActivity(PurchaseFlowActivity.class, next).setup();
        View screen = flow.get().getWindow().getDecorView();
        pickTomorrowsLongVoyage(screen);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("6:30 PM")));
        RunningApp.click(screen, "6:30 PM");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Adult")));
        ArrayList<View> spinners = new ArrayList<>();
        screen.findViewsWithText(spinners, "Adult Spinner", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        Spinner adult = (Spinner) spinners.get(0);
        adult.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        adult.setSelection(2);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("NZ$37.00")));
        RunningApp.click(screen, "Buy tickets");
        assertTrue(RunningApp.waitFor(() -> seatMapShown(flow.get())));
        return flow;
    }

    private static void pickTomorrowsLongVoyage(View screen) throws InterruptedException {
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Today")));
        RunningApp.click(screen, "Today");
        RunningApp.click(screen, String.valueOf(LocalDate.now().plusDays(1).getDayOfMonth()));
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("The Long Voyage")));
        RunningApp.click(screen, "The Long Voyage");
    }

    private static boolean seatMapShown(Activity flow) {
        ImageView map = flow.findViewById(R.id.seating_view);
        return map != null && map.isShown() && map.getDrawable() != null;
    }

    private static void tap(View view, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the drawer's row of the option. */
    private static void choose(Activity activity, MenuOption option) {
        ListView drawer = activity.findViewById(R.id.leftDrawer);
        int row = -1;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((MenuItem) drawer.getAdapter().getItem(i)).option == option) {
                row = i;
            }
        }
        assertTrue("the drawer has no " + option, row >= 0);
        drawer.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the drawer closes first
    }
}
