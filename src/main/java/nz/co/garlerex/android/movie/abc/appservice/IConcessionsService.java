/*
 * Declares the asynchronous contract for concession data. Most lookups return jdeferred promises
 * that resolve with categories, products or a flag, fail with a String message and report
 * Progress. Cache checks, tab building and popup handling are plain synchronous calls.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import android.view.View;

import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupDidFinishEvent;
import nz.co.garlerex.android.movie.abc.feature.concessions.TabItem;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.IRefreshRevertCommit;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;

import org.jdeferred.Promise;

import unnamed.ConcessionCategory;
import unnamed.Product;

public interface IConcessionsService {
    Promise<List<ConcessionCategory>, String, Progress> getConcessionTabsForCinema(String cinemaId, boolean forceReload);

    Promise<List<Product>, String, Progress> getConcessionItemsForCinema(String cinemaId, boolean showLoadingSpinner);

    Promise<Product, String, Progress> getConcessionItemById(String itemId, String cinemaId);

    Promise<Boolean, String, Progress> getConcessionsForCinemaId(String cinemaId);

    Promise<Void, String, Progress> sendConcessions();

    boolean hasConcessionDataForCinema(String cinemaId);

    /**
     * Returns nothing, so any result must reach the caller through the passed-in tabItems list or
     * through other state.
     */
    void buildTabItems(List<TabItem> tabItems, List<ConcessionCategory> categories);

    void clearCache();

    void onConcessionPopupDidFinishEvent(ConcessionPopupDidFinishEvent event, IRefreshRevertCommit refreshRevertCommit, View view);
}
