package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupActivity;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.dialog.ConcessionsWarningDialogFragment;
import ticketserver.TicketingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the drawer's Food & Drink the user orders food to pick up, or to be brought to their seat, with an
 * item's options, and pays for it; or adds food to a booking from its page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FoodTest {
    private RunningApp app;
    private Activity main;
    private Intent next;
    private ActivityController<PurchaseFlowActivity> flowController;
    private PurchaseFlowActivity flow;
    private View screen;
    private Intent popupIntent;

    @Before
    public void startServer() throws Exception {
        app = RunningApp.start();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void ordersPopcornForPickupAndPays() throws Exception {
        openFoodAndDrink();
        // the cinemas that sell food (not Garlerex Harbourside), then collecting at the counter
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Garlerex Central")));
        assertFalse(RunningApp.visibleTexts(screen).contains("Garlerex Harbourside"));
        collectAtCentral();
        // the menu: choosing Popcorn opens its pop-up, which adds one to the order
        addToOrder("Popcorn");
        // back in the menu, the order's total holds the popcorn
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).stream().filter("NZ$7.50"::equals).count() == 2));
        RunningApp.click(screen, "Next");
        // the summary of the order: the server is sent the food (order/concessions) when the user goes on to pay
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("1 x Popcorn")));
        payByCard();
        // the server booked the popcorn at its price
        assertTrue(app.server.requests().contains("POST /WSVistaWebClient/RESTTicketing.svc/order/concessions"));
        assertEquals(1, app.server.bookings().size());
        assertEquals(750, app.server.bookings().get(0).totalCents());
        shadowOf(main).receiveResult(next, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
        // the flow hands the booking back to the home screen, whose booking page lists the popcorn
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(main.getWindow().getDecorView()).containsAll(Arrays.asList("1 x Popcorn", "NZ$7.50"))));
    }

    @Test
    public void ordersPopcornToTheSeatOfAScreenThatDelivers() throws Exception {
        openFoodAndDrink();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Garlerex Central")));
        RunningApp.click(screen, "Garlerex Central");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Deliver to my seat")));
        RunningApp.click(screen, "Deliver to my seat");
        RunningApp.click(screen, "Continue");
        // the cinema's sessions: at 4 PM in the Lounge, whose screen delivers to the seats (session 1004)
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("4:00 PM")));
        RunningApp.click(screen, "4:00 PM");
        // the Lounge's seat plan (RD seat-plan); the user enters the seat of the ticket they hold, B3
        assertTrue(RunningApp.waitFor(() -> PurchaseSteps.seatMapShown(flow)));
        ((TextView) flow.findViewById(R.id.row_edit_text)).setText("B");
        ((TextView) flow.findViewById(R.id.seat_edit_text)).setText("3");
        ((TextView) flow.findViewById(R.id.seat_edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        flow.findViewById(R.id.nextButton).performClick();
        // the menu holds only what can be brought to a seat
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
        assertFalse(RunningApp.visibleTexts(screen).contains("Nachos"));
        addToOrder("Popcorn");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).stream().filter("NZ$7.50"::equals).count() == 2));
        RunningApp.click(screen, "Next");
        // the summary names the seat the popcorn is brought to
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("1 x Popcorn")));
        assertTrue(String.join("|", RunningApp.visibleTexts(screen)).contains("Lounge, Row B, seat 3"));
        payByCard();
        // the server's booking holds the popcorn, to be brought to B3 (order/concessions carried the seat)
        assertEquals(1, app.server.bookings().size());
        assertEquals(750, app.server.bookings().get(0).totalCents());
        assertEquals("B3", app.server.bookings().get(0).deliverySeat());
    }

    @Test
    public void ordersNachosWithCheese() throws Exception {
        openFoodAndDrink();
        collectAtCentral();
        // Nachos' pop-up lists its toppings; the user picks one Cheese (+NZ$1.00) from its row
        ConcessionPopupActivity popup = openPopup("Nachos");
        View popupScreen = popup.getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(popupScreen).containsAll(Arrays.asList("Toppings", "Cheese", "Jalapenos"))));
        View cheese = RunningApp.find(popupScreen, "Cheese");
        while (cheese.findViewById(R.id.item_description_view_quantity_spinner) == null) {
            cheese = (View) cheese.getParent();
        }
        ((Spinner) cheese.findViewById(R.id.item_description_view_quantity_spinner)).setSelection(1);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(popupScreen).contains("NZ$10.00")));
        commit(popup, "Checkout");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("NZ$10.00")));
        RunningApp.click(screen, "Next");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).containsAll(Arrays.asList("1 x Nachos", "1 x Cheese", "NZ$10.00"))));
        payByCard();
        // the server booked the Nachos with their Cheese, at the app's total
        assertEquals(1000, app.server.bookings().get(0).totalCents());
        assertEquals(Arrays.asList("1 x Nachos", "1 x Cheese"), app.server.bookings().get(0).food());
    }

    @Test
    public void removesTheOrderedFoodWhenTheBackWarningIsConfirmedAfterTheDeviceTurns() throws Exception {
        openFoodAndDrink();
        collectAtCentral();
        addToOrder("Popcorn");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).stream().filter("NZ$7.50"::equals).count() == 2));
        // back with food in the order warns that it will be removed; the device turns while the warning shows
        flow.onBackPressed();
        flowController.recreate();
        flow = flowController.get();
        screen = flow.getWindow().getDecorView();
        DialogFragment warning = (DialogFragment) flow.getFragmentManager().findFragmentByTag(ConcessionsWarningDialogFragment.TAG);
        Button remove = ((AlertDialog) warning.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", remove.getText().toString());
        remove.performClick();
        // the food is removed and the flow goes back to the cinema's ways of getting it
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Express order and collect")));
    }

    @Test
    public void keepsCountingTheOrderTimeInAPopUpThatPausesAndResumes() throws Exception {
        // two tickets and seats for tomorrow's 6:30 PM, then the menu: an item's pop-up counts down the order's time
        main = app.launch().get();
        flowController = PurchaseSteps.toSeatMap(shadowOf(main).getNextStartedActivity());
        flow = flowController.get();
        screen = flow.getWindow().getDecorView();
        PurchaseSteps.tap(flow.findViewById(R.id.seating_view), 150, 214);
        PurchaseSteps.tap(flow.findViewById(R.id.seating_view), 182, 214);
        flow.findViewById(R.id.nextButton).performClick();
        // Nachos (toppings), Coffee (sizes) and the Movie Combo (a package), each on its tab
        for (String[] tabAndItem : new String[][] {{"Snacks", "Nachos"}, {"Drinks", "Coffee"}, {"Combos", "Movie Combo"}}) {
            assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains(tabAndItem[0])));
            RunningApp.click(screen, tabAndItem[0]);
            assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains(tabAndItem[1])));
            RunningApp.click(screen, tabAndItem[1]);
            popupIntent = shadowOf(flow).getNextStartedActivity();
            flowController.pause();
            ActivityController<ConcessionPopupActivity> popup = Robolectric.buildActivity(ConcessionPopupActivity.class, popupIntent).setup();
            TextView timer = popup.get().findViewById(R.id.order_timer_text_view);
            assertTrue(RunningApp.waitFor(() -> timer.getText().toString().matches("1[45]:\\d\\d")));
            // the user leaves the pop-up a moment and comes back to it: the time goes on counting down
            popup.pause().resume();
            assertTrue(tabAndItem[1], RunningApp.waitFor(() -> timer.getText().toString().matches("1[45]:\\d\\d"), 3));
            popup.pause().stop().destroy();
            flowController.resume();
        }
    }

    @Test
    public void addsFoodToABookingFromItsPage() throws Exception {
        // a ticket for tomorrow's 4 PM in the Lounge, whose screen delivers to the seats (session 1004): seat C4
        main = app.launch().get();
        next = shadowOf(main).getNextStartedActivity();
        startFlow(next);
        PurchaseSteps.pickTomorrowsLongVoyage(screen);
        PurchaseSteps.scrollTo(screen, "4:00 PM");
        RunningApp.click(screen, "4:00 PM");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Adult")));
        PurchaseSteps.chooseAdults(screen, 1);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("NZ$18.50")));
        RunningApp.click(screen, "Buy tickets");
        assertTrue(RunningApp.waitFor(() -> PurchaseSteps.seatMapShown(flow)));
        PurchaseSteps.tap(flow.findViewById(R.id.seating_view), 160, 144);
        flow.findViewById(R.id.nextButton).performClick();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
        RunningApp.click(screen, "Next");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("1 x Adult")));
        payByCard();
        shadowOf(main).receiveResult(next, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
        // the booking's page: "Start my order" opens the menu for food brought to the booking's seat
        View home = main.getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(home).contains("Start my order")));
        RunningApp.click(home, "Start my order");
        startFlow(shadowOf(main).getNextStartedActivity());
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
        addToOrder("Popcorn");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).stream().filter("NZ$7.50"::equals).count() == 2));
        RunningApp.click(screen, "Next");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("1 x Popcorn")));
        assertTrue(String.join("|", RunningApp.visibleTexts(screen)).contains("Lounge, Row C, seat 4"));
        payByCard();
        // the server's second booking: the popcorn, paid, brought to C4 and linked to the ticket booking
        TicketingServer.Booking food = app.server.bookings().get(1);
        assertEquals(750, food.totalCents());
        assertEquals(750, food.paidCents("CREDIT"));
        assertEquals("C4", food.deliverySeat());
        assertEquals(app.server.bookings().get(0).bookingId, food.linkedBookingId());
    }

    /** From the launcher: the drawer's Food & Drink, which starts the purchase flow at its cinemas. */
    private void openFoodAndDrink() throws Exception {
        main = app.launch().get();
        shadowOf(main).getNextStartedActivity(); // the first page's film list
        RunningApp.choose(main, MenuOption.FoodAndDrink);
        next = shadowOf(main).getNextStartedActivity();
        startFlow(next);
    }

    private void startFlow(Intent intent) {
        flowController = Robolectric.buildActivity(PurchaseFlowActivity.class, intent).setup();
        flow = flowController.get();
        screen = flow.getWindow().getDecorView();
    }

    /** Among the cinemas, Garlerex Central, collecting at the counter: its menu. */
    private void collectAtCentral() throws Exception {
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Garlerex Central")));
        RunningApp.click(screen, "Garlerex Central");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Express order and collect")));
        RunningApp.click(screen, "Express order and collect");
        RunningApp.click(screen, "Continue");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
    }

    /** Taps the menu's item, whose pop-up covers the flow; its "Add to order" adds one and returns to the menu. */
    private void addToOrder(String item) throws Exception {
        ConcessionPopupActivity popup = openPopup(item);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(popup.getWindow().getDecorView()).contains("Add to order")));
        commit(popup, "Add to order");
    }

    private ConcessionPopupActivity openPopup(String item) {
        RunningApp.click(screen, item);
        popupIntent = shadowOf(flow).getNextStartedActivity();
        flowController.pause();
        return Robolectric.buildActivity(ConcessionPopupActivity.class, popupIntent).setup().get();
    }

    /** The pop-up's button adds the choice to the order and returns to the menu. */
    private void commit(ConcessionPopupActivity popup, String button) throws Exception {
        RunningApp.click(popup.getWindow().getDecorView(), button);
        assertTrue(RunningApp.waitFor(popup::isFinishing));
        shadowOf(flow).receiveResult(popupIntent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        flowController.resume();
    }

    /** From the summary, pays by credit card with the customer's details; the flow finishes. */
    private void payByCard() throws Exception {
        RunningApp.click(screen, "Pay");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay now")));
        PurchaseSteps.enterCard(flow, "4111111111111111");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
    }
}
