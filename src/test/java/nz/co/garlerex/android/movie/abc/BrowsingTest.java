/*
 * Robolectric tests that drive the app from its launcher through the film list, in-app messages,
 * the filter and its selection lists, and start-up settings, against a local ticketing server.
 * @Before starts a RunningApp and @After stops it, together with the second server that
 * serveMessages may start on the same port. No screen opens the next one on its own: each test
 * takes the intent a screen started through shadowOf(...).getNextStartedActivity(), builds that
 * activity with Robolectric.buildActivity, and hands results back with receiveResult. Start-up
 * settings are changed by rewriting the stored preferences XML before launch() is called.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import nz.co.garlerex.android.movie.abc.feature.filter.FilterActivity;
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.MultiSelectionListActivity;
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.SingleSelectionListActivity;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;
import ticketserver.TicketingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing from the launcher: by day, in-app messages, advance sale, filter and experiences, start filter, dark theme. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowsingTest {
    private RunningApp app;
    /**
     * Set only by serveMessages, which stops app.server and starts this one in its place; it stays
     * null in every other test.
     */
    private TicketingServer messagesServer;

    @Before
    public void startServer() throws Exception {
        app = RunningApp.start();
    }

    @After
    public void stopServer() {
        app.stop();
        // Only a test that called serveMessages has this second server to stop.
        if (messagesServer != null) {
            messagesServer.stop();
        }
    }

    @Test
    public void nowShowingListsTheFilmsWithSessionsOnTheChosenDay() throws Exception {
        // filmList takes the film-list intent the launcher started and builds that activity, so
        // the launcher's started-activity queue moves past it.
        View screen = filmList(app.launch().get()).getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Today")));
        assertFalse(RunningApp.visibleTexts(screen).contains("The Long Voyage")); // no sessions today
        PurchaseSteps.pickDay(screen, "Today", 1);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("The Long Voyage")));
        // Tomorrow's label uses the full weekday name, the day without a leading zero and the full
        // month name, in an English locale so the match does not depend on the device's default
        // locale.
        PurchaseSteps.pickDay(screen, LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.ENGLISH)), 2);
        assertTrue(RunningApp.waitFor(() -> !RunningApp.visibleTexts(screen).contains("The Long Voyage")));
        assertTrue(RunningApp.visibleTexts(screen).contains("Quiet Streets"));
    }

    @Test
    public void nowShowingShowsTheServersMessagesWhoseButtonOpensItsPageAndADismissedOneStaysGone() throws Exception {
        // Two messages: the first button's URL has no scheme, the second has https.
        serveMessages("[" + message("u1", "Update", "A new version", "Update now", "play.google.com/store")
                + "," + message("i1", "Info", "Holiday hours", "See hours", "https://example.org/hours") + "]");
        Activity flow = filmList(app.launch().get());
        View screen = flow.getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).containsAll(Arrays.asList("A new version", "Holiday hours"))));
        RunningApp.click(screen, "Update now");
        assertEquals("http://play.google.com/store", shadowOf(flow).getNextStartedActivity().getDataString());
        // The dismiss control is found among the siblings of the message's header text, as the
        // card's ImageButton children.
        ViewGroup card = (ViewGroup) RunningApp.find(screen, "Holiday hours").getParent();
        // Every ImageButton in the card is clicked, so the card must hold only its dismiss button
        // of that type.
        for (int i = 0; i < card.getChildCount(); i++) {
            if (card.getChildAt(i) instanceof ImageButton) {
                card.getChildAt(i).performClick();
            }
        }
        assertTrue(RunningApp.waitFor(() -> !RunningApp.visibleTexts(screen).contains("Holiday hours")));
        // A second PurchaseFlowActivity built from the same intent loads the messages again; the
        // dismissed one must stay hidden, so the dismissal outlives the first activity.
        View again = Robolectric.buildActivity(PurchaseFlowActivity.class, flow.getIntent()).setup().get().getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(again).contains("A new version")));
        assertFalse(RunningApp.visibleTexts(again).contains("Holiday hours"));
    }

    @Test
    public void aFilmOnSaleFromTomorrowShowsWhenItsSessionsGoOnSale() throws Exception {
        View screen = filmList(app.launch().get()).getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Today")));
        PurchaseSteps.pickDay(screen, "Today", 4);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Night Orchard")));
        RunningApp.click(screen, "Night Orchard");
        // its sessions by cinema: the cinema's row carries the notice too
        PurchaseSteps.scrollTo(screen, "8:00 PM");
        List<String> texts = RunningApp.visibleTexts(screen);
        // The notice date is tomorrow, written as day/month/two-digit year.
        String notice = "Tickets for this session go on sale on "
                + LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yy")) + ".";
        // Only the texts from the cinema's name onward are searched, so the notice must appear in
        // or after that cinema's row. If the name is missing, indexOf gives -1 and subList throws.
        // texts.toString() is the failure message.
        assertTrue(texts.toString(), texts.subList(texts.indexOf("Garlerex Central"), texts.size()).contains(notice));
    }

    @Test
    public void anotherRegionEmptiesTheChosenCinemas() throws Exception {
        Activity main = app.launch().get();
        // This drops the launcher's first started intent, so the next one is the film list opened
        // by choosing Cinemas.
        shadowOf(main).getNextStartedActivity(); // the first page's film list
        RunningApp.choose(main, MenuOption.Cinemas);
        Activity flow = filmList(main);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(flow.getWindow().getDecorView()).contains("Garlerex Harbourside")));
        // The floating button starts the filter, whose intent is taken next.
        flow.findViewById(R.id.fab).performClick();
        Intent filterIntent = shadowOf(flow).getNextStartedActivity();
        Activity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        View screen = filter.getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Select up to 10 cinemas")));
        screen.findViewById(R.id.cinema_filter_cinema_row).performClick();
        // Picks row 0 of the cinema list. Central appears on the filter only after select passes
        // the list's result back.
        select(filter, MultiSelectionListActivity.class, 0);
        assertTrue(RunningApp.visibleTexts(screen).contains("Garlerex Central"));
        screen.findViewById(R.id.cinema_filter_region_row).performClick();
        // Picking row 1 of the region list must clear the cinemas chosen under the previous
        // region.
        select(filter, SingleSelectionListActivity.class, 1);
        assertTrue(RunningApp.visibleTexts(screen).containsAll(Arrays.asList("North Island", "Select up to 10 cinemas")));
        assertFalse(RunningApp.visibleTexts(screen).contains("Garlerex Central"));
        screen.findViewById(R.id.cinema_filter_cinema_row).performClick();
        // The cinema list is reopened with the chosen indices as an int array, which must now be
        // empty.
        assertEquals(0, shadowOf(filter).getNextStartedActivity().getIntArrayExtra("SelectionListActivity.KEY_SELECTED_ITEM_INDICES").length);
    }

    @Test
    public void anExperienceChosenInTheFilterNarrowsTheFilms() throws Exception {
        ActivityController<PurchaseFlowActivity> flow = Robolectric.buildActivity(PurchaseFlowActivity.class,
                shadowOf(app.launch().get()).getNextStartedActivity()).setup();
        View screen = flow.get().getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Today")));
        PurchaseSteps.pickDay(screen, "Today", 1);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).containsAll(Arrays.asList("The Long Voyage", "Quiet Streets"))));
        flow.get().findViewById(R.id.fab).performClick();
        // Pausing and stopping the flow matches the filter covering it; the later
        // restart().resume() is the step after which the film list reflects the new filter.
        flow.pause().stop(); // the filter covers the film list
        Activity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(flow.get()).getNextStartedActivity()).setup().get();
        View experiences = filter.getWindow().getDecorView();
        // its Experiences page lists the experiences of the sessions on sale: session 1001 is 3D
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(experiences).containsAll(Arrays.asList("All experiences", "3D"))));
        // The list row is the parent of the "3D" text. performItemClick with that row's position
        // stands in for a tap, with an item id of 0.
        View row = (View) RunningApp.find(experiences, "3D").getParent();
        ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
        // The update button applies the chosen experience.
        filter.findViewById(R.id.filterUpdateButton).performClick();
        flow.restart().resume(); // back on the film list, only the film with a 3D session
        assertTrue(RunningApp.waitFor(() -> !RunningApp.visibleTexts(screen).contains("Quiet Streets")));
        assertTrue(RunningApp.visibleTexts(screen).contains("The Long Voyage"));
    }

    @Test
    public void aFirstStartThatAsksForTheRegionShowsTheFilterOverTheFilmList() throws Exception {
        // Region prompting is switched from NONE to ONCE in the stored preferences before launch.
        setting("<string name=\"vista_askLocationOnStartup\">NONE</string>", "<string name=\"vista_askLocationOnStartup\">ONCE</string>");
        Activity main = app.launch().get();
        // This test expects the filter's intent to be taken first and the film list's second.
        Intent last = shadowOf(main).getNextStartedActivity(); // the one on top
        assertEquals(FilterActivity.class.getName(), last.getComponent().getClassName());
        assertEquals(PurchaseFlowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        View screen = Robolectric.buildActivity(FilterActivity.class, last).setup().get().getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Select your region")));
    }

    @Test
    public void aCinemaToBeChosenOpensTheFilterOnStart() throws Exception {
        // Forced cinema selection makes the launcher's next started activity the filter.
        setting("<boolean name=\"vista_forceCinemaSelection\" value=\"false\" />", "<boolean name=\"vista_forceCinemaSelection\" value=\"true\" />");
        Activity main = app.launch().get();
        assertEquals(FilterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDarkThemeSettingShowsTheScreensDark() throws Exception {
        setting("<string name=\"vista_theme\">LIGHT</string>", "<string name=\"vista_theme\">DARK</string>");
        Activity main = app.launch().get();
        // The cast needs the decor background to be a ColorDrawable; any other drawable fails the
        // test with ClassCastException.
        int background = ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor();
        // The red channel must be under 0x80, the lower half of 0 to 255: a background of
        // 0xFF202020 has red 0x20, which is 32, and passes. The message prints the colour in hex.
        assertTrue("a dark background, not " + Integer.toHexString(background), Color.red(background) < 0x80);
    }

    private static Activity filmList(Activity main) {
        // The activity's next started intent must target PurchaseFlowActivity. setup() runs it
        // through create, start and resume.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PurchaseFlowActivity.class, next).setup().get();
    }

    /** The user taps the row in the selection list that the filter opened; the filter gets the list's answer. */
    private static void select(Activity filter, Class<? extends Activity> listClass, int row) {
        // The filter's last started intent opens the list, and the same intent is used later to
        // match the result.
        Intent open = shadowOf(filter).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(listClass, open).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        // performClick returns false when the row has no click listener of its own. Only then is
        // the list's item click fired, with the row's position and its adapter id.
        if (!rows.getChildAt(row).performClick()) { // a tap on a row: the row's own click, else the list's
            rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row));
        }
        // The list's result intent is delivered as RESULT_OK whatever result code the list set.
        shadowOf(filter).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    private static String message(String id, String type, String header, String button, String url) {
        // The JSON is built by concatenation with no escaping, so no argument may contain a quote
        // or backslash. The body repeats the header plus a full stop, and the dismiss button is
        // always enabled.
        return "{\"messageId\":\"" + id + "\",\"messageType\":\"" + type + "\",\"version\":\"4.58.0\",\"showDismissButton\":true,"
                + "\"messageDefinition\":{\"messageHeader\":\"" + header + "\",\"messageBody\":\"" + header + ".\","
                + "\"messageButtons\":[{\"buttonText\":\"" + button + "\",\"buttonUrl\":\"" + url + "\"}]}}";
    }

    /** The server again on its port, serving these in-app messages with the catalogue's other data. */
    private void serveMessages(String messages) throws Exception {
        // The same port is reused so the running app, already pointed at it, reaches the new
        // server. The old one is stopped first so the port is free.
        int port = app.server.port();
        app.server.stop();
        // The catalogue path is relative to the working directory, so the tests must run from the
        // module root.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/ticketserver/catalogue.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // JsonObject.add replaces any inAppMessages the catalogue already had.
        data.add("inAppMessages", new JsonParser().parse(messages));
        Path file = Files.createTempFile("catalogue", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The new server reads the copy in the temp file, so the stub catalogue on disk stays
        // unchanged.
        messagesServer = new TicketingServer(port, file).start();
    }

    /** Changes a stored setting before the application starts. */
    private static void setting(String stored, String changed) throws Exception {
        // The preferences file sits in Robolectric's temp data directory for the package, under
        // shared_prefs, named after the package.
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(RunningApp.PACKAGE + "-dataDir")
                .resolve("shared_prefs").resolve(RunningApp.PACKAGE + "_preferences.xml");
        String xml = new String(Files.readAllBytes(prefs), StandardCharsets.UTF_8);
        // Asserting that the stored text is present catches a replace that would silently change
        // nothing. replace changes every occurrence.
        assertTrue(xml.contains(stored));
        Files.write(prefs, xml.replace(stored, changed).getBytes(StandardCharsets.UTF_8));
    }
}
