/*
 * Shows a web page in a WebView under a toolbar with an up button, for a URL passed in the
 * launching intent. The static open helper builds that intent, and onCreate reads the URL back and
 * loads it. Injected settings choose the screen rotation and the theme, so injection has to come
 * first. Leaving by the up button or by back plays a shrink animation, matching the grow animation
 * used on entry.
 */
package nz.co.garlerex.android.movie.abc.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;

import android.support.v7.app.AppCompatActivity;
import com.google.inject.Inject;

public class WebPageActivity extends AppCompatActivity {

    public static final String URL_KEY = "url";

    private WebView mWebView;
    private ProgressBar mProgressSpinner;
    private String url;
    @Inject
    private UiFlowSettings mUiFlowSettings;

    @Inject
    INavigationController navigationController;

    /**
     * Stores the URL under URL_KEY, the same key onCreate reads it back from.
     */
    public static void open(Activity activity, String url) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra(WebPageActivity.URL_KEY, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the next lines, because the orientation and theme calls read
        // mUiFlowSettings, which is only filled in by injection.
        Injection.getInjector().injectMembers(this);
        setRequestedOrientation(mUiFlowSettings.getRotationEnabled() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setEnterTransition();
        // The theme is set before super.onCreate so the views inflated for this activity use it.
        setTheme(mUiFlowSettings.getThemeId());
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        url = i.getStringExtra(URL_KEY);

        setContentView(R.layout.activity_bookingonline);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressSpinner = (ProgressBar) findViewById(android.R.id.progress);
        mProgressSpinner.setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.bookingsonlinewebview);
        // An alpha of 1 out of 255 makes the background almost fully transparent black.
        mWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources such as images or scripts are ignored here and leave
                // the page open.
                if (!request.isForMainFrame()) {
                    return;
                }

                // An error loading the page itself closes the page and shows a network alert
                // instead of the WebView's error page.
                finish();
                navigationController.showCroutonAlert(R.string.app_network_error);
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The transition override comes after finish so it replaces the closing animation
                // for this activity.
                finish();
                setExitTransition();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the override that follows sets the
        // animation for that close.
        super.onBackPressed();
        setExitTransition();
    }

    private void setEnterTransition() {
        overridePendingTransition(R.anim.grow_to_full_from_center, android.R.anim.fade_out);
    }

    private void setExitTransition() {
        overridePendingTransition(android.R.anim.fade_in, R.anim.shrink_to_center_from_full);
    }
}
