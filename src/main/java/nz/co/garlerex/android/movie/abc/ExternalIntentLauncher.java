/*
 * Every public method checks its inputs, builds one implicit intent and hands it to launch. launch
 * decides whether the intent can start and reports that as the boolean result. Nothing is stored
 * between calls, and the class cannot be instantiated.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Date;

import nz.co.garlerex.android.movie.abc.models.Cinema;

import unnamed.ErrorLogger;
import unnamed.StringUtils;

/**
 * Starts other apps: maps navigation to a cinema, the dialler, and a new calendar event. Each
 * launcher returns false when no app handles the intent.
 */
public final class ExternalIntentLauncher {

    private ExternalIntentLauncher() {
    }

    /**
     * Opens a map at the cinema: its coordinates when it has them, else its address.
     */
    public static boolean launchNavigation(Context context, Cinema cinema) {
        if (context == null || cinema == null) {
            return false;
        }
        String query;
        // Coordinates are used only when both are present. For latitude 10.5, longitude 20.25 and
        // name "Plaza", the query is "10.5,20.25(Plaza)", with the bracketed name as the pin's
        // label.
        if (cinema.getLatitude() != null && cinema.getLongitude() != null) {
            query = cinema.getLatitude() + "," + cinema.getLongitude() + "(" + nullToEmpty(cinema.getName()) + ")";
        } else {
            // Without coordinates, the name and single-line address are joined by a space; the
            // later trim drops that space when either one is missing.
            query = nullToEmpty(cinema.getName()) + " " + nullToEmpty(cinema.getAddressesSingleLine());
        }
        // The whole query is encoded as one value after geo:0,0, so commas and spaces in an
        // address do not split it.
        Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(query.trim()));
        return launch(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static boolean launchDialler(Context context, String phoneNumber) {
        if (context == null || StringUtils.isBlank(phoneNumber)) {
            return false;
        }
        // ACTION_DIAL opens the dialler with the number filled in but does not place the call.
        // Encoding turns a leading '+' and spaces into percent escapes.
        return launch(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber.trim()))));
    }

    /**
     * Opens the calendar's new-event screen filled with the given details.
     */
    public static boolean launchCalendar(Activity activity, String title, String description, String location,
                                         Date start, Date end) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        // Times are added only when given, as milliseconds since the epoch.
        if (start != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getTime());
        }
        if (end != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTime());
        }
        return launch(activity, intent);
    }

    /**
     * Opens a web address in the browser.
     */
    public static boolean launchBrowser(Context context, String url) {
        if (context == null || StringUtils.isBlank(url)) {
            return false;
        }
        // The URL is only trimmed and parsed, not checked, so whether it opens depends on some app
        // resolving it.
        return launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
    }

    private static boolean launch(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checking for a handler first turns the usual no-app case into false without an
        // exception.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
