/*
 * Shows a web page whose URL arrives in the intent extra under URL_KEY, with a progress spinner
 * that goes away once a page finishes. open puts the URL into the intent; onCreate injects
 * settings, applies orientation, enter animation and theme, then sets up the toolbar and WebView.
 * A missing or empty URL, or any load error, replaces the content with the error.html template
 * filled in by getErrorPage. Leaving by the home button or back plays the exit animation.
 */
package nz.co.garlerex.android.movie.abc.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.IOException;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VistaSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

import unnamed.AssetReader;
import android.support.v7.app.AppCompatActivity;
import com.google.inject.Inject;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import android.support.v7.app.ActionBar;

public class AdvertisingActivity extends AppCompatActivity {

    public static final String URL_KEY = "url";

    ProgressBar mProgressSpinner;

    @Inject
    private UiFlowSettings mUiFlowSettings;

    public static void open(Activity fromActivity, String url) {
        Intent intent = new Intent(fromActivity, AdvertisingActivity.class);
        intent.putExtra(URL_KEY, url);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injected before the orientation line, which reads mUiFlowSettings; the theme below comes
        // from VistaSettings instead.
        Injection.getInjector().injectMembers(this);

        setRequestedOrientation(mUiFlowSettings.getRotationEnabled() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setEnterTransition();
        setTheme(VistaSettings.INSTANCE.getThemeId());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advertising);
        final Toolbar subToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(subToolbar);

        ActionBar actionBar = getSupportActionBar();
        // Checked for null because getSupportActionBar may return null.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mProgressSpinner = (ProgressBar) findViewById(android.R.id.progress);

        WebView webView = (WebView) findViewById(R.id.advertising_webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden on every finished load; nothing in this class makes the spinner visible
                // again.
                mProgressSpinner.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(
                    WebView view, int errorCode, String description, String failingUrl) {
                // Every load error swaps the content for the error page, with no fallback page in
                // between.
                view.loadData(getErrorPage(failingUrl, null), "text/html", "utf-8");
            }
        });

        String url = getIntent().getStringExtra(URL_KEY);
        if (StringUtils2.isNullOrEmpty(url)) {
            // With no URL there is no failing address, so the message is passed explicitly and
            // $URL falls back to "Page".
            webView.loadData(getErrorPage(null, "Advertising url not specified"), "text/html", "utf-8");
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the screen and overrides its closing animation; other items go to
                // the superclass, whose result is returned.
                finish();
                setExitTransition();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setExitTransition();
    }

    private void setEnterTransition() {
        overridePendingTransition(R.anim.fade, android.R.anim.fade_out);
    }

    private void setExitTransition() {
        overridePendingTransition(android.R.anim.fade_in, R.anim.fade_exit);
    }

    /**
     * Example: failingUrl "a?x=1&y=2" goes into $URL as "a?x=1&amp;y=2"; a null errorMessage puts
     * the literal "Unable to load" into $ERROR_MESSAGE, while any other message goes in unencoded.
     */
    final String getErrorPage(String failingUrl, String errorMessage) {
        String error_html = "";

        try {
            error_html = AssetReader.readAsset(this, "error.html");
        } catch (IOException e) {
        }

        if (StringUtils.isEmpty(failingUrl)) {
            error_html = error_html.replace("$URL", "Page");
        } else {
            error_html = error_html.replace("$URL", TextUtils.htmlEncode(failingUrl));
        }

        if (StringUtils.isEmpty(errorMessage)) {
            error_html = error_html.replace("$ERROR_MESSAGE", "Unable to load");
        } else {
            error_html = error_html.replace("$ERROR_MESSAGE", errorMessage);
        }

        return error_html;
    }
}
