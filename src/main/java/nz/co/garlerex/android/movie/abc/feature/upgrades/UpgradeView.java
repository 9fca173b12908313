/*
 * Receives the store URL and shows a forced or recommended upgrade prompt.
 */
package nz.co.garlerex.android.movie.abc.feature.upgrades;

public interface UpgradeView {

    void showForceUpgrade(String appStoreUrl);

    void showRecommendedUpgrade(String appStoreUrl);
}
