/*
 * Declares the store link and the current, minimum and recommended minimum app versions as
 * strings.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public interface UpgradeSettings {

    String getAppStoreUrl();

    String getCurrentVersion();

    String getMinimumRecommendedVersion();

    String getMinimumVersion();
}
