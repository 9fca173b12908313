/*
 * Static helpers that format dates and times with Android's context-dependent date and time
 * formats. Each takes the format as a localized pattern and applies it through a new
 * SimpleDateFormat in the default locale. DateTime overloads convert to a Date and delegate to the
 * Date overloads. formatShortDate instead uses a fixed pattern and ignores the Context.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.joda.time.DateTime;

@Deprecated
public class DateFormatter
{
  public static String formatDateTime(Context context, DateTime dateTime)
  {
    // toLocalDateTime keeps the wall-clock fields in the DateTime's own zone, and toDate reads
    // them back in the JVM default zone.
    return formatDateTime(context, dateTime.toLocalDateTime().toDate());
  }

  public static String formatDateTime(Context context, Date date)
  {
    // The casts assume Android returns SimpleDateFormat instances. The combined pattern is the
    // medium date pattern, a space, then the time pattern.
    String datePattern = ((SimpleDateFormat)DateFormat.getMediumDateFormat(context)).toLocalizedPattern();
    String timePattern = ((SimpleDateFormat)DateFormat.getTimeFormat(context)).toLocalizedPattern();
    return new SimpleDateFormat(datePattern + " " + timePattern, Locale.getDefault()).format(date);
  }

  public static String formatLongDate(Context context, DateTime dateTime)
  {
    return formatLongDate(context, dateTime.toLocalDateTime().toDate());
  }

  public static String formatLongDate(Context context, Date date)
  {
    return new SimpleDateFormat(((SimpleDateFormat)DateFormat.getLongDateFormat(context)).toLocalizedPattern(), Locale.getDefault()).format(date);
  }

  public static String formatMediumDate(Context context, DateTime dateTime)
  {
    return formatMediumDate(context, dateTime.toLocalDateTime().toDate());
  }

  public static String formatMediumDate(Context context, Date date)
  {
    return new SimpleDateFormat(((SimpleDateFormat)DateFormat.getMediumDateFormat(context)).toLocalizedPattern(), Locale.getDefault()).format(date);
  }

  public static String formatShortDate(Context context, DateTime dateTime)
  {
    return new SimpleDateFormat("d MMM", Locale.getDefault()).format(dateTime.toLocalDateTime().toDate());
  }

  public static String formatTime(Context context, DateTime dateTime)
  {
    // Only this overload turns a null DateTime into an empty string; the other DateTime overloads
    // dereference it.
    if (dateTime == null)
      return "";
    return formatTime(context, dateTime.toLocalDateTime().toDate());
  }

  public static String formatTime(Context context, Date date)
  {
    return new SimpleDateFormat(((SimpleDateFormat)DateFormat.getTimeFormat(context)).toLocalizedPattern(), Locale.getDefault()).format(date);
  }
}
