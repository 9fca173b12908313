package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;

import static org.junit.Assert.assertEquals;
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
        View screen = flow.getWindow().getDecorView();
        // the sessions are from tomorrow on: the user opens the calendar and picks tomorrow, then the film
        PurchaseSteps.pickTomorrowsLongVoyage(screen);
        // the film's sessions at its cinemas: session 1001 at Garlerex Central, 18:30
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Garlerex Central")));
        RunningApp.click(screen, "6:30 PM");
        // the server's ticket types and prices
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Adult")));
        assertTrue(RunningApp.visibleTexts(screen).contains("18.50"));
        // the user touches the Adult quantity spinner and picks 2
        PurchaseSteps.chooseAdults(screen, 2);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("NZ$37.00")));
        RunningApp.click(screen, "Buy tickets");
        // the seat map of the order's tickets: two taps pick the two middle seats of row D
        assertTrue(RunningApp.waitFor(() -> PurchaseSteps.seatMapShown(flow)));
        View map = flow.findViewById(R.id.seating_view);
        PurchaseSteps.tap(map, 150, 214);
        PurchaseSteps.tap(map, 182, 214);
        assertTrue(flow.findViewById(R.id.nextButton).isEnabled());
        flow.findViewById(R.id.nextButton).performClick();
        // the cinema sells food: its menu is shown, and the user goes on without any
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
        RunningApp.click(screen, "Next");
        // the summary of the order
        assertTrue(RunningApp.waitFor(() -> String.join("|", RunningApp.visibleTexts(screen)).contains("Row D, seats 5-6")));
        assertTrue(RunningApp.visibleTexts(screen).containsAll(Arrays.asList("2 x Adult", "NZ$37.00")));
        RunningApp.click(screen, "Pay");
        // pays by credit card with the customer's details
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay now")));
        PurchaseSteps.enterCard(flow, "4111111111111111");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        // the server booked the two seats at the session's price
        assertEquals(1, app.server.bookings().size());
        assertEquals(3700, app.server.bookings().get(0).totalCents());
        assertEquals("Ann Smith", app.server.bookings().get(0).customerName);
        shadowOf(main).receiveResult(next, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
        // the flow hands the booking back to the home screen, which shows its booking page
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(main.getWindow().getDecorView()).containsAll(Arrays.asList("D", "5-6", "2 x Adult"))));
    }
}
