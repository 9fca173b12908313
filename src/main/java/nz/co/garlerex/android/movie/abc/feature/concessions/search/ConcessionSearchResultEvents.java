/*
 * Callbacks that a search result view raises for row and badge taps, implemented by the adapter.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

public interface ConcessionSearchResultEvents
{
    void onRowTapped(String itemId, boolean showLoyaltyAlert);
    void onBadgeTapped(String itemId);
}
