package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltyLoginActivity;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: paying for two Adult tickets (the card-only success is PurchaseTest's); a member pays with points. */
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
        PurchaseFlowActivity flow = toPaymentPage(false);
        View screen = flow.getWindow().getDecorView();
        // the catalogue's declined card: the server refuses it, the app says why
        PurchaseSteps.enterCard(flow, "4000000000000002");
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
        PurchaseFlowActivity flow = toPaymentPage(false);
        View screen = flow.getWindow().getDecorView();
        // the order's total shows before any payment
        assertTrue(RunningApp.visibleTexts(screen).contains("Order total: NZ$37.00"));
        // the gift card holds NZ$20.00 of the NZ$37.00
        flow.findViewById(R.id.paymentGiftCardRadioButton).performClick();
        ((TextView) flow.findViewById(R.id.paymentGiftCardNumber)).setText("6000444455556666");
        PurchaseSteps.enterCustomer(flow);
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).containsAll(
                Arrays.asList("Gift card", "6666", "NZ$20.00", "Amount outstanding: NZ$17.00"))));
        PurchaseSteps.enterCard(flow, "4111111111111111");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        assertEquals(2000, app.server.bookings().get(0).paidCents("SVS"));
        assertEquals(1700, app.server.bookings().get(0).paidCents("CREDIT"));
    }

    @Test
    public void memberPaysPartWithPointsAndTheRestByCard() throws Exception {
        PurchaseFlowActivity flow = toPaymentPage(true);
        View screen = flow.getWindow().getDecorView();
        // Jo's 320 points, at 10 points to the dollar, pay NZ$32.00 of the NZ$37.00
        assertTrue(RunningApp.visibleTexts(screen).contains("Points balance: 320"));
        RunningApp.click(screen, "Pay with points");
        PurchaseSteps.enterCustomer(flow);
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).containsAll(
                Arrays.asList("Pay with points", "NZ$32.00", "Amount outstanding: NZ$5.00"))));
        PurchaseSteps.enterCard(flow, "4111111111111111");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        assertEquals("M0001", app.server.bookings().get(0).memberId);
        assertEquals(3200, app.server.bookings().get(0).paidCents("LOYALTY"));
        assertEquals(500, app.server.bookings().get(0).paidCents("CREDIT"));
        assertEquals(0, app.server.member("M0001").get("Points").getAsInt());
    }

    /**
     * From the launcher, as PurchaseTest (a member first logs in as Jo from the drawer's Login): two Adult tickets
     * for The Long Voyage tomorrow, seats D5-6, no food, the summary's Pay.
     */
    private PurchaseFlowActivity toPaymentPage(boolean asMember) throws Exception {
        Activity main = app.launch().get();
        Intent purchase = shadowOf(main).getNextStartedActivity();
        if (asMember) {
            // the start's anonymous member is in place before the user logs in
            RunningApp.waitFor(() -> app.server.requests().contains("POST /WSVistaWebClient/RESTLoyalty.svc/member"));
            RunningApp.choose(main, MenuOption.Login);
            Activity login = Robolectric.buildActivity(LoyaltyLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            RunningApp.waitFor(() -> login.findViewById(R.id.loyalty_loggin_button) != null);
            ((TextView) login.findViewById(R.id.loyalty_login_username_edittext)).setText("jo@example.org");
            ((TextView) login.findViewById(R.id.loyalty_login_password_edittext)).setText("secret1");
            login.findViewById(R.id.loyalty_loggin_button).performClick();
            assertTrue(RunningApp.waitFor(login::isFinishing));
        }
        PurchaseFlowActivity flow = PurchaseSteps.toSeatMap(purchase).get();
        View screen = flow.getWindow().getDecorView();
        PurchaseSteps.tap(flow.findViewById(R.id.seating_view), 150, 214);
        PurchaseSteps.tap(flow.findViewById(R.id.seating_view), 182, 214);
        flow.findViewById(R.id.nextButton).performClick();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
        RunningApp.click(screen, "Next");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay")));
        RunningApp.click(screen, "Pay");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay now")));
        return flow;
    }
}
