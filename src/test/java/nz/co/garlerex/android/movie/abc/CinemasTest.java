/*
 * Drives the app under Robolectric against a local ticket server that RunningApp starts before
 * each test and stops after it, following the drawer's Cinemas option into the purchase flow.
 * openGarlerexCentral does the shared navigation and returns the flow activity showing Garlerex
 * Central's page. The tests then read its visible texts, change the day in the day strip, or open
 * a film's details dialog through filmDetails. viewWithText finds views by their text. filmDetails
 * and openGarlerexCentral are static and package-visible, so other tests in the package can call
 * them.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import nz.co.garlerex.android.movie.abc.feature.youtube.YoutubeActivity;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher the user opens the cinema list and picks a cinema to see its details and films.
 * A film row's info button there shows that film's details and plays its trailer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CinemasTest {
    /**
     * Set afresh by startServer for each test; the server's logged requests are read through it.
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
    public void drawerCinemasListsTheServersCinemasAndACinemaShowsItsDetailsAndFilms() throws Exception {
        View root = openGarlerexCentral(app).getWindow().getDecorView();
        List<String> texts = RunningApp.visibleTexts(root);
        // Passing texts.toString() as the message prints every visible text when the address is
        // missing.
        assertTrue(texts.toString(), texts.contains("12 Queen Street"));
        assertTrue(texts.contains("Auckland"));
        // the first day with sessions there: The Long Voyage at 18:30 and 21:00 (sessions 1001, 1002)
        assertTrue(texts.contains("6:30 PM"));
        // The 21:00 session shows in the same 12-hour form, as 9:00 PM.
        assertTrue(texts.contains("9:00 PM"));
        assertFalse("a film with no sessions at the cinema is not listed", texts.contains("Star Harbour"));
        // The server logs each request as method, path and query. The sessions check needs cinema
        // 1 as the first parameter, with more parameters after the ampersand.
        List<String> requests = app.server.requests();
        assertTrue(requests.contains("POST /WSVistaWebClient/RESTTicketing.svc/order/cancel"));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("GET /WSVistaWebClient/api/mobile/v1/sessions?cinemaId=1&")));
    }

    @Test
    public void anotherDayShowsThatDaysFilmsAtTheCinema() throws Exception {
        View root = openGarlerexCentral(app).getWindow().getDecorView();
        // Matched by prefix on the uppercased short day name, so the label may carry more text
        // after it; the result is null if the strip has no such day.
        View secondDay = viewWithText(root, t -> t.startsWith(dayAfterNext()));
        assertTrue(RunningApp.visibleTexts(root).toString(), secondDay != null);
        secondDay.performClick();
        // Waiting for Quiet Streets shows the page has reloaded for the new day before its times
        // are read.
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(root).contains("Quiet Streets")));
        List<String> texts = RunningApp.visibleTexts(root);
        assertTrue(texts.toString(), texts.contains("2:15 PM")); // session 1003, the day after next
        // The Long Voyage, listed on the first day, is not listed on this one.
        assertFalse(texts.contains("The Long Voyage"));
    }

    @Test
    public void aFilmsInfoButtonShowsItsDetailsAndStartsItsTrailer() throws Exception {
        Activity flow = openGarlerexCentral(app);
        android.app.Dialog dialog = filmDetails(flow, "The Long Voyage");
        List<String> details = RunningApp.visibleTexts(dialog.getWindow().getDecorView());
        // Rating, running time and genre arrive as one text, with two spaces before the genre.
        assertTrue(details.toString(), details.containsAll(java.util.Arrays.asList("The Long Voyage", "M | 2 hr 8 min  Adventure",
                "A crew sails beyond the last map.", "B. Actor, C. Actor", "A. Director")));
        View play = dialog.findViewById(R.id.play_icon);
        assertEquals(View.VISIBLE, play.getVisibility());
        // The trailer player is not run; Robolectric records it as the activity's next started
        // intent.
        play.performClick();
        Intent trailer = shadowOf(flow).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), trailer.getComponent().getClassName());

        // Closing the dialog returns to the page, whose day strip is searched next.
        dialog.findViewById(R.id.closeDialog).performClick();
        View root = flow.getWindow().getDecorView();
        viewWithText(root, t -> t.startsWith(dayAfterNext())).performClick();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(root).contains("Quiet Streets")));
        dialog = filmDetails(flow, "Quiet Streets");
        details = RunningApp.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(details.toString(), details.containsAll(java.util.Arrays.asList("Quiet Streets", "PG | 1 hr 37 min  Drama",
                "Neighbours find each other during a long winter.", "E. Actor")));
        // The second dialog holds only Quiet Streets' details, with nothing carried over from the
        // first.
        assertFalse(details.contains("The Long Voyage"));
        assertEquals("no trailer, no play icon", View.GONE, dialog.findViewById(R.id.play_icon).getVisibility());
    }

    /** The day strip's label of the day after next ("WED" on a Monday). */
    private static String dayAfterNext() {
        // Locale.ENGLISH keeps the name and its uppercasing the same whatever the device's locale.
        // For example, plusDays(2) on a Saturday gives Monday, which becomes "MON".
        return LocalDate.now().plusDays(2).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
    }

    /** Taps the film row's info button; the film details dialog. */
    static android.app.Dialog filmDetails(Activity flow, String title) throws Exception {
        // Scans every focusable view and keeps the last ImageView whose content description equals
        // the title; the ImageView check skips other views described the same way. With no match,
        // info stays null and the click throws, failing the test.
        View info = null;
        for (View v : flow.getWindow().getDecorView().getFocusables(View.FOCUS_DOWN)) {
            if (title.contentEquals(String.valueOf(v.getContentDescription())) && v instanceof android.widget.ImageView) {
                info = v;
            }
        }
        info.performClick();
        // Runs the work the click posted on the main looper, so the dialog exists before
        // getLatestDialog reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** From the launcher: the drawer's Cinemas option, then the Garlerex Central row; its page showing its films. */
    static Activity openGarlerexCentral(RunningApp app) throws Exception {
        Activity main = app.launch().get();
        // Launching starts the film list at once. Taking that intent here leaves the next call to
        // return the one the Cinemas option starts.
        shadowOf(main).getNextStartedActivity(); // the first page's film list
        RunningApp.choose(main, MenuOption.Cinemas);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseFlowActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not start the intent by itself, so the flow is built from it, and setup
        // takes it through create, start and resume.
        Activity flow = Robolectric.buildActivity(PurchaseFlowActivity.class, next).setup().get();
        View root = flow.getWindow().getDecorView();
        assertTrue("the cinema list shows the server's cinemas",
                RunningApp.waitFor(() -> RunningApp.visibleTexts(root).contains("Garlerex Harbourside")));
        // Harbourside is awaited because the list fills from the server; Central is then found by
        // its exact text.
        View central = viewWithText(root, "Garlerex Central"::equals);
        // Climbs from the name's TextView to the row that is the RecyclerView's direct child,
        // which is the view clicked to pick the cinema.
        while (!(central.getParent() instanceof RecyclerView)) {
            central = (View) central.getParent();
        }
        central.performClick();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(root).contains("The Long Voyage")));
        return flow;
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text passes the test,
     * or null; visibility is not checked.
     */
    private static View viewWithText(View view, java.util.function.Predicate<String> text) {
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
