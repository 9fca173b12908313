/*
 * Supplies one pager page per concession tab for the cinema chosen in the order. The tabs are
 * loaded asynchronously when the adapter is built, and the page count stays zero until the load
 * finishes and notifies the pager. Each page inflates a grid RecyclerView with its own
 * ConcessionGridAdapter and layout manager. Both are stored by position, so updatePage can refresh
 * the current grid and saveState can capture its scroll. Only the current page index and that one
 * page's scroll state survive a save and restore.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.decorators.sections.OffsetItemDecoration;
import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.TabItem;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import com.google.inject.Inject;
import unnamed.Logger2;

public class ConcessionPagerAdapter extends PagerAdapter {

    private static final String SCROLL_STATE_KEY = "ScrollStateKey";
    private static final String CURRENT_PAGE_INDEX_KEY="CurrentPageIndexKey";
    // region Properties / Attributes
    private final List<TabItem> tabItems;
    private final LayoutInflater layoutInflater;

    private int currentPageIndex = 0;
    /**
     * Scroll state read back in restoreState. It is applied only to the page whose position equals
     * currentPageIndex when that page is created.
     */
    private Parcelable layoutManagerSavedState;

    private final Activity activity;

    private final ConcessionPagerFragment concessionPagerFragment;
    /**
     * Keyed by page position. updatePage uses these entries to refresh the adapter of the page now
     * shown.
     */
    private final SparseArray<ConcessionGridAdapter> adapterMap;
    private final SparseArray<GridLayoutManager> layoutManagerMap;

    // region Helper attributes
    @Inject
    private IConcessionsService concessionsService;
    @Inject
    private IOrderStateReader orderState;
    @Inject
    private SelectedConcessions selectedConcessions;
    @Inject
    private IComparatorFactory comparatorFactory;

    // endregion

    // endregion

    public ConcessionPagerAdapter(Activity activity,
                                  ConcessionPagerFragment concessionPagerFragment) {
        // Injection must come first, because the load started at the end of the constructor uses
        // the injected concessionsService and orderState.
        Injection.getInjector().injectMembers(this);
        this.activity = activity;
        this.concessionPagerFragment = concessionPagerFragment;
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tabItems = new ArrayList<>();
        this.adapterMap = new SparseArray<>();
        this.layoutManagerMap = new SparseArray<>();
        rebuildDisplayItemsFromDataProvider();
    }

    // region Implementation of PagerAdapter

    @Override
    public int getCount() {
        return tabItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(2131427406, container, false);

        RecyclerView concessionsRecycleView = (RecyclerView) view.findViewById(R.id.concessionTabListView);

        // Reuses the layout manager the inflated RecyclerView already carries. Its span count
        // later becomes the grid adapter's column count for image sizing.
        GridLayoutManager layoutManager = (GridLayoutManager) concessionsRecycleView.getLayoutManager();

        layoutManagerMap.put(position, layoutManager);
        // Restores the saved scroll before the layout manager is set on the view, and only for the
        // page that was current at save time.
        restoreLayoutManagerState(layoutManager, position);
        concessionsRecycleView.setLayoutManager(layoutManager);

        // The same pixel offset is passed for both arguments of the item decoration around each
        // grid cell.
        int concessionCellHorizontalPadding = concessionsRecycleView.getResources().getDimensionPixelSize(2131165337);
        concessionsRecycleView.addItemDecoration(new OffsetItemDecoration(concessionCellHorizontalPadding, concessionCellHorizontalPadding));

        ConcessionGridAdapter concessionGridAdapter = new ConcessionGridAdapter(activity,
                concessionPagerFragment,
                layoutManager.getSpanCount(),
                null
        );
        // The grid receives the tab's own item list, not a copy, as setData keeps the reference.
        concessionGridAdapter.setData(tabItems.get(position).items);
        adapterMap.put(position, concessionGridAdapter);
        concessionsRecycleView.setAdapter(concessionGridAdapter);


        container.addView(view);
        return view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        // Writes the current page index even when no layout manager exists for it, so the index
        // survives while the scroll state is left out.
        state.putInt(CURRENT_PAGE_INDEX_KEY,currentPageIndex);
        GridLayoutManager currentLayoutManager = layoutManagerMap.get(currentPageIndex);
        if (currentLayoutManager != null) {
            state.putParcelable(SCROLL_STATE_KEY, currentLayoutManager.onSaveInstanceState());
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Other state types are ignored, which leaves the current index and saved scroll
        // unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            layoutManagerSavedState = bundle.getParcelable(SCROLL_STATE_KEY);
            currentPageIndex = bundle.getInt(CURRENT_PAGE_INDEX_KEY);
        }
        super.restoreState(state, loader);
    }

    private void restoreLayoutManagerState(GridLayoutManager layoutManager, int position) {
        if (layoutManager != null && layoutManagerSavedState != null && currentPageIndex == position) {
            layoutManager.onRestoreInstanceState(layoutManagerSavedState);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only the view. Entries in adapterMap and layoutManagerMap are left in place and
        // overwritten if the position is created again.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).title;
    }

    // endregion

    public int getTotalTextSize(TextView textView) {
        StringBuilder allTabNames = new StringBuilder();
        for (TabItem tabItem : tabItems) {
            allTabNames.append(tabItem.title);
        }
        final String totalText = allTabNames.toString().toUpperCase(Locale.UK);

        Rect textBounds = new Rect();
        TextPaint paint = textView.getPaint();
        // These text bounds are used only in the log line below, while the returned width comes
        // from measureText.
        paint.getTextBounds(totalText, 0, totalText.length(), textBounds);

        Resources resources = textView.getResources();
        int textSize = (int) paint.measureText(totalText);
        int spacePadding = (int) (2 * resources.getDimension(2131165574));

        Logger2.log("totalSizeTextOnly(%d) - bounds.width()(%d)", textSize, textBounds.width());

        return textSize + (tabItems.size() * spacePadding);
    }

    private Promise<Void, String, String> rebuildDisplayItemsFromDataProvider() {
        final Deferred<Void, String, String> deferred = new DeferredObject<>();
        // Loads the tabs for the selected cinema and fills tabItems. The pager is notified before
        // the deferred resolves, so callers that wait on the promise see the new page count.
        concessionsService.getConcessionTabsForCinema(orderState.getSelectedCinemaId(), true).done(concessionTabs -> {
            // An empty response sets the empty text, but building still runs, and the pick-up text
            // check below can then overwrite it.
            if (concessionTabs.isEmpty()) {
                concessionPagerFragment.setEmptyText();
            }
            concessionsService.buildTabItems(tabItems, concessionTabs);

            if (tabItems.isEmpty()) {
                concessionPagerFragment.setEmptyPickUpText();
            }

            notifyDataSetChanged();
            deferred.resolve(null);
        }).fail(message -> {
            concessionPagerFragment.setEmptyText();
            deferred.reject(message);
        });
        return deferred.promise();
    }

    public Promise<Void, String, String> populateAdapter() {
        return rebuildDisplayItemsFromDataProvider();
    }

    /**
     * Passes the service's promise straight through without touching tabItems or the pager.
     */
    public Promise<Boolean, String, Progress> retrieveConcessionData() {
        return concessionsService.getConcessionsForCinemaId(orderState.getSelectedCinemaId());
    }

    /**
     * Records the index saveState will use and redraws that page's grid if it has been created. A
     * page not yet created has no adapter and nothing is redrawn.
     */
    public void updatePage(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
        ConcessionGridAdapter adapter = adapterMap.get(this.currentPageIndex);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
