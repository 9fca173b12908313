package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: paying for two Adult tickets (the card-only success is PurchaseTest's). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaymentTest {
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
    public void declinedCardShowsTheErrorAndTheUserPaysWithAnother() throws Exception {
        PurchaseFlowActivity flow = toPaymentPage();
        View screen = flow.getWindow().getDecorView();
        // the catalogue's declined card: the server refuses it, the app says why
        enterCard(flow, "4000000000000002");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The card issuer declined card ending 0002", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // no booking; the payment page and its options stay
        assertTrue(app.server.bookings().isEmpty());
        assertTrue(flow.findViewById(R.id.payment_method_credit_radio_button).isShown());
        // another card pays the same order
        ((TextView) flow.findViewById(R.id.payment_method_credit_number)).setText("4111111111111111");
        RunningApp.click(screen, "Retry payment");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        assertEquals(3700, app.server.bookings().get(0).paidCents("CREDIT"));
    }

    @Test
    public void giftCardPaysPartAndTheCardTheRest() throws Exception {
        PurchaseFlowActivity flow = toPaymentPage();
        View screen = flow.getWindow().getDecorView();
        // the order's total shows before any payment
        assertTrue(RunningApp.visibleTexts(screen).contains("Order total: NZ$37.00"));
        // the gift card holds NZ$20.00 of the NZ$37.00
        flow.findViewById(R.id.paymentGiftCardRadioButton).performClick();
        ((TextView) flow.findViewById(R.id.paymentGiftCardNumber)).setText("6000444455556666");
        enterCustomer(flow);
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).containsAll(
                Arrays.asList("Gift card", "6666", "NZ$20.00", "Amount outstanding: NZ$17.00"))));
        enterCard(flow, "4111111111111111");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        assertEquals(2000, app.server.bookings().get(0).paidCents("SVS"));
        assertEquals(1700, app.server.bookings().get(0).paidCents("CREDIT"));
    }

    /** From the launcher, as PurchaseTest: two Adult tickets for The Long Voyage tomorrow, seats D5-6, no food, the summary's Pay. */
    private PurchaseFlowActivity toPaymentPage() throws Exception {
        Activity main = app.launch().get();
        PurchaseFlowActivity flow = Robolectric.buildActivity(PurchaseFlowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = flow.getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Today")));
        RunningApp.click(screen, "Today");
        RunningApp.click(screen, String.valueOf(LocalDate.now().plusDays(1).getDayOfMonth()));
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("The Long Voyage")));
        RunningApp.click(screen, "The Long Voyage");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("6:30 PM")));
        RunningApp.click(screen, "6:30 PM");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Adult")));
        ArrayList<View> spinners = new ArrayList<>();
        screen.findViewsWithText(spinners, "Adult Spinner", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        spinners.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ((Spinner) spinners.get(0)).setSelection(2);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("NZ$37.00")));
        RunningApp.click(screen, "Buy tickets");
        assertTrue(RunningApp.waitFor(() -> flow.findViewById(R.id.seating_view) != null
                && ((ImageView) flow.findViewById(R.id.seating_view)).getDrawable() != null));
        for (int x : new int[] {150, 182}) {
            flow.findViewById(R.id.seating_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 214, 0));
            flow.findViewById(R.id.seating_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 214, 0));
        }
        flow.findViewById(R.id.nextButton).performClick();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
        RunningApp.click(screen, "Next");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay")));
        RunningApp.click(screen, "Pay");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay now")));
        return flow;
    }

    private static void enterCard(Activity flow, String number) {
        flow.findViewById(R.id.payment_method_credit_radio_button).performClick();
        fill(flow, new int[] {R.id.payment_method_credit_name, R.id.payment_method_credit_number, R.id.payment_method_credit_expiry_month,
                R.id.payment_method_credit_expiry_year, R.id.payment_method_credit_security_code}, "Ann Smith", number, "12", "2030", "123");
        enterCustomer(flow);
    }

    private static void enterCustomer(Activity flow) {
        fill(flow, new int[] {R.id.view_customer_details_first_name, R.id.view_customer_details_last_name,
                R.id.view_customer_details_email, R.id.view_customer_details_phone}, "Ann", "Smith", "ann@example.com", "021555123");
    }

    private static void fill(Activity flow, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((TextView) flow.findViewById(fields[i])).setText(values[i]);
        }
    }
}
