/*
 * Shows the about page in a WebView, loading the configured about URL when one is set and the
 * bundled about.html asset otherwise. onCreate injects settings, applies orientation, enter
 * animation and theme, then builds the toolbar and WebView. The WebViewClient and
 * openDefaultAboutPage share the mPageFailed flag: the first load error falls back to the asset,
 * and each later error replaces the page with the error.html template filled in by getErrorPage.
 * Leaving by the toolbar home button or back plays the exit animation.
 */
package nz.co.garlerex.android.movie.abc.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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

public class AboutActivity extends AppCompatActivity {

    WebView mWebView;
    /**
     * Set on the first load error and never cleared, so each later error shows the error page
     * instead of loading the asset again.
     */
    boolean mPageFailed = false;
    @Inject
    private UiFlowSettings mUiFlowSettings;

    public static void open(Activity fromActivity) {
        final Intent intent = new Intent(fromActivity, AboutActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first because the orientation and theme lines below read
        // mUiFlowSettings.
        Injection.getInjector().injectMembers(this);

        setRequestedOrientation(mUiFlowSettings.getRotationEnabled() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setEnterTransition();
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        setTheme(mUiFlowSettings.getThemeId());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_navigation);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keeps opening url in webview
                mWebView.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On the first failure fall back to the bundled about page, afterwards show the error page
                if (!mPageFailed) {
                    mPageFailed = true;
                    openDefaultAboutPage();
                } else {
                    view.loadData(getErrorPage(failingUrl, null), "text/html", "utf-8");
                }
            }
        });

        // An empty or missing about URL goes straight to the bundled page; mPageFailed is still
        // false then, so if the asset fails it is loaded once more before the error page appears.
        if (StringUtils2.isNullOrEmpty(VistaSettings.INSTANCE.getAboutUrl())) {
            openDefaultAboutPage();
        } else {
            mWebView.loadUrl(VistaSettings.INSTANCE.getAboutUrl());
        }
    }

    final void openDefaultAboutPage() {
        mWebView.loadUrl("file:///android_asset/about.html");
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // The pending transition is overridden right after finish so it replaces the
                // closing animation.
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
     * Fills error.html: $URL gets the HTML-encoded failing URL, or "Page" when it is empty, and
     * $ERROR_MESSAGE gets the given message as is, or the error_page_error_message_text string. If
     * the asset can't be read the template stays empty and so does the result.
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
            error_html = error_html.replace("$ERROR_MESSAGE", getResources().getString(R.string.error_page_error_message_text));
        } else {
            error_html = error_html.replace("$ERROR_MESSAGE", errorMessage);
        }

        return error_html;
    }
}
