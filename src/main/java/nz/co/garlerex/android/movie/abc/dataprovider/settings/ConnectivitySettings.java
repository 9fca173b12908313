/*
 * Declares the network configuration: service and CDN URLs, client class, identity and token, data
 * refresh interval, payment timeout in milliseconds, excluded cinema IDs and extra request
 * headers.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import java.util.Map;

public interface ConnectivitySettings {

    String getApiV1Url();

    String getCdnUrl();

    String getClientClass();

    String getClientId();

    String getConnectApiToken();

    int getDataRefreshMinutes();

    String[] getExcludedCinemaIds();

    String getHostUrl();

    String getODataUrl();

    int getPaymentTimeoutMs();

    Map<String, String> getRequestHeaders();

}
