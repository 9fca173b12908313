/*
 * Declares the mail server host and port.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public interface SmtpSettings {

    String getSmtpHost();

    int getSmtpPort();

}
