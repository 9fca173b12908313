/*
 * open() starts this screen for a result from a fragment, passing the page URL as an extra. The
 * caller turns the reply into a Result with createResult. Inside, the WebView client decides the
 * outcome, and each path that ends the screen sets the result before calling finish. The toolbar's
 * up button and back finish without setting one.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.payments.WebPaymentActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.VistaActivity;

/**
 * Shows the MasterPass redirect page in a WebView. When the page navigates to the known return
 * URL the activity finishes with that URL as its result; a page that fails to load finishes with
 * an error. Leaving with back gives RESULT_CANCELED.
 */
public class MasterPassActivity extends VistaActivity {
    /**
     * EXTRA_URL carries the page to load into this screen, and EXTRA_ERROR carries the error text
     * back out.
     */
    private static final String EXTRA_URL = "MasterPassActivity.url";
    private static final String EXTRA_ERROR = "MasterPassActivity.error";
    /**
     * RESULT_FIRST_USER is the first code free for app use, so it cannot be mistaken for RESULT_OK
     * or RESULT_CANCELED.
     */
    private static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    private ProgressBar mProgressSpinner;

    /**
     * What the redirect page gave back: an error, or the URL it returned to.
     */
    public static class Result {
        public String error;
        public Uri returnUrl;
    }

    /**
     * The fragment starts the activity itself, so the result comes back to that fragment's
     * onActivityResult with the given request code.
     */
    public static void open(Fragment fragment, int requestCode, String url) {
        Intent intent = new Intent(fragment.getActivity(), MasterPassActivity.class);
        intent.putExtra(EXTRA_URL, url);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Exactly one of returnUrl and error is set. RESULT_OK with a data URI gives the URL. Anything
     * else, including a cancel with no intent, gives an error, which falls back to an empty string
     * so it is never null here.
     */
    public static Result createResult(int resultCode, Intent data) {
        Result result = new Result();
        // An OK result that has no data URI is still treated as an error.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result.returnUrl = data.getData();
        } else {
            String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            result.error = error != null ? error : "";
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_payments);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The spinner uses the platform progress id from the layout and stays visible until a page
        // finishes loading.
        mProgressSpinner = (ProgressBar) findViewById(android.R.id.progress);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match also catches the return URL when a query string is appended. The
                // full URL, query included, is handed back.
                if (url != null && url.startsWith(WebPaymentActivity.KNOWN_RETURN_URL)) {
                    setResult(Activity.RESULT_OK, new Intent().setData(Uri.parse(url)));
                    finish();
                    // Returning true stops the WebView from loading the return URL itself.
                    // Returning false lets every other navigation go on inside the WebView.
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This is the only place the spinner is changed, so it stays hidden after the
                // first page finishes.
                mProgressSpinner.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error ends the screen, and its description becomes the text that
                // createResult copies into Result.error.
                setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, description));
                finish();
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a URL there is nothing to load, so the screen ends at once with an error result.
        if (url == null) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, "MasterPass url not specified"));
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without setting a result, so the caller gets RESULT_CANCELED with
        // no data, and createResult reports an empty error.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
