/*
 * Static wrappers over android.util.Log that return its result; overloads without a tag log under
 * the simple class name. Format-taking variants run String.format first. If the format throws, a
 * warning is logged and the original call logs an empty message.
 */
package unnamed;

import android.util.Log;

public class Logger
{
  private static final String TAG = Logger.class.getSimpleName();

  public static int error(String tag, String format, Object... args)
  {
    return Log.e(tag, format(format, args));
  }

  public static int error(String tag, String message, Throwable throwable)
  {
    return Log.e(tag, message, throwable);
  }

  private static String format(String format, Object... args)
  {
    String result;
    try
    {
      // A null format is treated as empty, so it logs an empty string.
      result = String.format(format == null ? "" : format, args);
    }
    catch (RuntimeException e)
    {
      // This warning's fixed format takes exactly its two arguments, so the nested format call
      // does not land back in this catch.
      warn(TAG, "format error. reason=%s, format=%s", new Object[] { e.getMessage(), format });
      // Extra arguments are ignored, so this always yields an empty string.
      result = String.format("", format);
    }
    return result;
  }

  public static int warn(String tag, String format, Object... args)
  {
    return Log.w(tag, format(format, args));
  }

  public static int warn(String format, Object... args)
  {
    return Log.w(TAG, format(format, args));
  }

  public static int log(String format, Object... args)
  {
    return Log.d(TAG, format(format, args));
  }

  public static int d(String message)
  {
    return Log.d(TAG, String.valueOf(message));
  }

  public static int debug(String format, Object... args)
  {
    return Log.d(TAG, format(format, args));
  }

  public static int info(String format, Object... args)
  {
    return Log.i(TAG, format(format, args));
  }

  public static int logWarning(String message)
  {
    return Log.w(TAG, String.valueOf(message));
  }

  public static int logError(Throwable throwable, String message)
  {
    return Log.e(TAG, String.valueOf(message), throwable);
  }

  public static int logException(Throwable throwable, String message)
  {
    return Log.e(TAG, String.valueOf(message), throwable);
  }
}
