/*
 * Shared constants and lookups for push handling. The EXTRA_ keys name the values carried both in
 * a push payload bundle and in the intent that a push launches. ActionName holds the action
 * strings a payload may carry, and getActionType turns such a string into an ActionType.
 * getSuccessString and getFailureString go through getActionType to pick the Message label for the
 * outcome of handling that action. Source holds the labels that tell a push-originated event apart
 * from a message-originated one.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import com.google.common.base.Strings;

public class PushConst {
    public static final String EXTRA_IS_PUSH_NOTIFICATION = "isPushNotification";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_ACTION_ARG = "actionarg";
    public static final String EXTRA_BODY = "body";
    public static final String EXTRA_MESSAGE_ID = "msgid";
    public static final String EXTRA_NOTIFICATION_ID = "notificationid";

    /**
     * Compares case-insensitively against each ActionName in turn, so "MOVIELIST" yields MovieList
     * and "Movie" yields Movie. Null, empty and unrecognised strings such as "promo" all fall back
     * to Launch, so callers always get a non-null type.
     */
    public static ActionType getActionType(String action) {
        if (Strings.isNullOrEmpty(action)) {
            return ActionType.Launch;
        }

        if (action.equalsIgnoreCase(ActionName.MOVIE_LIST)) {
            return ActionType.MovieList;
        }

        if (action.equalsIgnoreCase(ActionName.SPECIFIC_MOVIE)) {
            return ActionType.Movie;
        }

        if (action.equalsIgnoreCase(ActionName.RECOGNITION)) {
            return ActionType.Recognition;
        }

        if (action.equalsIgnoreCase(ActionName.URL_DESTINATION)) {
            return ActionType.Url;
        }

        if (action.equalsIgnoreCase(ActionName.LAUNCH)) {
            return ActionType.Launch;
        }

        if (action.equalsIgnoreCase(ActionName.BOOKING)) {
            return ActionType.Booking;
        }

        return ActionType.Launch;
    }

    /**
     * Resolves the action through getActionType first, so a missing or unknown action gets the
     * Launch label "Launched App Via Push" rather than the default. The return after the switch
     * satisfies the compiler, since every current ActionType has a case.
     */
    public static String getSuccessString(String action) {
        switch (getActionType(action)) {
            case Home:
                return Message.DEFAULT_SUCCESS;
            case MovieList:
                return Message.MOVIE_LIST_SUCCEEDED;
            case Movie:
                return Message.MOVIE_DETAIL_SUCCEEDED;
            case Recognition:
                return Message.RECOGNITION_SUCCEEDED;
            case Url:
                return Message.URL_SUCCEEDED;
            case Launch:
                return Message.LAUNCH_APP_VIA_PUSH;
            case Booking:
                return Message.BOOKING_SUCCEEDED;
        }

        return Message.DEFAULT_SUCCESS;
    }

    /**
     * Mirrors getSuccessString, except that Launch maps to the generic "Failure" label, so a
     * missing or unknown action reports DEFAULT_FAILURE.
     */
    public static String getFailureString(String action) {
        switch (getActionType(action)) {
            case Home:
                return Message.DEFAULT_FAILURE;
            case MovieList:
                return Message.MOVIE_LIST_FAILED;
            case Movie:
                return Message.MOVIE_DETAIL_FAILED;
            case Recognition:
                return Message.RECOGNITION_FAILED;
            case Url:
                return Message.URL_FAILED;
            case Launch:
                return Message.DEFAULT_FAILURE;
            case Booking:
                return Message.BOOKING_FAILED;
        }

        return Message.DEFAULT_FAILURE;
    }

    /**
     * Returns PUSH_RECEIVED whatever the action, so every received push gets the same label.
     */
    public static String getReceivedString(String action) {
        return Message.PUSH_RECEIVED;
    }

    /**
     * Matching against these is case-insensitive but whole-string, so "movie" and "movieList" stay
     * distinct.
     */
    public static class ActionName {
        public static final String MOVIE_LIST = "movieList";
        public static final String SPECIFIC_MOVIE = "movie";
        public static final String RECOGNITION = "recognition";
        public static final String URL_DESTINATION = "url";
        public static final String LAUNCH = "launch";
        public static final String BOOKING = "booking";
    }

    public static class Source {
        public static final String PUSH = "Push";
        public static final String MESSAGE = "Message";
        public static final String UNKNOWN = "Unknown";
    }

    public static class Message {
        public static final String MESSAGE_OPENED = "Message Opened";
        public static final String MESSAGE_NOT_FOUND = "Message Not Found";
        public static final String PUSH_RECEIVED = "Push Received";
        public static final String UNSUPPORTED_ACTION = "Unsupported Action";
        public static final String DEFAULT_SUCCESS = "Success";
        public static final String DEFAULT_FAILURE = "Failure";
        public static final String MOVIE_LIST_SUCCEEDED = "Movie List Succeeded";
        public static final String MOVIE_LIST_FAILED = "Movie List Failed";
        public static final String MOVIE_DETAIL_SUCCEEDED = "Movie Detail Succeeded";
        public static final String MOVIE_DETAIL_FAILED = "Movie Detail Failed";
        public static final String RECOGNITION_SUCCEEDED = "Recognition Succeeded";
        public static final String RECOGNITION_FAILED = "Recognition Failed";
        public static final String URL_SUCCEEDED = "URL Succeeded";
        public static final String URL_FAILED = "URL Failed";
        public static final String LAUNCH_APP_VIA_PUSH = "Launched App Via Push";
        public static final String BOOKING_SUCCEEDED = "Booking Succeeded";
        public static final String BOOKING_FAILED = "Booking Failed";
    }

    public enum ActionType {
        Home,
        MovieList,
        Movie,
        Recognition,
        Url,
        Launch,
        Booking
    }
}
