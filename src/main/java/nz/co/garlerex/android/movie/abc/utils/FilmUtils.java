/*
 * Helpers for films: they read per-cinema attribute short names, pull a video id from a YouTube
 * link and build view intents, and format rating, run time and genre subtitles. They also show a
 * reminder dialog about 3D glasses once per order. The formatting methods chain from a Film down
 * to a rating plus a formatted run-time string, and each level fills in missing values.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.models.Film;

import unnamed.StringUtils;

public class FilmUtils {

    public static String[] filterAttributesForCinemaId(Film.CinemaAttributeLink[] cinemaAttributeLinks, String cinemaId) {
        if (cinemaAttributeLinks != null) {
            for (Film.CinemaAttributeLink cinemaAttributeLink : cinemaAttributeLinks) {
                // Returns the first link whose cinema id matches; null when the array is null or
                // nothing matches.
                if (cinemaAttributeLink.getCinemaId().equals(cinemaId)) {
                    return cinemaAttributeLink.getAttributeShortNames();
                }
            }
        }
        return null;
    }

    public static List<String> getAttributeShortNamesForFilm(Film film) {
        List<String> attributeShortNamesForFilm = new ArrayList<>();
        if (film.getCinemaAttributeLinks() != null) {
            for (Film.CinemaAttributeLink cinemaAttributeLink : film.getCinemaAttributeLinks()) {
                // Short names from every cinema are joined into one list, so duplicates across
                // cinemas stay in it.
                attributeShortNamesForFilm.addAll(Arrays.asList(cinemaAttributeLink.getAttributeShortNames()));
            }
        }
        return attributeShortNamesForFilm;
    }

    public static String extractIdFromYoutubeURL(String youtubeUrl) {
        String videoId = null;
        if (youtubeUrl != null) {
            // Takes the text after the first marker, such as youtu.be/ or watch?v=, up to #, & or
            // ?; e.g. a youtu.be link ending /abc123?t=5 yields abc123, and no match gives null.
            String pattern = "(?<=youtu.be/|watch\\?v=|/v/|embed/|/videos/)[^#&\\?]*";
            Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(youtubeUrl);
            if (matcher.find()) {
                videoId = matcher.group();
            }
        }
        return videoId;
    }
    
    public static boolean isYouTubeAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // An empty video id is enough to ask whether any installed activity handles the youtube
        // scheme.
        Intent intent = getYouTubeIntent("");
        return packageManager.queryIntentActivities(intent, 0).size() > 0;
    }
    
    public static boolean isBrowserAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // A placeholder http address checks that some activity can view web pages.
        Intent intent = getBrowserIntent("http://somewebsite.com");
        return packageManager.queryIntentActivities(intent, 0).size() > 0;
    }
    
    public static Intent getYouTubeIntent(String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.putExtra("VIDEO_ID", videoId);
        intent.putExtra("force_fullscreen", true);
        // The new-task flag lets the intent be started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    
    public static Intent getBrowserIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static boolean hasSessions(Film film) {
        // A film with at least one cinema id counts as having sessions.
        return film.getCinemaIds() != null && film.getCinemaIds().length > 0;
    }

    public static boolean doesFilmTitleContainString(Film film, String stringForCheck) {
        // Case-sensitive match; a null film gives false.
        return film != null && film.getTitle().contains(stringForCheck);
    }

    public static void show3DGlassesMessageIfApplicable(Activity activity, FilmService filmService, OrderState orderState, SessionData sessionData, UiFlowSettings uiFlowSettings) {
        if (orderState != null) {
            // The per-order flag means the dialog appears at most once per order; it is set only
            // after the dialog is shown.
            if (!orderState.prompted3DGlassesAlready().getValue()) {
                String bodyText = activity.getString(R.string.bring_3d_glasses_message);
                // Nothing is shown when the settings turn the prompt off or the message text is
                // empty.
                if (uiFlowSettings.prompt3DGlasses() && !StringUtils.isEmpty(bodyText)) {

                    final Film film = filmService.getFilmForId(orderState.getFilmId().getValue());
                    final boolean film3D = doesFilmTitleContainString(film, "3D");
                    final boolean session3D;
                    // Session attributes are checked only when the title lacks "3D", so film3D and
                    // session3D are never both true.
                    session3D = !film3D && SessionUtils.doesSessionAttributesContainString(sessionData.getSessionForId(orderState.getIndexingSessionId().getValue()), "3D");

                    if (film3D || session3D) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        alertDialog.setMessage(R.string.bring_3d_glasses_message);
                        alertDialog.setPositiveButton(R.string.alert_dialog_text_Ok, null);
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                        orderState.prompted3DGlassesAlready().setValue(true);
                    }
                }
            }
        }
    }

    private static String getRunTimeFormatted(Integer runTimeMinutes, Context context) {
        String runTimeFormatted = "";
        if (runTimeMinutes != null && runTimeMinutes > 0) {
            // Example: 135 minutes gives min 15 and hr 2, and the format receives total minutes,
            // hours and minutes. Null or non-positive input gives an empty string.
            int min = runTimeMinutes % 60;
            int hr = (runTimeMinutes - min) / 60;
            runTimeFormatted = context.getString(R.string.filmInfo_runTimeFormatted, String.valueOf(runTimeMinutes), hr, min);
        }
        return runTimeFormatted;
    }

    public static String getRatingAndRunTimeFormatted(Film film, Context context) {
        return getRatingAndRunTimeFormatted(film.getRating(), film.getRunTime(), context);
    }

    public static String getSubtitleForFilm(Film film, Context context) {
        StringBuilder subtitle = new StringBuilder();
        subtitle.append(getRatingAndRunTimeFormatted(film, context));
        if (!StringUtils.isEmpty(film.getGenreName())) {
            // Two spaces separate the genre from the rating and run time; with no genre, the
            // rating text stands alone.
            subtitle.append("  ");
            subtitle.append(film.getGenreName());
        }
        return subtitle.toString();
    }

    public static String getRatingAndRunTimeFormatted(String rating, Integer runTime, Context context) {
        return getRatingAndRunTimeFormatted(rating, getRunTimeFormatted(runTime, context), context);
    }

    public static String getRatingAndRunTimeFormatted(String rating, String runTime, Context context) {
        String ratingNonNull = (rating == null) ? "" : rating;
        // Without a run time, only the rating (empty if null) is returned, with no separator from
        // the format.
        return !StringUtils.isEmpty(runTime) ? context.getString(R.string.filmInfo_ratingRuntime, ratingNonNull, runTime) : ratingNonNull;
    }
}
