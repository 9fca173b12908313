/*
 * Goes through a full ticket purchase from the launcher on the local test server, then checks the
 * intents the booking page sends for sharing and for the calendar. Steps are shared with
 * PurchaseSteps. Activity lifecycles are driven by hand through controllers, so that results pass
 * between the home screen and the flow as they would on a device. A second test checks how many
 * Adults the ticket spinner offers after a choice.
 */
package nz.co.garlerex.android.movie.abc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.CalendarContract;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying tickets from the launcher, then sharing them and adding them to the calendar. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PurchaseTest {
    /**
     * A fresh app and server for every test, made in startServer and stopped in stopServer.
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
    public void buysTwoAdultTicketsSharesThemAndAddsThemToTheCalendar() throws Exception {
        ActivityController<? extends Activity> launched = app.launch();
        Activity main = launched.get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // the purchase flow opens over the home screen
        launched.pause().stop();
        ActivityController<PurchaseFlowActivity> opened = Robolectric.buildActivity(PurchaseFlowActivity.class, next).setup();
        PurchaseFlowActivity flow = opened.get();
        View screen = flow.getWindow().getDecorView();
        // the sessions are from tomorrow on: the user opens the calendar and picks tomorrow, then the film
        PurchaseSteps.pickTomorrowsLongVoyage(screen);
        // the film's sessions at its cinemas: session 1001 at Garlerex Central, 18:30
        PurchaseSteps.scrollTo(screen, "6:30 PM");
        assertTrue(RunningApp.visibleTexts(screen).contains("Garlerex Central"));
        RunningApp.click(screen, "6:30 PM");
        // the server's ticket types and prices
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Adult")));
        // The per-ticket price comes from the server. Two of them make the NZ$37.00 checked after
        // choosing.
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
        // Next is enabled only once both seats are picked.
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
        // 2 × 1850 = 3700 cents.
        assertEquals(3700, app.server.bookings().get(0).totalCents());
        // The name comes from the card details that enterCard filled in.
        assertEquals("Ann Smith", app.server.bookings().get(0).customerName);
        // the flow hands the booking back to the home screen, which comes back and shows its booking page
        opened.pause();
        launched.restart();
        // The flow's result code and intent are handed to the home screen's result handling, which
        // opens the booking page.
        shadowOf(main).receiveResult(next, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
        launched.resume();
        opened.stop().destroy();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(main.getWindow().getDecorView()).containsAll(
                Arrays.asList("The Long Voyage", "B100001", "6:30 - 8:38 PM", "D", "5-6", "2 x Adult"))));

        // the device has a messaging app and a calendar; the user shares the booking from the page's menu
        install(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.example.messages");
        install(new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI), "com.example.calendar");
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_share, 0);
        // Sharing goes through a chooser, so the send intent is the EXTRA_INTENT inside the
        // started intent.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The date uses the abbreviated month, day and year in US form, which matches the app's
        // share text.
        assertEquals("I'm going to see The Long Voyage, M at Garlerex Central on " + tomorrow.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US))
                + " at 6:30 PM. https://example.com/films/the-long-voyage", shared.getStringExtra(Intent.EXTRA_TEXT));

        // then adds it to the calendar: the app asks to read the calendar, the user allows it
        menu.performIdentifierAction(R.id.action_add_to_calendar, 0);
        Intent ask = shadowOf(main).getNextStartedActivity();
        // The started intent is the permission request, and its extra lists the permissions asked
        // for.
        String[] asked = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Arrays.asList(Manifest.permission.READ_CALENDAR), Arrays.asList(asked));
        // Granting the permission first means later permission checks pass. The result below then
        // reports it granted, since 0 is PackageManager.PERMISSION_GRANTED.
        shadowOf(main.getApplication()).grantPermissions(asked);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {0}));
        // Once permission is granted, the app goes on to start the calendar insert.
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("The Long Voyage", event.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Garlerex Central", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // The start time is tomorrow at 18:30 in the device's zone, in epoch milliseconds.
        long start = tomorrow.atTime(18, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(start, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The session runs 6:30 to 8:38 PM, which is 128 minutes, or 128 × 60,000 = 7,680,000 ms
        // after the start.
        assertEquals(start + 128 * 60_000, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        // Only the end of the description is checked: the tickets, the seats and the booking id.
        assertTrue(event.getStringExtra(CalendarContract.Events.DESCRIPTION).endsWith("2 x Adult\nSeats: Row D, seats 5-6\nBooking ID: B100001\n"));
    }

    @Test
    public void offersTheWholeOrderOfAdultsOnceSomeAreChosen() throws Exception {
        Activity main = app.launch().get();
        PurchaseFlowActivity flow = Robolectric.buildActivity(PurchaseFlowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = flow.getWindow().getDecorView();
        PurchaseSteps.pickTomorrowsLongVoyage(screen);
        PurchaseSteps.scrollTo(screen, "6:30 PM");
        RunningApp.click(screen, "6:30 PM");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Adult")));
        // two Adults chosen of the order's ten: the Adult spinner still offers up to ten
        PurchaseSteps.chooseAdults(screen, 2);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("NZ$37.00")));
        // The app is settled so that the spinner's items are refreshed after the choice.
        app.settle();
        ArrayList<View> spinners = new ArrayList<>();
        screen.findViewsWithText(spinners, "Adult Spinner", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        SpinnerAdapter offered = ((Spinner) spinners.get(0)).getAdapter();
        // The last item is the highest count offered, which is still "10" after two were chosen.
        assertEquals("10", offered.getItem(offered.getCount() - 1));
    }

    /** An app on the device that handles the intent. */
    private static void install(Intent intent, String packageName) {
        // The fake app's activity name is the package plus ".Main". It is registered for this
        // intent only, so the package manager resolves the intent to it.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }
}
