/*
 * Exposes the business week's start day as text and its start time of day as an int.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public interface BusinessSettings {

    String getStartDayOfWeek();

    int getStartTimeOfDay();

}
