/*
 * Keeps concession menus per cinema: for each cinema id it stores the category tabs as given and a
 * flattened map from item id to sale item. setConcessionTabsForCinema builds that map, links
 * alternate items back to their parent sale item or package child item, and has each item build
 * its search suggestion index. The getters read by cinema id and throw NoDataAvailableException
 * for cinemas that were never set. clear drops every cinema at once.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SaleItem;
import unnamed.AlternateItem;
import unnamed.PackageItem;
import unnamed.ConcessionCategory;
import unnamed.Product;

/**
 * application state for storing the concessions data
 */
public class ConcessionData {

    /** maps the cinemaId to a list of concession tabs */
    private final Map<String, List<ConcessionCategory>> mCinemaIdMap;

    /** maps from cinemaId to maps which map from item Id to Concession item details */
    private final Map<String, Map<String, Product>> mConcessionItemByCinemaIdMap;

    public ConcessionData() {

        mCinemaIdMap = new HashMap<>();
        mConcessionItemByCinemaIdMap = new HashMap<>();
    }

    /**
     * Replaces both entries for the cinema, and tabs must be non-null because it is iterated.
     * Example: if two tabs both list item id X, only the first X goes into the item map, but both
     * items still get parent links and a search index.
     */
    public void setConcessionTabsForCinema(String cinemaId, List<ConcessionCategory> tabs) {

        mCinemaIdMap.put(cinemaId, tabs);

        Map<String, Product> concessionItems = new HashMap<>();

        for (ConcessionCategory concessionCategory : tabs) {

            // Categories without an item list are skipped here but stay in the stored tab list.
            if (concessionCategory.ConcessionItems == null) {

                continue;
            }

            for (SaleItem concessionItem : concessionCategory.ConcessionItems) {

                String key = concessionItem.Id;

                if (!concessionItems.containsKey(key)) {

                    concessionItems.put(key, concessionItem);
                }

                // Set parent
                if (concessionItem.AlternateItems != null) {

                    for (AlternateItem alternateItem : concessionItem.AlternateItems) {
                        // Back references let each alternate item reach the sale item that offers
                        // it.
                        alternateItem.ParentSaleItem = concessionItem;
                    }
                }

                // Set parent
                if (concessionItem.PackageChildItems != null) {

                    for (PackageItem packageChildItem : concessionItem.PackageChildItems) {
                        if (packageChildItem.AlternateItems != null) {

                            for (AlternateItem alternateItem : packageChildItem.AlternateItems) {
                                alternateItem.ParentPackageChildItem = packageChildItem;
                            }
                        }
                    }
                }

                concessionItem.buildSearchSuggestionIndex();

            }
        }

        // Stored even when empty, so the getters succeed with no items while
        // hasConcessionDataForCinema returns false.
        mConcessionItemByCinemaIdMap.put(cinemaId, concessionItems);
    }

    public List<ConcessionCategory> getConcessionTabsForCinema(String cinemaId)
            throws NoDataAvailableException {

        if (!mCinemaIdMap.containsKey(cinemaId)) {
            throw new NoDataAvailableException();
        }

        return mCinemaIdMap.get(cinemaId);
    }

    public List<Product> getConcessionItemsForCinema(String cinemaId)
            throws NoDataAvailableException {

        if (mConcessionItemByCinemaIdMap.get(cinemaId) == null) {
            throw new NoDataAvailableException();
        }

        // Builds a new list on each call in HashMap order, so items do not follow tab order, and
        // changes to the list leave the cache untouched.
        return new ArrayList<Product>(mConcessionItemByCinemaIdMap.get(cinemaId).values());
    }

    public boolean hasConcessionDataForCinema(String cinemaId) {
        Map<String, Product> cinemaMap = mConcessionItemByCinemaIdMap.get(cinemaId);
        return cinemaMap != null && !cinemaMap.keySet().isEmpty();
    }

    public Product getConcessionItemById(String cinemaId, String concessionItemId)
            throws NoDataAvailableException {

        if (mConcessionItemByCinemaIdMap.get(cinemaId) == null) {
            throw new NoDataAvailableException();
        }

        // Returns null rather than throwing when the cinema is loaded but the item id is unknown.
        return mConcessionItemByCinemaIdMap.get(cinemaId).get(concessionItemId);
    }

    public void clear() {
        mCinemaIdMap.clear();
        mConcessionItemByCinemaIdMap.clear();
    }
}
