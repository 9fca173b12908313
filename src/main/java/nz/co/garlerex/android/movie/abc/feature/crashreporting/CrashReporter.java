/*
 * Interface for reporting exceptions, page views, events, traces and named numeric metrics, with
 * init taking the Application for setup.
 */
package nz.co.garlerex.android.movie.abc.feature.crashreporting;

import android.app.Application;

public interface CrashReporter {

    void init(Application app);

    void sendException(Exception e);

    void sendPageView(String pageName);

    void sendEvent(String name);

    void sendTrace(String message);

    void sendMetric(String message, double value);
}
