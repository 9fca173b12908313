/*
 * Declares the last fetch time, maximum age and refresh call for server-supplied settings.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import java.util.Date;

public interface ServiceSettings {

    Date getLastUpdated();

    int getServerSettingsMaxAge();

    boolean isAllowSettingsFromServer();

    void updateSettingsFromService();
}
