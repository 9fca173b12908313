/*
 * Uses reflection so that Stetho debugging support is wired in only when its classes are on the
 * classpath, with no compile-time dependency.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.content.Context;

import okhttp3.Interceptor;

import unnamed.ErrorLogger;
import timber.log.Timber.Tree;
import unnamed.Logger2;

public final class StethoUtils {

    /**
     * Initialises Stetho and plants a StethoTree to log to, when Stetho is on the classpath.
     */
    public static void onCreate(Context context) {
        if (hasStetho()) {
            try {
                Class stetho = Class.forName("com.facebook.stetho.Stetho");
                // The Class object passed as receiver is ignored, because initializeWithDefaults
                // is static.
                stetho.getMethod("initializeWithDefaults", Context.class).invoke(stetho, context);
                Tree tree = (Tree) Class.forName("com.facebook.stetho.timber.StethoTree").newInstance();
                Logger2.plant(tree);
            } catch (Exception e) {
                // Reports any reflection failure; Stetho may then be partly initialised with no
                // tree planted.
                ErrorLogger.report(e);
            }
        }
    }

    public static boolean hasStetho() {
        try {
            Class.forName("com.facebook.stetho.Stetho");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns null when the okhttp3 interceptor class is absent or cannot be created, so callers
     * must check before adding it.
     */
    public static Interceptor createStethoInterceptor() {
        Interceptor networkInterceptor = null;

        try {
            // Stetho network interception for OKHttp 3.0
            networkInterceptor = (Interceptor) Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor").newInstance();
        } catch (Exception e) {
            ErrorLogger.report(e);
        }

        return networkInterceptor;
    }
}
