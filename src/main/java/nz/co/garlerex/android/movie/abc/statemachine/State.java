/*
 * Every step a booking flow can be at; the configurations key their maps and tables by these
 * values, and the machine's path is a list of them.
 */
package nz.co.garlerex.android.movie.abc.statemachine;

public enum State {
    NONE,//Initial Root StateConfiguration
    FILM_LIST,
    CINEMA_LIST,
    CINEMA_LIST_CONCESSIONS,
    CINEMA_SESSION_SELECTION,
    FILM_SESSION_SELECTION,
    CONCESSION_GRID,
    TICKET_LIST,
    SIGN_IN_PAGE,
    SEAT_SELECTION,
    CONCESSION_LIST_OPTIONS,
    CONCESSION_DELIVERY_OPTIONS,
    SUMMARY,
    PAYMENT_LIST,
    SUCCESS,
    PAST_PURCHASES,
    BOOKING_LIST,
    BOOKING_DETAIL
}
