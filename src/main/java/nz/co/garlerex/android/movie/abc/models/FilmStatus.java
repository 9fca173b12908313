/*
 * Three film states, with UNKNOWN first so its ordinal is zero.
 */
package nz.co.garlerex.android.movie.abc.models;

public enum FilmStatus {
    UNKNOWN,
    NOW_SHOWING,
    COMING_SOON
}
