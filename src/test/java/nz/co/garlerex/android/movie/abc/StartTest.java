/*
 * Launches the app against a fresh server per test, started in @Before and stopped in @After, and
 * checks its first screen through Robolectric shadows. Robolectric records started activities
 * instead of running them, so each follow-on screen is taken from the recorded intent and built by
 * hand. Each check is wrapped in RunningApp.waitFor, whose false result fails the assertion.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.AdvertisingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program starts from its launcher and its first page shows what the server holds. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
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
    public void firstPageShowsTheServersFilmsAndAdvertAndOpensTheFilmList() throws Exception {
        Activity main = app.launch().get();
        // the home carousel shows the server's films, those now showing among them from the start
        assertTrue("home page shows the films of the server", RunningApp.waitFor(() -> {
            View carousel = main.findViewById(R.id.hp_carousel_viewpager);
            return carousel != null && RunningApp.visibleTexts(carousel).contains("The Long Voyage");
        }));
        // vista_firstPage is MOVIES: the purchase flow opens on the film list over the home page
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseFlowActivity.class.getName(), next.getComponent().getClassName());
        // the banner shows the server's advert, its image from the CDN; a tap opens its page
        assertTrue("the banner shows the advert", RunningApp.waitFor(() -> {
            ImageView advert = main.findViewById(R.id.advert_pager_item_image);
            return advert != null && advert.getDrawable() != null;
        }));
        main.findViewById(R.id.advert_pager_item_image).performClick();
        // setup drives the activity through create, start and resume, so its web view has been
        // given the advert's address before the check.
        Activity page = Robolectric.buildActivity(AdvertisingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The shadow records the last address passed to the web view without loading it.
        assertEquals("https://example.com/offers/tuesdays", shadowOf((WebView) page.findViewById(R.id.advertising_webview)).getLastLoadedUrl());
    }
}
