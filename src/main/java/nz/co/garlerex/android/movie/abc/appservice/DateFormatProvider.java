/*
 * Formats dates and times as strings, mostly with the device's locale-specific patterns. These
 * patterns are read from android.text.format.DateFormat for the injected context and applied with
 * SimpleDateFormat in the default locale. Each DateTime overload converts its local date-time to a
 * java.util.Date and delegates to the Date overload, so the printed fields are the DateTime's own
 * wall-clock values. A few methods use fixed patterns instead, and isoDate writes UTC. No
 * formatter is cached; every call builds a new one.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;

import com.google.inject.Inject;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DateFormatProvider implements IDateFormatProvider {

    private final IContextProvider context;
    private final StringResources stringResources;

    @Inject
    public DateFormatProvider(IContextProvider contextProvider, StringResources stringResources) {
        // Most methods cast this provider to Context, so the injected object must itself be an
        // Android Context or those calls throw ClassCastException.
        context = contextProvider;
        this.stringResources = stringResources;
    }

    @Override
    public java.text.DateFormat getTimeFormat() {
        // Get time pattern appropriate for the context
        String timePatternStr = ((SimpleDateFormat) android.text.format.DateFormat.getTimeFormat(context
                .getApplicationContext())).toLocalizedPattern();
        // Only the localized pattern is taken from the system format and rebuilt with the default
        // locale, and a new instance is returned on every call.
        return new SimpleDateFormat(timePatternStr, Locale.getDefault());
    }

    @Override
    public String EEEE_d_MMMM(DateTime dateTime) {
        // Null gives an empty string; otherwise the output is the full weekday name, the day of
        // month without a leading zero, then the full month name.
        return dateTime == null ? "" : dateTime.toString(DateTimeFormat.forPattern("EEEE d MMMM"));
    }

    @Override
    public String EEEE_d_MMMM(Date date) {
        // The Date is wrapped in a DateTime in the default zone, and null again gives an empty
        // string.
        return date == null ? "" : EEEE_d_MMMM(new DateTime(date));
    }

    @Override
    public String shortTime(DateTime dateTime) {
        // Only this overload checks for null; the Date overload below passes its argument straight
        // to format.
        return dateTime == null ? "" : shortTime(dateTime.toLocalDateTime().toDate());
    }

    @Override
    public String shortTime(Date date) {
        // Get time pattern appropriate for the context
        String timePatternStr = ((SimpleDateFormat) android.text.format.DateFormat.getTimeFormat((Context) context))
                .toLocalizedPattern();
        return new SimpleDateFormat(timePatternStr, Locale.getDefault()).format(date);
    }

    @Override
    public String mediumDateAndTime(DateTime dateTime) {
        // There is no null check, so a null DateTime throws here.
        return mediumDateAndTime(dateTime.toLocalDateTime().toDate());
    }

    @Override
    public String mediumDateAndTime(Date date) {
        // Get medium date pattern appropriate for the context
        String dateTime = ((SimpleDateFormat) android.text.format.DateFormat.getMediumDateFormat(
                (Context) context)).toLocalizedPattern();
        // Get time pattern appropriate for the context
        String time = ((SimpleDateFormat) android.text.format.DateFormat.getTimeFormat((Context) context)).toLocalizedPattern();
        String dateTimeFormatted = new SimpleDateFormat(dateTime, Locale.getDefault())
                .format(date);
        String timeFormatted = new SimpleDateFormat(time, Locale.getDefault()).format(date);
        // The date and the time are formatted separately, then filled into the two placeholders of
        // the date_and_time resource, date first.
        return String.format(stringResources.getString(R.string.date_and_time), dateTimeFormatted, timeFormatted);
    }

    @Override
    public String shortDate(DateTime dateTime) {
        // Same local-time conversion as shortTime, but with no null check.
        return shortDate(dateTime.toLocalDateTime().toDate());
    }

    @Override
    public String shortDate(Date date) {
        // Get short date pattern appropriate for the context
        String timePatternStr = ((SimpleDateFormat) android.text.format.DateFormat.getDateFormat((Context) context))
                .toLocalizedPattern();
        // The system's short, numeric date pattern, such as day, month and year separated by
        // slashes depending on the locale.
        return new SimpleDateFormat(timePatternStr, Locale.getDefault())
                .format(date);
    }

    @Override
    public String mediumDate(DateTime dateTime) {
        // Same conversion as shortDate; a null DateTime throws.
        return mediumDate(dateTime.toLocalDateTime().toDate());
    }

    @Override
    public String mediumDate(Date date) {
        // Get medium date pattern appropriate for the context
        String timePatternStr = ((SimpleDateFormat) android.text.format.DateFormat.getMediumDateFormat((Context) context))
                .toLocalizedPattern();
        return new SimpleDateFormat(timePatternStr, Locale.getDefault()).format(date);
    }

    @Override
    public String longDate(DateTime dateTime) {
        // Same conversion as shortDate; a null DateTime throws.
        return longDate(dateTime.toLocalDateTime().toDate());
    }

    @Override
    public String longDate(Date date) {
        // Get long date pattern appropriate for the context
        String timePatternStr = ((SimpleDateFormat) android.text.format.DateFormat.getLongDateFormat((Context) context))
                .toLocalizedPattern();
        return new SimpleDateFormat(timePatternStr, Locale.getDefault()).format(date);
    }

    @Override
    public String longDateTruncatedMonth(DateTime dateTime) {
        // Fixed pattern: day of month without padding, then the abbreviated month name in the
        // default locale.
        return new SimpleDateFormat("d MMM", Locale.getDefault())
                .format(dateTime.toLocalDateTime().toDate());
    }

    @Override
    public String longDateFullMonth(DateTime dateTime) {
        // Fixed pattern: day of month without padding, then the full month name.
        return new SimpleDateFormat("d MMMM", Locale.getDefault())
                .format(dateTime.toLocalDateTime().toDate());
    }

    @Override
    public String isoDate(DateTime dateTime) {
        // The 'Z' is a quoted literal, so the value is converted to UTC before it is written.
        String timePatternStr = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        // Locale.US keeps the output independent of the device language; precision stops at
        // seconds, so milliseconds are dropped.
        return dateTime.toString(DateTimeFormat.forPattern(timePatternStr).withLocale(Locale.US).withZoneUTC());
    }
}
