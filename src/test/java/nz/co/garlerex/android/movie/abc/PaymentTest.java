/*
 * Drives the payment page of the purchase flow on a local test server, one payment route per test.
 * Each test reaches the page through toPaymentPage, either anonymously or after logging in as the
 * server's member. It fills fields and taps buttons by their visible text, waits for each screen
 * change, then checks the bookings the server recorded. Amounts are checked in cents against the
 * order total of two Adult tickets at NZ$18.50, which is 3700.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import nz.co.garlerex.android.movie.abc.feature.payments.WebPaymentActivity;
import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltyLoginActivity;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for two Adult tickets (the card-only success is PurchaseTest's): on the web payment page; a member
 * with points, a saved card or the membership card's stored value.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaymentTest {
    /**
     * A fresh app and server for every test: startServer creates it and stopServer tears it down,
     * so no bookings carry over between tests.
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
    public void declinedCardShowsTheErrorAndTheUserPaysWithAnother() throws Exception {
        // An anonymous user, so no member payment options are offered.
        PurchaseFlowActivity flow = toPaymentPage(false).get();
        View screen = flow.getWindow().getDecorView();
        // the catalogue's declined card: the server refuses it, the app says why
        PurchaseSteps.enterCard(flow, "4000000000000002");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog names the last four digits of the number entered, 0002.
        assertEquals("The card issuer declined card ending 0002", shadowOf(dialog).getMessage().toString());
        // Dismissing the dialog returns to the payment page with the fields as they were left.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // no booking; the payment page and its options stay
        assertTrue(app.server.bookings().isEmpty());
        assertTrue(flow.findViewById(R.id.payment_method_credit_radio_button).isShown());
        // another card pays the same order
        ((TextView) flow.findViewById(R.id.payment_method_credit_number)).setText("4111111111111111");
        RunningApp.click(screen, "Retry payment");
        // The flow finishing is the sign that the payment went through.
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        // The whole order went on the second card: 2 × 1850 = 3700 cents.
        assertEquals(3700, app.server.bookings().get(0).paidCents("CREDIT"));
    }

    @Test
    public void giftCardPaysPartAndTheCardTheRest() throws Exception {
        PurchaseFlowActivity flow = toPaymentPage(false).get();
        View screen = flow.getWindow().getDecorView();
        // the order's total shows before any payment
        assertTrue(RunningApp.visibleTexts(screen).contains("Order total: NZ$37.00"));
        // the gift card holds NZ$20.00 of the NZ$37.00
        flow.findViewById(R.id.paymentGiftCardRadioButton).performClick();
        ((TextView) flow.findViewById(R.id.paymentGiftCardNumber)).setText("6000444455556666");
        PurchaseSteps.enterCustomer(flow);
        RunningApp.click(screen, "Pay now");
        // The order stays open after the partial payment. The page lists the gift card's last four
        // digits and the amount taken, and 3700 − 2000 leaves NZ$17.00 outstanding.
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).containsAll(
                Arrays.asList("Gift card", "6666", "NZ$20.00", "Amount outstanding: NZ$17.00"))));
        // The second Pay now settles the remainder by card.
        PurchaseSteps.enterCard(flow, "4111111111111111");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        // Each tender is recorded separately on the one booking. The two add up to the 3700 total.
        assertEquals(2000, app.server.bookings().get(0).paidCents("SVS"));
        assertEquals(1700, app.server.bookings().get(0).paidCents("CREDIT"));
    }

    @Test
    public void memberPaysPartWithPointsAndTheRestByCard() throws Exception {
        // Logged in as the member, so the points, wallet and membership card options appear.
        PurchaseFlowActivity flow = toPaymentPage(true).get();
        View screen = flow.getWindow().getDecorView();
        // Jo's 320 points, at 10 points to the dollar, pay NZ$32.00 of the NZ$37.00
        assertTrue(RunningApp.visibleTexts(screen).contains("Points balance: 320"));
        RunningApp.click(screen, "Pay with points");
        PurchaseSteps.enterCustomer(flow);
        RunningApp.click(screen, "Pay now");
        // 320 points at 10 per dollar cover NZ$32.00, which leaves 3700 − 3200 = 500 cents
        // outstanding.
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).containsAll(
                Arrays.asList("Pay with points", "NZ$32.00", "Amount outstanding: NZ$5.00"))));
        PurchaseSteps.enterCard(flow, "4111111111111111");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        // The booking is attached to the logged-in member's id.
        assertEquals("M0001", app.server.bookings().get(0).memberId);
        assertEquals(3200, app.server.bookings().get(0).paidCents("LOYALTY"));
        assertEquals(500, app.server.bookings().get(0).paidCents("CREDIT"));
        // The server took all 320 points off the member's balance.
        assertEquals(0, app.server.member("M0001").get("Points").getAsInt());
    }

    @Test
    public void webPaymentPaysTheWholeOrderOnTheProvidersPage() throws Exception {
        // the settings switch to web payment through a provider
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("vista_paymentMethod", "WEB").putString("vista_webPaymentProvider", "Paymark").commit();
        // The controller is kept because this test has to move the flow through its lifecycle by
        // hand.
        ActivityController<PurchaseFlowActivity> opened = toPaymentPage(false);
        PurchaseFlowActivity flow = opened.get();
        View screen = flow.getWindow().getDecorView();
        RunningApp.click(screen, "Pay online");
        PurchaseSteps.enterCustomer(flow);
        RunningApp.click(screen, "Pay now");
        // the server's payment page opens over the flow
        assertTrue(RunningApp.waitFor(() -> shadowOf(flow).peekNextStartedActivity() != null));
        // The flow is paused and stopped, as it would be when the payment page covers it.
        opened.pause().stop();
        // The payment page is built from the intent the flow started, so it gets the same URL and
        // extras the app passed.
        ActivityController<WebPaymentActivity> web = Robolectric.buildActivity(WebPaymentActivity.class, shadowOf(flow).getNextStartedActivity()).setup();
        WebView page = web.get().findViewById(R.id.web_view);
        // the user follows its Pay link; the server sends the browser back to the app's return URL
        String pay = read(shadowOf(page).getLastLoadedUrl()).replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
        HttpURLConnection paid = (HttpURLConnection) new URL(app.server.baseUrl() + pay).openConnection();
        // Redirects are not followed, so the redirect's Location, which is the app's return URL,
        // can be read. Reading the header sends the request.
        paid.setInstanceFollowRedirects(false);
        // The page's WebViewClient is given the return URL as if the browser were loading it. A
        // true result means the app took over that load.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, paid.getHeaderField("Location")));
        // the page closes, the flow comes back and hands over the booking
        assertTrue(web.get().isFinishing());
        // This order mirrors Android finishing a top activity: the page pauses, the flow restarts
        // and resumes, and then the page stops and is destroyed.
        web.pause();
        opened.restart().resume();
        web.stop().destroy();
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        // The flow's result carries the id of the booking the server made.
        assertEquals(app.server.bookings().get(0).bookingId, shadowOf(flow).getResultIntent().getStringExtra("EXTRA_BOOKING_ID"));
        // The whole 3700 is recorded under the provider's name from the settings, with no card
        // tender.
        assertEquals(3700, app.server.bookings().get(0).paidCents("Paymark"));
    }

    @Test
    public void memberPaysTheWholeOrderWithASavedCard() throws Exception {
        PurchaseFlowActivity flow = toPaymentPage(true).get();
        View screen = flow.getWindow().getDecorView();
        // Jo's wallet holds two cards; the second pays
        ((View) RunningApp.find(screen, "************4444").getParent()).findViewById(R.id.list_wizard_card_wallet_wallet_card_row_radio_button).performClick();
        PurchaseSteps.enterCustomer(flow);
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        // The first payment is the only payment, since the saved card covers the whole order.
        JsonObject payment = app.server.bookings().get(0).payments.get(0).getAsJsonObject();
        assertEquals("CREDIT", payment.get("PaymentTenderCategory").getAsString());
        // The saved card is sent as its wallet token, not as a card number.
        assertEquals("WALLET-JO-2", payment.get("WalletAccessToken").getAsString());
        assertEquals(3700, payment.get("PaymentValueCents").getAsInt());
    }

    @Test
    public void memberPaysPartWithTheMembershipCardAndTheRestByCard() throws Exception {
        PurchaseFlowActivity flow = toPaymentPage(true).get();
        View screen = flow.getWindow().getDecorView();
        // the membership card's stored value (a balance of no cinema: the settings' plain symbol) pays after Jo's password
        assertTrue(RunningApp.visibleTexts(screen).contains("Balance: $25.00"));
        RunningApp.click(screen, "Pay with membership card");
        PurchaseSteps.enterCustomer(flow);
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter your password", shadowOf(dialog).getMessage().toString());
        ((TextView) shadowOf(dialog).getView()).setText("secret1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).containsAll(
                Arrays.asList("Pay with membership card", "NZ$25.00", "Amount outstanding: NZ$12.00"))));
        PurchaseSteps.enterCard(flow, "4111111111111111");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        assertEquals(2500, app.server.bookings().get(0).paidCents("SVS"));
        assertEquals(1200, app.server.bookings().get(0).paidCents("CREDIT"));
    }

    /**
     * The delimiter \A matches only at the start of input, so next() returns the whole body as one
     * token. An empty body makes next() throw.
     */
    private static String read(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * From the launcher, as PurchaseTest (a member first logs in as Jo from the drawer's Login): two Adult tickets
     * for The Long Voyage tomorrow, seats D5-6, no food, the summary's Pay.
     */
    private ActivityController<PurchaseFlowActivity> toPaymentPage(boolean asMember) throws Exception {
        Activity main = app.launch().get();
        // The purchase flow's intent is taken before logging in. Each getNextStartedActivity call
        // removes one started intent, so the login's intent is the next one left.
        Intent purchase = shadowOf(main).getNextStartedActivity();
        if (asMember) {
            // the start's anonymous member is in place before the user logs in
            RunningApp.waitFor(() -> app.server.requests().contains("POST /WSVistaWebClient/RESTLoyalty.svc/member"));
            RunningApp.choose(main, MenuOption.Login);
            Activity login = Robolectric.buildActivity(LoyaltyLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // The login button shows only once the login screen has loaded, so submitting has to
            // wait for it.
            RunningApp.waitFor(() -> login.findViewById(R.id.loyalty_loggin_button) != null);
            RunningApp.submitLogin(login, "jo@example.org", "secret1");
            assertTrue(RunningApp.waitFor(login::isFinishing));
        }
        ActivityController<PurchaseFlowActivity> opened = PurchaseSteps.toSeatMap(purchase);
        PurchaseFlowActivity flow = opened.get();
        View screen = flow.getWindow().getDecorView();
        // These are the same two seat-map taps as in PurchaseTest: two touches on the seat map
        // pick the two seats.
        PurchaseSteps.tap(flow.findViewById(R.id.seating_view), 150, 214);
        PurchaseSteps.tap(flow.findViewById(R.id.seating_view), 182, 214);
        flow.findViewById(R.id.nextButton).performClick();
        // The food menu appearing shows the seat step is done. The next "Next" skips food.
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
        RunningApp.click(screen, "Next");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay")));
        RunningApp.click(screen, "Pay");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay now")));
        // The controller is returned, not the activity, so callers can pause and restart the flow.
        return opened;
    }
}
