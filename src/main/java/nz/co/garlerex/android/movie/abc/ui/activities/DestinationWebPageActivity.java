package nz.co.garlerex.android.movie.abc.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.TrackingSource;

import com.google.inject.Inject;

/**
 * A web page opened from a push notification or an in-app message. Whether the page loaded is
 * reported to the tracking service against the source it came from.
 */
public class DestinationWebPageActivity extends WebPageActivity {

    public static final String TRACKING_SOURCE_KEY = "trackingSource";

    private static final String TRACKING_TITLE = "url";

    @Inject
    private TrackingService trackingService;

    private TrackingSource trackingSource;
    private boolean tracked;

    public static void open(Activity activity, String url, TrackingSource trackingSource) {
        Intent intent = new Intent(activity, DestinationWebPageActivity.class);
        intent.putExtra(WebPageActivity.URL_KEY, url);
        intent.putExtra(TRACKING_SOURCE_KEY, trackingSource);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackingSource = getIntent().getParcelableExtra(TRACKING_SOURCE_KEY);
        final String url = getIntent().getStringExtra(WebPageActivity.URL_KEY);

        WebView webView = (WebView) findViewById(R.id.bookingsonlinewebview);
        // Replaces the page's client before the load starts, keeping its error handling and adding
        // the tracking of the first outcome.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                super.onPageFinished(view, finishedUrl);
                if (!tracked && trackingSource != null) {
                    tracked = true;
                    trackingService.trackSuccess(trackingSource, TRACKING_TITLE, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                if (!tracked && trackingSource != null) {
                    tracked = true;
                    trackingService.trackError(trackingSource, TRACKING_TITLE, url);
                }
                finish();
                navigationController.showCroutonAlert(R.string.app_network_error);
            }
        });
    }
}
