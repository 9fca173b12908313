/*
 * Writes exceptions at error level under one tag; all four entry points do the same.
 */
package unnamed;

import android.util.Log;

/**
 * Records caught exceptions in the log without rethrowing them.
 */
public final class ErrorLogger
{
    private static final String TAG = "ErrorLogger";

    private ErrorLogger()
    {
    }

    public static void log(Throwable throwable)
    {
        // A null throwable logs the text "null", and a null message also prints as "null".
        Log.e(TAG, throwable == null ? "null" : String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logError(Throwable throwable)
    {
        // logError, logException and report below all call log.
        log(throwable);
    }

    public static void logException(Throwable throwable)
    {
        log(throwable);
    }

    public static void report(Throwable throwable)
    {
        log(throwable);
    }
}
