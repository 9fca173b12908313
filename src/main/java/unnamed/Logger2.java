/*
 * Wraps Timber's static calls in one static facade so the rest of the app does not call Timber
 * directly. Each method passes its arguments straight to the Timber call of the same level: debug,
 * info, warn or error. The methods that take a throwable after the message put it first, which is
 * the order Timber expects. When arguments are given, the message is used as a String.format
 * pattern, so a literal percent sign has to be written as %%. Nothing is written until plant has
 * been called at least once.
 */
package unnamed;

import timber.log.Timber;

/**
 * Logging facade over Timber. Messages are format strings with optional arguments; nothing is
 * written until a tree is planted.
 */
public final class Logger2
{
    private Logger2()
    {
    }

    /**
     * Each tree planted is added to Timber's forest, so planting two trees writes every message
     * twice, once through each tree.
     */
    public static void plant(Timber.Tree tree)
    {
        Timber.plant(tree);
    }

    /**
     * log and debug do exactly the same thing; both go to Timber's debug level.
     */
    public static void log(String message, Object... args)
    {
        Timber.d(message, args);
    }

    public static void log(Throwable throwable, String message, Object... args)
    {
        Timber.d(throwable, message, args);
    }

    public static void d(String message)
    {
        Timber.d(message);
    }

    /**
     * The throwable comes after the message here and goes before it in the Timber call; logWarning
     * and logException swap their arguments in the same way.
     */
    public static void d(String message, Throwable throwable)
    {
        Timber.d(throwable, message);
    }

    public static void debug(String message, Object... args)
    {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args)
    {
        Timber.i(message, args);
    }

    public static void logInfo(String message)
    {
        Timber.i(message);
    }

    public static void warn(String message, Object... args)
    {
        Timber.w(message, args);
    }

    public static void logWarning(String message)
    {
        Timber.w(message);
    }

    public static void logWarning(String message, Throwable throwable)
    {
        Timber.w(throwable, message);
    }

    public static void error(Throwable throwable, String message, Object... args)
    {
        Timber.e(throwable, message, args);
    }

    public static void logError(String message)
    {
        Timber.e(message);
    }

    public static void logError(Throwable throwable, String message, Object... args)
    {
        Timber.e(throwable, message, args);
    }

    public static void logException(Throwable throwable, String message)
    {
        Timber.e(throwable, message);
    }

    /**
     * This method is the same as logException.
     */
    public static void exception(Throwable throwable, String message)
    {
        Timber.e(throwable, message);
    }
}
