/*
 * Turns the common steps of the purchase flow into calls that act as the user would: picking a
 * date and film, a session, the Adult count, seats, and the payment and customer fields. Screens
 * are driven by visible text through RunningApp, with waits until each next screen shows.
 * toSeatMap chains the early steps from a freshly built flow up to a drawn seat map. enterCard and
 * enterCustomer fill the payment page with fixed details.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;

import static org.junit.Assert.assertTrue;

/** The purchase flow's steps that several tests take, as the user takes them. */
final class PurchaseSteps {
    private PurchaseSteps() {
    }

    /** On the film list: the sessions are from tomorrow on, so the calendar's tomorrow, then The Long Voyage. */
    static void pickTomorrowsLongVoyage(View screen) throws InterruptedException {
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Today")));
        // The calendar opens from the "Today" label, and the day one ahead is chosen.
        pickDay(screen, "Today", 1);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("The Long Voyage")));
        RunningApp.click(screen, "The Long Voyage");
    }

    /** Opens the calendar from the date shown and picks the day so many days from today. */
    static void pickDay(View screen, String shown, int fromToday) {
        RunningApp.click(screen, shown);
        // The day is clicked by its day-of-month number as text. For example, a date of the 14th
        // clicks "14".
        RunningApp.click(screen, String.valueOf(LocalDate.now().plusDays(fromToday).getDayOfMonth()));
    }

    /** On the ticket list: the user touches the Adult quantity spinner and picks the count. */
    static void chooseAdults(View screen, int count) {
        ArrayList<View> spinners = new ArrayList<>();
        // The spinner is found by its content description, not by its text.
        screen.findViewsWithText(spinners, "Adult Spinner", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first match is taken. If there were no match, get(0) would throw.
        Spinner adult = (Spinner) spinners.get(0);
        // A down touch comes first, as a user's finger would, before the selection is set.
        adult.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The position given is the count; the item offered at that position is what gets picked.
        adult.setSelection(count);
    }

    /** From the film list through tomorrow's 6:30 PM session of The Long Voyage and two Adult tickets to the seat map. */
    static ActivityController<PurchaseFlowActivity> toSeatMap(Intent next) throws Exception {
        // setup() takes the new activity through create, start and resume, so its views exist
        // before any clicks.
        ActivityController<PurchaseFlowActivity> flow = Robolectric.buildActivity(PurchaseFlowActivity.class, next).setup();
        View screen = flow.get().getWindow().getDecorView();
        pickTomorrowsLongVoyage(screen);
        scrollTo(screen, "6:30 PM");
        RunningApp.click(screen, "6:30 PM");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Adult")));
        chooseAdults(screen, 2);
        // Two Adult tickets at 18.50 bring the total to NZ$37.00, so this text confirms the count
        // took effect.
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("NZ$37.00")));
        RunningApp.click(screen, "Buy tickets");
        // seatMapShown is polled until the map has a drawable.
        assertTrue(RunningApp.waitFor(() -> seatMapShown(flow.get())));
        return flow;
    }

    /**
     * On the film's sessions page the film's details, above the cinemas' rows, may fill the screen (the
     * list lays out only the rows in view): the user scrolls down until the text shows.
     */
    static void scrollTo(View screen, String text) throws InterruptedException {
        assertTrue(RunningApp.waitFor(() -> {
            // The list is looked up again on every poll, because it may not exist yet while the
            // page loads.
            RecyclerView list = screen.findViewById(android.R.id.list);
            if (list != null && !RunningApp.visibleTexts(screen).contains(text)) {
                // Each poll scrolls 40 pixels, only while the list exists and the text is still
                // not visible. Scrolling stops once the text shows.
                list.scrollBy(0, 40);
            }
            return RunningApp.visibleTexts(screen).contains(text);
        }));
    }

    static boolean seatMapShown(Activity flow) {
        ImageView map = flow.findViewById(R.id.seating_view);
        // The view has to exist, be shown and have a drawable, so a map still loading counts as
        // not shown.
        return map != null && map.isShown() && map.getDrawable() != null;
    }

    static void tap(View view, int x, int y) {
        // A down and an up at the same point make one tap. Both events use time 0 and no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** On the payment page: the credit card option with the card's details, and the customer's. */
    static void enterCard(Activity flow, String number) {
        // Choosing the credit option first makes the card fields the ones that are filled.
        flow.findViewById(R.id.payment_method_credit_radio_button).performClick();
        fill(flow, new int[] {R.id.payment_method_credit_name, R.id.payment_method_credit_number, R.id.payment_method_credit_expiry_month,
                R.id.payment_method_credit_expiry_year, R.id.payment_method_credit_security_code}, "Ann Smith", number, "12", "2030", "123");
        enterCustomer(flow);
    }

    static void enterCustomer(Activity flow) {
        fill(flow, new int[] {R.id.view_customer_details_first_name, R.id.view_customer_details_last_name,
                R.id.view_customer_details_email, R.id.view_customer_details_phone}, "Ann", "Smith", "ann@example.com", "021555123");
    }

    /**
     * Values pair with fields by index, so there must be at least as many values as fields or the
     * loop throws.
     */
    private static void fill(Activity flow, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((TextView) flow.findViewById(fields[i])).setText(values[i]);
        }
    }
}
