/*
 * Implements CrashReporter by writing every exception, page view, event, trace and metric to
 * Logger2 as log lines. init loads app-wide properties once: a correlation id kept in private
 * shared preferences, plus the package id, app name, last package segment and version name.
 * DevSettings is field-injected by Guice.
 */
package nz.co.garlerex.android.movie.abc.feature.crashreporting;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.DevSettings;

import unnamed.ErrorLogger;
import com.google.inject.Inject;
import unnamed.Logger2;

public class AppInsightsReporter implements CrashReporter {
    @Inject
    private DevSettings devSettings;

    private static final String PREFERENCES_FILE_NAME = "appInsights";
    private static final String PREFERENCES_NAME_CORRELATION_ID = "correlationId";
    private String currentInstrumentationKey;

    private String packageId;
    private String appName;
    private String correlationId;
    // last segment of the package name
    private String customerName;
    private String versionName;

    private void loadCommonProps(Application app) {
        // The null check on correlationId makes any init call after the first a no-op. Because the
        // module binds this class as a singleton, the values load once per injector.
        if (this.correlationId == null) {
            // get or create a correlation id
            SharedPreferences prefs = app.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
            this.correlationId = prefs.getString(PREFERENCES_NAME_CORRELATION_ID, "");
            // A missing or empty stored value produces a new random UUID, saved asynchronously
            // with apply so later launches reuse the same id.
            if (this.correlationId.isEmpty()) {
                this.correlationId = UUID.randomUUID().toString();
                prefs.edit().putString(PREFERENCES_NAME_CORRELATION_ID, this.correlationId).apply();
            }

            this.packageId = app.getPackageName();
            this.appName = app.getString(R.string.app_name);
            // With no dot, lastIndexOf returns -1 and the whole package id is kept. For example,
            // a.b.cinema gives cinema.
            this.customerName = packageId.substring(packageId.lastIndexOf(".") + 1);

            // If the package info lookup fails, the error is logged and versionName stays null.
            try {
                versionName = app.getPackageManager().getPackageInfo(packageId, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLogger.logError(e);
            }
        }
    }

    @Override
    public void init(Application app) {
        loadCommonProps(app);
    }

    @Override
    public void sendException(Exception e) {
        // The exception's message may be null, and it is passed as the log text as is.
        Logger2.exception(e, e.getMessage());
    }

    @Override
    public void sendPageView(String pageName) {
        Logger2.info("Page view: %s", pageName);
    }

    @Override
    public void sendEvent(String name) {
        Logger2.info("Event: %s", name);
    }

    @Override
    public void sendTrace(String message) {
        Logger2.info("Trace: %s", message);
    }

    @Override
    public void sendMetric(String message, double value) {
        Logger2.info("Metric: %s=%f", message, value);
    }

    private Map<String, String> createDefaultProperties() {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("Correlation Id", correlationId);
        properties.put("Package Id", packageId);
        properties.put("App Name", appName);
        properties.put("Customer", customerName);
        return properties;
    }
}
