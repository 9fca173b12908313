/*
 * Declares developer and diagnostics settings: service keys, a demo card number, and switches for
 * dev mode, telemetry and server-supplied settings.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public interface DevSettings {

    String getAppInsightsKey();

    String getDemoCreditCardNumber();

    String getGcmId();

    String getYouTubeApiKey();

    boolean isAllowSettingsFromServer();

    boolean isAppInsightsEnabled();

    boolean isDevModeEnabled();

}
