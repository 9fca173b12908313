/*
 * Each test reaches the purchase flow's ticket list a different way and checks what it shows,
 * against the local server RunningApp starts. ticketsAtCentralAt630 goes cinema first from the
 * drawer, and the carousel test starts from a film on the home page. The sold-seat test first buys
 * two seats through the app's own injected API and task classes in buyRowDSeats5And6At630. It then
 * opens the same session's seat map and compares the pixels that pixel reads. The purchase must
 * come before the flow so the map loads with those seats already sold.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import nz.co.garlerex.android.framework.service.requests.AddTicketsRequest;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.models.SelectedSeats;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;
import nz.co.garlerex.android.movie.abc.service.restticketing.IRestTicketingApi;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import unnamed.PaymentDetails;
import unnamed.SeatItem;
import unnamed.TicketLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cinema first, a film id from the home carousel, sold seats: the other ways into the purchase flow. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EntryTest {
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
    public void cinemaFirstFromTheDrawerReachesTheSessionsTicketTypes() throws Exception {
        View screen = ticketsAtCentralAt630(app.launch().get()).getWindow().getDecorView();
        // the session's film, cinema and time over the server's ticket types and prices
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Garlerex Central, " + day(1) + " at 6:30 PM")));
        // Names and prices are separate texts; containsAll does not check which price belongs to
        // which type.
        assertTrue(RunningApp.visibleTexts(screen).containsAll(Arrays.asList("The Long Voyage", "Adult", "18.50", "Child", "12.00", "Senior", "13.00")));
    }

    @Test
    public void aFilmOnTheHomeCarouselOpensThatFilmsSessionsAndASessionsTickets() throws Exception {
        // The controller is kept so the home activity can be paused, stopped and restarted as if
        // the user came back to it.
        ActivityController<? extends Activity> launched = app.launch();
        Activity main = launched.get();
        shadowOf(main).getNextStartedActivity(); // the first page's film list, over the home page
        launched.pause().stop();
        // Waiting until CinemaData holds data means the home page resumes with it loaded.
        assertTrue(RunningApp.waitFor(() -> Injection.getInjector().getInstance(CinemaData.class).hasData()));
        launched.restart().resume(); // the user goes back from the film list to the home page
        View home = main.getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(home).contains("The Long Voyage")));
        // A carousel laid out with no height could hold the title without showing it; the height
        // check rules that out.
        assertTrue("the carousel takes room", RunningApp.find(home, "The Long Voyage").getHeight() > 0);
        RunningApp.click(home, "The Long Voyage");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseFlowActivity.class.getName(), next.getComponent().getClassName());
        PurchaseFlowActivity flow = Robolectric.buildActivity(PurchaseFlowActivity.class, next).setup().get();
        View screen = flow.getWindow().getDecorView();
        // the film's sessions at the cinemas showing it: 1001, 1002 at Central, then, scrolling down, 2001 at Harbourside
        PurchaseSteps.scrollTo(screen, "9:00 PM");
        assertTrue(RunningApp.visibleTexts(screen).containsAll(Arrays.asList("The Long Voyage", "Garlerex Central", "6:30 PM")));
        // android.R.id.list is the cinema list. Scrolling to its last position brings Garlerex
        // Harbourside into view.
        RecyclerView cinemas = screen.findViewById(android.R.id.list);
        cinemas.scrollToPosition(cinemas.getAdapter().getItemCount() - 1);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Garlerex Harbourside")));
        // 7:45 PM is session 2001 at Harbourside, and day(1) in its header shows it is tomorrow's.
        RunningApp.click(screen, "7:45 PM");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Garlerex Harbourside, " + day(1) + " at 7:45 PM")));
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).containsAll(Arrays.asList("The Long Voyage", "Adult", "18.50"))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seatsAnotherOrderBoughtAreShownSoldAndCannotBeChosen() throws Exception {
        Activity main = app.launch().get();
        // The seats are sold before the flow opens, so the seat map it loads already holds them.
        buyRowDSeats5And6At630();
        PurchaseFlowActivity flow = ticketsAtCentralAt630(main);
        View screen = flow.getWindow().getDecorView();
        // With a single adult ticket, the next button's state shows whether a seat has been taken.
        PurchaseSteps.chooseAdults(screen, 1);
        RunningApp.click(screen, "Buy tickets");
        assertTrue(RunningApp.waitFor(() -> PurchaseSteps.seatMapShown(flow)));
        View map = flow.findViewById(R.id.seating_view);
        // D5 and D6 are drawn alike, sold, and unlike the free D7
        assertEquals(pixel(map, 150), pixel(map, 182));
        assertNotEquals(pixel(map, 150), pixel(map, 214));
        PurchaseSteps.tap(map, 150, 214); // D5
        // Tapping the sold D5 leaves no seat chosen, so next stays disabled until the free D7 is
        // tapped.
        assertFalse("a sold seat is not chosen", flow.findViewById(R.id.nextButton).isEnabled());
        PurchaseSteps.tap(map, 214, 214); // D7
        assertTrue(flow.findViewById(R.id.nextButton).isEnabled());
    }

    /** From the launcher: the drawer's Cinemas, Garlerex Central, its 18:30 session of The Long Voyage; the ticket list. */
    private static PurchaseFlowActivity ticketsAtCentralAt630(Activity main) throws Exception {
        // Discards the film list's intent so the next started activity is the purchase flow that
        // the Cinemas option opens.
        shadowOf(main).getNextStartedActivity(); // the first page's film list
        RunningApp.choose(main, MenuOption.Cinemas);
        // Robolectric does not launch the intent, so it is built here; setup runs the lifecycle up
        // to resume.
        PurchaseFlowActivity flow = Robolectric.buildActivity(PurchaseFlowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = flow.getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Garlerex Central")));
        RunningApp.click(screen, "Garlerex Central");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("6:30 PM")));
        // The first day's 6:30 PM session at Central is 1001, the session buyRowDSeats5And6At630
        // buys into.
        RunningApp.click(screen, "6:30 PM");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Adult")));
        return flow;
    }

    /** An order of two Adults in D5-D6 of session 1001, bought through the app's own API classes; then another user's session. */
    private void buyRowDSeats5And6At630() throws Exception {
        // The order state, connectivity settings, API and task manager all come from the app's
        // injector, so this purchase uses the same user session state the app holds.
        OrderState order = Injection.getInjector().getInstance(OrderState.class);
        AddTicketsRequest tickets = RequestFactory.create(AddTicketsRequest.class, Injection.getInjector().getInstance(ConnectivitySettings.class));
        tickets.CinemaId = "1";
        tickets.SessionId = "1001";
        tickets.UserSessionId = order.getUserSessionId();
        TicketLine adults = new TicketLine();
        adults.TicketTypeCode = "0001";
        adults.Qty = 2;
        tickets.TicketTypes = new TicketLine[] {adults};
        // A one-element array lets the callback lambda set the flag, and the test waits on it
        // until the tickets are added.
        boolean[] added = {false};
        Injection.getInjector().getInstance(IRestTicketingApi.class).addTickets(tickets).done(r -> added[0] = true);
        assertTrue(RunningApp.waitFor(() -> added[0]));
        // Cinema, session and seats are set on the order before setSeatsForOrder is given it.
        order.getCinemaId().setValue("1");
        order.getTicketingSessionId().setValue("1001");
        SelectedSeats seats = new SelectedSeats();
        seats.setSelectedSeats(Arrays.asList(rowD(4), rowD(5)));
        order.getSelectedSeats().setValue(seats);
        IServiceTaskManager tasks = Injection.getInjector().getInstance(IServiceTaskManager.class);
        tasks.setSeatsForOrder(order);
        // Payment waits for the seats request, so the order has its seats before it is paid.
        assertTrue(RunningApp.waitFor(() -> app.server.requests().contains("POST /WSVistaWebClient/RESTTicketing.svc/order/seats")));
        PaymentDetails payment = new PaymentDetails();
        // BillFullOutstandingAmount pays the whole remaining amount with one payment line. The
        // purchase counts as done once the server holds one booking.
        payment.BillFullOutstandingAmount = true;
        tasks.processPaymentByLoyaltyPointsOrVoucher(order, Collections.singletonList(payment));
        assertTrue(RunningApp.waitFor(() -> app.server.bookings().size() == 1));
        // Clearing the order and its user session makes the flow opened next start a new order,
        // for which D5 and D6 are already sold.
        order.reset();
        order.resetUserSession();
    }

    /**
     * Rows and columns count from zero, so row D is index 3 and rowD(4) is seat 5.
     */
    private static SeatItem rowD(int columnIndex) {
        SeatItem seat = new SeatItem();
        seat.AreaCategoryCode = "0000000001";
        seat.AreaNumber = 1;
        seat.RowIndex = 3;
        seat.ColumnIndex = columnIndex;
        return seat;
    }

    /** The day the given number of days from today, as the ticket list's header writes it ("15 Dec"). */
    private static String day(int fromToday) {
        // "d MMM" writes the day without a leading zero: 5 March reads "5 Mar".
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH));
    }

    /** The colour the seat map shows in row D at x. */
    private static int pixel(View map, int x) {
        // Draws the whole map into a fresh bitmap on each call, so every read sees the map's
        // current state; y 214 is row D.
        Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(drawn));
        return drawn.getPixel(x, 214);
    }
}
