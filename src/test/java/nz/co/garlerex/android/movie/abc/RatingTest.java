/*
 * Walks from a film's details page, through its trailer, to the rating form. CinemasTest's helpers
 * open the purchase flow and the film's details activity. The trailer activity is built from the
 * intent the play icon started and is given a proxy player, so that its initialisation and
 * video-ended callbacks can run. The rate button starts two activities; their intents are popped
 * newest first and built by hand, and the login is completed before the form is filled and
 * submitted. The test ends by checking the thanks toast and that a film-rating POST reached the
 * server after the click.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.ratings.RatingActivity;
import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltyLoginActivity;
import nz.co.garlerex.android.movie.abc.feature.youtube.YoutubeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From a film's details (drawer Cinemas, Garlerex Central, the film row's info button) the film's trailer,
 * once ended, offers thumbs up and down; a logged-out user is asked to log in, then rates the film out of 10
 * with a comment and sends it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RatingTest {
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
    public void aFilmsEndedTrailerOffersThumbsAndALoggedOutUserLogsInThenRatesTheFilm() throws Exception {
        Activity flow = CinemasTest.openGarlerexCentral(app);
        View details = CinemasTest.filmDetails(flow, "The Long Voyage").getWindow().getDecorView();
        // its trailer first: when it ends, the player offers thumbs up and down
        details.findViewById(R.id.play_icon).performClick();
        // The play icon's click only records a start on the flow activity, so the trailer activity
        // is built from that recorded intent.
        YoutubeActivity trailer = Robolectric.buildActivity(YoutubeActivity.class, shadowOf(flow).getNextStartedActivity()).setup().get();
        assertFalse(trailer.findViewById(R.id.thumbs_up_button).isShown());
        // the YouTube service's player (the stand-in has none) loads the trailer and plays it to its end
        trailer.onInitializationSuccess(null, (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(),
                new Class<?>[] {YouTubePlayer.class}, (player, method, args) -> null), false);
        trailer.onVideoEnded();
        assertTrue(RunningApp.waitFor(() -> trailer.findViewById(R.id.thumbs_up_button).isShown() && trailer.findViewById(R.id.thumbs_down_button).isShown()));
        // The rate button is found by its label on the details page, and click climbs up to the
        // nearest clickable ancestor.
        RunningApp.click(details, flow.getString(R.string.rate_movie_rate_movie));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(flow).getNextStartedActivity(); // the last started, on top
        assertEquals("logged out, the user is asked to log in first", LoyaltyLoginActivity.class.getName(), login.getComponent().getClassName());
        // The rating form's start comes out second because it was recorded before the login page's
        // start.
        Intent rating = shadowOf(flow).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), rating.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(RatingActivity.class, rating).setup().get();
        Activity loginPage = Robolectric.buildActivity(LoyaltyLoginActivity.class, login).setup().get();
        RunningApp.submitLogin(loginPage, "jo@example.org", "secret1");
        // Only after the login page finishes is the form filled in.
        assertTrue("the login finishes", RunningApp.waitFor(loginPage::isFinishing));

        View movie = form.findViewById(R.id.rating_movie);
        ((RatingBar) movie.findViewById(R.id.score)).setRating(8);
        ((TextView) movie.findViewById(R.id.comments)).setText("A fine voyage");
        // The header built from "8/10" is what the form shows for a score of 8; waiting for it
        // makes sure the rating bar change has reached the form before Done is tapped.
        String outOf10 = form.getString(R.string.rate_movie_movie_rating_header_format, "8/10");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(form.getWindow().getDecorView()).contains(outOf10)));
        assertEquals("only the film is rated", View.GONE, form.findViewById(R.id.rating_experience).getVisibility());
        // Counting the requests before the click lets the check below look only at the ones sent
        // after it.
        int before = app.server.requests().size();
        form.findViewById(R.id.done_button).performClick();
        String thanks = form.getString(R.string.brontes_submit_rating_text);
        // The wait lasts until the latest toast carries the thanks text.
        assertTrue(RunningApp.waitFor(() -> thanks.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        List<String> sent = app.server.requests();
        assertTrue(sent.subList(before, sent.size()).contains("POST /WSVistaWebClient/RESTLoyalty.svc/member/customerratings/film/submit"));
    }
}
