/*
 * Lists three sign-up stages, in ordinal order BASIC, CONTACT, PREFERENCES.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

public enum SignupStep {
    BASIC,
    CONTACT,
    PREFERENCES
}
