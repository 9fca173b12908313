/*
 * Hosts an external payment page in a WebView with JavaScript enabled, and turns the page's
 * navigation to a fixed return URL into the app's payment completion. onCreate wires the WebView
 * clients, then loads the redirect URL from the injected ExternalPaymentState. If that URL is null
 * or empty, it loads a local error page instead. When the page navigates to a URL starting with
 * KNOWN_RETURN_URL, the activity finishes and asks the service task manager to complete the
 * external payment for the injected OrderState. setProgressState shows the spinner and blocks
 * touch together; page load progress drives it, and on resume so does whether the completion task
 * is still running.
 */
package nz.co.garlerex.android.movie.abc.feature.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.IOException;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CompleteExternalPaymentOrderNotification;
import nz.co.garlerex.android.movie.abc.ui.activities.VistaActivity;

import unnamed.AssetReader;
import com.google.inject.Inject;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class WebPaymentActivity extends VistaActivity {
    /**
     * This is a prefix match, not equality: isKnownReturnUrl uses startsWith, so a query string
     * the payment page adds after this path still counts as the return.
     */
    public static final String KNOWN_RETURN_URL = "http://example.com/client-application/ProcessPayResult";    //Constant value, not to be localised
    ProgressBar mProgressSpinner;

    @Inject
    private ExternalPaymentState mExternalPaymentState;
    private WebView mWebView;
    @Inject
    private ConnectivitySettings mConnectivitySettings;
    @Inject
    IServiceTaskManager mServiceTaskManager;
    @Inject
    OrderState orderState;

    @Inject
    private UiFlowSettings mUiFlowSettings;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, WebPaymentActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_payments);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressSpinner = (ProgressBar) findViewById(android.R.id.progress);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the return URL itself; every other
                // URL returns false and loads normally in this view.
                boolean urlProcessed = false;
                if (isKnownReturnUrl(url)) {
                    // The return page is never shown: the activity closes, and completion is
                    // handed to the service task manager together with the shared order state.
                    finish();
                    mServiceTaskManager.completeExternalPaymentForOrder(orderState);
                    urlProcessed = true;
                }
                return urlProcessed;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressSpinner.setVisibility(View.GONE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only progress 0 shows the spinner and blocks touch, and any value of 1 or more
                // hides it. For example, 0 shows it and 10 hides it, so the spinner goes almost as
                // soon as loading starts; onPageFinished hides it again.
                setProgressState(newProgress < 1);
            }
        });

        String redirectUrl = mExternalPaymentState.redirectUrl;
        if (StringUtils2.isNullOrEmpty(redirectUrl)) {
            // With no URL, the error template is loaded inline; passing a null url makes
            // getErrorPage show "Page" in place of the URL.
            mWebView.loadData(getErrorPage(null, "Web Payment url not specified"), "text/html", "utf-8");
        } else {
            mWebView.loadUrl(redirectUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the spinner and touch lock match whether a
        // CompleteExternalPaymentOrderNotification task is still running when the activity comes
        // back to the foreground.
        setProgressState();
    }

    private void setProgressState() {
        setProgressState(mServiceTaskManager.taskIsRunning(CompleteExternalPaymentOrderNotification.class));
    }

    final void setProgressState(boolean showProgress) {
        mProgressSpinner.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        // Touch is always the inverse of the spinner: a visible spinner means touch is disabled.
        setTouchEnabled(!showProgress);
    }

    final boolean isKnownReturnUrl(String testUrl) {
        // A null testUrl throws NullPointerException here.
        return testUrl.startsWith(KNOWN_RETURN_URL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private String getErrorPage(String url, String error) {
        // Starts empty, so a failed asset read gives an empty string; the replace calls below then
        // change nothing and the WebView shows a blank page.
        String htmlPage = "";
        try {
            htmlPage = AssetReader.readAsset(this, "error.html");
        } catch (IOException ignore) {
            // a missing asset leaves the page empty
        }
        if (StringUtils.isBlank(url)) {
            url = "Page";
        }
        // Replaces every $URL placeholder; for example, a null or blank url puts "Page" into the
        // template.
        htmlPage = htmlPage.replace("$URL", url);

        if (StringUtils.isBlank(error)) {
            error = "Unable to load";
        }
        htmlPage = htmlPage.replace("$ERROR_MESSAGE", error);

        return htmlPage;
    }

    private boolean processWebBack() {
        boolean wentBack;
        // Back first walks the WebView's own history; onBackPressed finishes the activity only
        // when there is no page to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            wentBack = true;
        } else {
            wentBack = false;
        }

        return wentBack;
    }

    @Override
    public void onBackPressed() {
        if (!processWebBack()) {
            finish();
        }
    }

}
