package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2, J6, J7, J10, J12, J13: buying tickets from the launcher. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PurchaseTest {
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
    public void buysTwoAdultTickets() throws Exception {
        Activity main = app.launch().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        PurchaseFlowActivity flow = Robolectric.buildActivity(PurchaseFlowActivity.class, next).setup().get();
        // the sessions are from tomorrow on: the user opens the calendar and picks tomorrow
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(flow.getWindow().getDecorView()).contains("Today")));
        RunningApp.click(flow.getWindow().getDecorView(), "Today");
        RunningApp.click(flow.getWindow().getDecorView(), String.valueOf(LocalDate.now().plusDays(1).getDayOfMonth()));
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(flow.getWindow().getDecorView()).contains("The Long Voyage")));
        RunningApp.click(flow.getWindow().getDecorView(), "The Long Voyage");
        // the film's sessions at its cinemas: session 1001 at Garlerex Central, 18:30
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(flow.getWindow().getDecorView()).contains("Garlerex Central")));
        RunningApp.click(flow.getWindow().getDecorView(), "6:30 PM");
        // the server's ticket types and prices
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(flow.getWindow().getDecorView()).contains("Adult")));
        assertTrue(RunningApp.visibleTexts(flow.getWindow().getDecorView()).contains("18.50"));
        // Open: the Adult quantity spinner does not take the user's touch (TicketListAdapter enables it
        // only when maxQuantity > 0 and mControlsEnabled; not yet found which fails), so adding
        // 2 Adult tickets, seats, summary and payment are not reached yet.
    }
}
