/*
 * Opens the purchase flow that the launcher activity starts, moves its date to tomorrow so that
 * films are listed, then types part of a film's name into the toolbar search and submits it with
 * the keyboard's search action. Besides the narrowed list, the test reads the search history from
 * the app's injector and checks that the query was stored under films and nothing under cinemas.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;
import nz.co.garlerex.android.movie.abc.search.HistoricalSearchModel;
import nz.co.garlerex.android.movie.abc.search.IHistoricalSearchService;
import unnamed.SearchCategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The toolbar search narrows the purchase flow's film list and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchTest {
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
    public void searchingPartOfAFilmsNameShowsThatFilmAndRecordsTheSearch() throws Exception {
        Activity main = app.launch().get();
        // The launcher activity starts the purchase flow as it comes up; Robolectric only records
        // that start, and the flow is built from the recorded intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity flow = Robolectric.buildActivity(PurchaseFlowActivity.class, next).setup().get();
        View screen = flow.getWindow().getDecorView();
        // the sessions are from tomorrow on: the user opens the calendar and picks tomorrow
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Today")));
        PurchaseSteps.pickDay(screen, "Today", 1);
        assertTrue("the film list shows tomorrow's films", RunningApp.waitFor(() ->
                RunningApp.visibleTexts(screen).containsAll(Arrays.asList("The Long Voyage", "Quiet Streets"))));

        screen.findViewById(R.id.action_search).performClick();
        EditText field = screen.findViewById(R.id.searchEditText_input);
        assertTrue("the search opens", field.isShown());
        field.setText("voy");
        // onEditorAction with IME_ACTION_SEARCH submits the query as the keyboard's search key
        // would, without sending any key events.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Waits for the non-matching film to go, since the list may only be filtered after further
        // looper runs; the matching film is then checked once, with no wait.
        assertTrue("only the matching film is left", RunningApp.waitFor(() -> !RunningApp.visibleTexts(screen).contains("Quiet Streets")));
        assertTrue(RunningApp.visibleTexts(screen).contains("The Long Voyage"));
        // The service comes from the same injector the app uses, which RunningApp.start rebuilt,
        // so its history holds only this test's searches.
        IHistoricalSearchService history = Injection.getInjector().getInstance(IHistoricalSearchService.class);
        List<HistoricalSearchModel> films = history.getMatchingHistoricalSearches(SearchCategory.Films, "");
        // Exactly one films entry is expected, holding the query exactly as it was typed.
        assertEquals(1, films.size());
        assertEquals("voy", films.get(0).getSearchText());
        assertTrue(history.getMatchingHistoricalSearches(SearchCategory.Cinemas, "").isEmpty());
    }
}
