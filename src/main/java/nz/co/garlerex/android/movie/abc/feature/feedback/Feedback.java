/*
 * Plain data holder for the form's two entries, both null until set.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

/**
 * What the user enters in the feedback form.
 */
public class Feedback {
    public String emailAddress;
    public String message;
}
