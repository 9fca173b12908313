/*
 * Supplies the purchase-flow analytics helper to callers.
 */
package nz.co.garlerex.android.movie.abc.analytics;

public interface IAnalyticsProvider {
	IPurchaseFlowAnalyticsHelper providePurchaseFlowAnalytics();
}
