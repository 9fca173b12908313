/*
 * Decides whether the app must or should be upgraded by comparing the current version with minimum
 * versions from UpgradeSettings, then asks an UpgradeView to show the matching prompt.
 * checkAndUpdate first reloads settings from the service when they are stale; if no reload starts,
 * it runs the forced check and then the recommended one. Recommendations are also held back until
 * seven days after the cancel time stored in UserSettings.
 */
package nz.co.garlerex.android.movie.abc.feature.upgrades;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.ServiceSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UpgradeSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;

import com.google.inject.Inject;

public class UpgradeCheckController {
    /**
     * Days added to the cancel time before a recommendation may show again.
     */
    public static final int DAYS_UNTIL_NEXT_RECOMMENDATION = 7;

    private UpgradeSettings mUpgradeSettings;
    private ServiceSettings mServiceSettings;
    private UserSettings mUserSettings;

    @Inject
    public UpgradeCheckController(UpgradeSettings upgradeSettings, ServiceSettings serviceSettings,
                                  UserSettings userSettings) {
        mUpgradeSettings = upgradeSettings;
        mServiceSettings = serviceSettings;
        mUserSettings = userSettings;
    }

    /**
     * True only when the minimum parses and is strictly newer than the current version; e.g.
     * minimum 2.1 against current 2.0.5 differs at minor 1 > 0, so true, while equal versions give
     * false.
     */
    public boolean isUpgradeRequired() {
        String minVersion = mUpgradeSettings.getMinimumVersion();
        if (minVersion == null || minVersion.length() == 0) {
            // Minimum not specified, no upgrade required
            return false;
        } else {
            Version minVersionV = Version.parse(minVersion);
            if (minVersionV == null) {
                // Invalid minimum version specified, no upgrade required
                String.format("Minimum version is invalid: %s", minVersion);
                return false;
            } else {
                // An unparseable current version throws instead of returning, unlike an
                // unparseable minimum.
                Version current = Version.parse(mUpgradeSettings.getCurrentVersion());
                if (current == null) {
                    // Current version is invalid
                    throw new IllegalStateException(
                            String.format("Current version is invalid: %s", mUpgradeSettings.getCurrentVersion()));
                } else {
                    return minVersionV.compareTo(current) > 0;
                }
            }
        }
    }

    public boolean isUpgradeRecommended() {
        // The time gate is checked first, so within the waiting period the version settings are
        // not read at all.
        if (isNextRecommendedTimePassed()) {
            String minVersion = mUpgradeSettings.getMinimumRecommendedVersion();
            if (minVersion == null || minVersion.length() == 0) {
                // Minimum not specified, no upgrade required
                return false;
            } else {
                final Version minVersionV = Version.parse(minVersion);
                if (minVersionV == null) {
                    // Invalid minimum version specified, no upgrade required
                    String.format("Minimum version is invalid: %s", minVersion);
                    return false;
                } else {
                    final Version current = Version.parse(mUpgradeSettings.getCurrentVersion());
                    if (current == null) {
                        // Current version is invalid
                        throw new IllegalStateException(
                                String.format("Current version is invalid: %s", mUpgradeSettings.getCurrentVersion()));
                    } else {
                        return minVersionV.compareTo(current) > 0;
                    }
                }
            }
        }
        return false;
    }

    public void saveRespondUpgradeTime() {
        mUserSettings.setRespondUpgradeTime();
    }

    /**
     * True when now is strictly after the cancel time plus seven calendar days; a cancel on the
     * 1st at 10:00 passes only after the 8th at 10:00.
     */
    public boolean isNextRecommendedTimePassed() {
        Date cancelTime = mUserSettings.getCancelUpgradeTime();
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        Date currentDate = cal.getTime();
        cal.setTime(cancelTime);
        cal.add(Calendar.DAY_OF_YEAR, DAYS_UNTIL_NEXT_RECOMMENDATION);
        Date nextDate = cal.getTime();
        return currentDate.after(nextDate);
    }

    public boolean checkIfUpgradeRequired(UpgradeView upgradeView) {
        if (isUpgradeRequired()) {
            upgradeView.showForceUpgrade(mUpgradeSettings.getAppStoreUrl());
            return true;
        }
        return false;
    }

    public boolean checkIfUpgradeRecommended(UpgradeView upgradeView) {
        if (isUpgradeRecommended()) {
            upgradeView.showRecommendedUpgrade(mUpgradeSettings.getAppStoreUrl());
            return true;
        }
        return false;
    }

    public boolean reloadSettingsIfExpired() {
        if (isDueToReload()) {
            mServiceSettings.updateSettingsFromService();
            return true;
        }
        return false;
    }

    private boolean isDueToReload() {
        // Reloading is off when server settings are disallowed or the maximum age is zero or
        // negative.
        if (!mServiceSettings.isAllowSettingsFromServer() || mServiceSettings.getServerSettingsMaxAge() <= 0) {
            return false;
        }
        Date date = mServiceSettings.getLastUpdated();
        // The maximum age counts minutes: 30 becomes 30*60*1000 = 1,800,000 ms. No previous update
        // time means a reload is due.
        return (date == null ||
                (new Date()).getTime() - date.getTime() >= mServiceSettings.getServerSettingsMaxAge() * 60 * 1000);
    }

    public void checkAndUpdate(UpgradeView upgradeView) {
        // When a reload starts, no upgrade check runs in this call.
        if (!reloadSettingsIfExpired()) {
            proceedCheckAndUpdate(upgradeView);
        }
    }

    public void proceedCheckAndUpdate(UpgradeView upgradeView) {
        // A forced upgrade takes precedence, so at most one prompt is shown per call.
        if (isUpgradeRequired()) {
            upgradeView.showForceUpgrade(mUpgradeSettings.getAppStoreUrl());
        } else if (isUpgradeRecommended()) {
            upgradeView.showRecommendedUpgrade(mUpgradeSettings.getAppStoreUrl());
        }
    }
}
