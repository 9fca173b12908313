/*
 * Declares the subject line and recipient address for user feedback.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public interface FeedbackSettings {

    String getFeedbackSubject();

    String getToEmailAddress();

}
