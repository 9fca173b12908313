/*
 * Gives one yes-or-no answer per member field; the same interface serves the display, required and
 * edit sets.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.settings;

public interface MemberFieldFlags {

    boolean firstName();

    boolean lastName();

    boolean userName();

    boolean email();

    boolean mobileNumber();

    boolean homeNumber();

    boolean address();

    boolean birthday();

    boolean gender();

    boolean preferredCinema();

    boolean favouriteGenres();
}
