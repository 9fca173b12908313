/*
 * Drives the purchase flow from the launcher to a session's ticket list and checks voucher
 * redemption, partner-member tickets and Enter in the PIN field against what the server recorded.
 * Each test gets a fresh server from @Before, stopped in @After, and must call toTicketList first,
 * since it sets the flow and screen fields every helper reads. Every step is followed by a
 * RunningApp.waitFor check whose false result fails the assertion; outcomes come from ShadowToast,
 * ShadowDialog and the server's requests() and bookings().
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a session's ticket list the user redeems ticket vouchers and buys partner-member tickets. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TicketsTest {
    /**
     * Kept in the form server.requests() holds, method then path, and matched by equality, so a
     * different method or an added query string would not count.
     */
    private static final String DELETE_TICKETS = "DELETE /WSVistaWebClient/RESTTicketing.svc/order/tickets";
    private static final String VALIDATE_CARDS = "POST /WSVistaWebClient/RESTTicketing.svc/order/validate/membertickets";

    private RunningApp app;
    /**
     * Set by toTicketList: the purchase flow activity built from the launcher's intent, and its
     * window's decor view, which visibleTexts, find and click search.
     */
    private PurchaseFlowActivity flow;
    private View screen;

    @Before
    public void startServer() throws Exception {
        app = RunningApp.start();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void redeemsTwoVouchersOnceEachRemovesOneAndBuysTheOther() throws Exception {
        toTicketList("6:30 PM");
        // the server's settings ask for each voucher's PIN; an unknown voucher and a wrong PIN are refused
        redeem("VC99999", "9999");
        // The next refusal has other text, so its wait cannot pass on this toast.
        assertTrue(RunningApp.waitFor(() -> "This voucher is not valid.".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        redeem("VC10001", "0000");
        assertTrue(RunningApp.waitFor(() -> "The voucher PIN is not valid.".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // two good vouchers, each a ticket line
        redeem("VC10001", "1001");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("VC10001")));
        redeem("VC10002", "1002");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("VC10002")));
        // the second one again: the app says so, once, and keeps its one line
        int toasts = ShadowToast.shownToastCount();
        redeem("VC10002", "1002");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("This voucher has already been added.", ShadowToast.getTextOfLatestToast());
        // the first one's Remove: the server drops its ticket and the line goes
        RunningApp.click((View) RunningApp.find(screen, "VC10001").getParent(), "Remove");
        assertTrue(RunningApp.waitFor(() -> !RunningApp.visibleTexts(screen).contains("VC10001")));
        assertTrue(app.server.requests().contains(DELETE_TICKETS));
        assertEquals(1, Collections.frequency(RunningApp.visibleTexts(screen), "VC10002"));
        // the voucher's ticket is bought: a seat, no food, the summary, and the free order's customer details
        RunningApp.click(screen, "Buy tickets");
        assertTrue(RunningApp.waitFor(() -> PurchaseSteps.seatMapShown(flow)));
        PurchaseSteps.tap(flow.findViewById(R.id.seating_view), 150, 214);
        // performClick would run the listener even on a disabled view, so this wait is what checks
        // that picking the seat enabled Next.
        assertTrue(RunningApp.waitFor(() -> flow.findViewById(R.id.nextButton).isEnabled()));
        flow.findViewById(R.id.nextButton).performClick();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
        RunningApp.click(screen, "Next");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("1 x Voucher Admit One")));
        RunningApp.click(screen, "Pay");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay now")));
        PurchaseSteps.enterCustomer(flow);
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        // One ticket: two vouchers were added and the first was removed on the server, leaving
        // VC10002 alone in the booking.
        assertEquals(1, app.server.bookings().get(0).ticketCount());
    }

    @Test
    public void buysTwoPartnerTicketsWithSavedCards() throws Exception {
        toTicketList("9:00 PM");
        // the partner club's ticket type: no card is saved yet, so Add asks for one, which the club approves
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Partner Club")));
        enterCard(addPartnerTicket(), "7700000000000001");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("7700000000000001")));
        // the second: the saved card is offered, and Add card asks for another
        Dialog saved = addPartnerTicket();
        assertTrue(RunningApp.visibleTexts(saved.getWindow().getDecorView()).contains("7700000000000001"));
        RunningApp.click(saved.getWindow().getDecorView(), "Add card");
        enterCard(ShadowDialog.getLatestDialog(), "7700000000000002");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("7700000000000002")));
        // One validation per new card: exactly 2, so a third validation request would fail the
        // check.
        assertEquals(2, app.server.requests().stream().filter(VALIDATE_CARDS::equals).count());
        // both cards are kept and offered again
        saved = addPartnerTicket();
        assertTrue(RunningApp.visibleTexts(saved.getWindow().getDecorView()).containsAll(Arrays.asList("7700000000000001", "7700000000000002")));
        // Closed without picking a card, so the tickets stay at two, as the summary check below
        // expects.
        saved.dismiss();
        // two seats of row D, no food, the summary, and the card payment
        RunningApp.click(screen, "Buy tickets");
        assertTrue(RunningApp.waitFor(() -> PurchaseSteps.seatMapShown(flow)));
        PurchaseSteps.tap(flow.findViewById(R.id.seating_view), 140, 140);
        PurchaseSteps.tap(flow.findViewById(R.id.seating_view), 180, 140);
        assertTrue(RunningApp.waitFor(() -> flow.findViewById(R.id.nextButton).isEnabled()));
        flow.findViewById(R.id.nextButton).performClick();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
        RunningApp.click(screen, "Next");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("2 x Partner Club")));
        RunningApp.click(screen, "Pay");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay now")));
        // PurchaseSteps.enterCard fills the flow's payment form, not the member-card sheet that
        // this class's own enterCard fills.
        PurchaseSteps.enterCard(flow, "4111111111111111");
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        // the order's tickets were sent with their cards (ThirdPartyMemberScheme.MemberCard), and paid
        assertEquals(1, app.server.bookings().size());
        assertEquals(Arrays.asList("7700000000000001", "7700000000000002"), app.server.bookings().get(0).partnerCards());
        // JUnit takes the expected value first, here the amount recorded under CREDIT, and
        // compares it with the order's total.
        assertEquals("the order's total is what the card paid", app.server.bookings().get(0).paidCents("CREDIT"), app.server.bookings().get(0).totalCents());
    }

    @Test
    public void enterInTheVoucherPinSubmitsItOnce() throws Exception {
        toTicketList("6:30 PM");
        TextView barcode = flow.findViewById(R.id.ticket_voucher_entry_barcode);
        TextView pin = flow.findViewById(R.id.ticket_voucher_entry_item_pin);
        barcode.setText("VC10001");
        pin.setText("1001");
        // one press of Enter in the PIN field, its key let go a moment later: the voucher's line, and no complaint of an empty field
        pin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        app.settle();
        pin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("VC10001")));
        app.settle();
        assertEquals(1, Collections.frequency(RunningApp.visibleTexts(screen), "VC10001"));
        assertNull(barcode.getError());
    }

    /** Taps the partner ticket's Add: the sheet to add a card, or the saved cards once there are some. */
    private Dialog addPartnerTicket() throws InterruptedException {
        // Remembered so the wait passes only on a dialog opened by this tap; getLatestDialog keeps
        // returning the last dialog even after it closes.
        Dialog before = ShadowDialog.getLatestDialog();
        RunningApp.click(flow.findViewById(R.id.addThirdPartyTicketsButton), "Add");
        assertTrue(RunningApp.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** On the add-card sheet: the card's number, then Add card, which closes the sheet once the club approves the card. */
    private void enterCard(Dialog sheet, String number) throws InterruptedException {
        View view = sheet.getWindow().getDecorView();
        // Add card is waited for to appear and then, after the number is set, to become enabled,
        // so the tap never lands before the sheet is ready.
        assertTrue(RunningApp.waitFor(() -> RunningApp.find(view, "Add card") != null));
        ((TextView) sheet.findViewById(R.id.third_party_entry_member_card)).setText(number);
        assertTrue(RunningApp.waitFor(() -> RunningApp.find(view, "Add card").isEnabled()));
        RunningApp.click(view, "Add card");
        // If the club refuses the card the sheet stays open and this wait fails the test.
        assertTrue(RunningApp.waitFor(() -> !sheet.isShowing()));
    }

    /** From the launcher to the ticket list of tomorrow's session of The Long Voyage at the time. */
    private void toTicketList(String time) throws Exception {
        Activity main = app.launch().get();
        // The launcher starts the purchase flow on its own; Robolectric only records that intent,
        // so the flow is built from it and brought to resume by setup.
        Intent next = shadowOf(main).getNextStartedActivity();
        flow = Robolectric.buildActivity(PurchaseFlowActivity.class, next).setup().get();
        screen = flow.getWindow().getDecorView();
        PurchaseSteps.pickTomorrowsLongVoyage(screen);
        PurchaseSteps.scrollTo(screen, time);
        RunningApp.click(screen, time);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Adult")));
    }

    /** Types the voucher's barcode and PIN and taps Add. */
    private void redeem(String barcode, String pin) throws InterruptedException {
        ((TextView) flow.findViewById(R.id.ticket_voucher_entry_barcode)).setText(barcode);
        ((TextView) flow.findViewById(R.id.ticket_voucher_entry_item_pin)).setText(pin);
        // Add is the label inside the button, so the click is aimed at its parent, after waiting
        // until it and its ancestors are shown.
        View add = flow.findViewById(R.id.ticket_voucher_entry_add_text);
        assertTrue(RunningApp.waitFor(add::isShown));
        RunningApp.click((View) add.getParent(), "Add");
        // Returns once the progress view is no longer visible, so callers can check the answer's
        // toasts and lines straight away.
        assertTrue(RunningApp.waitFor(() -> flow.findViewById(R.id.ticket_voucher_entry_progress).getVisibility() != View.VISIBLE));
    }
}
