/*
 * Shows concession items as pages of a ViewPager with tabs, and swaps in a loading, empty or retry
 * view while there is nothing to page through. The constructor injects the services; onViewCreated
 * registers on the event bus, binds the layout and creates the adapter; onActivityCreated restores
 * any saved adapter state and starts loading through setUpViewPagerAdapter. After loading, the
 * number of tabs decides which of the three areas is visible. Bus events and search callbacks
 * refresh the current page or pass search text to the search manager, and submitted searches are
 * recorded in history before the results screen is shown.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.databinding.FragmentConcessionGridBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.BasketShouldUpdateEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SearchTextChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupDidFinishEvent;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ISearchHistorySuggestionService;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ISearchSuggestionService;
import nz.co.garlerex.android.movie.abc.search.HistoricalSearchModel;
import nz.co.garlerex.android.movie.abc.search.IHistoricalSearchService;
import nz.co.garlerex.android.movie.abc.search.ISearchCallbacks;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.search.searchview.SearchItem;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.ui.activities.IToolbarManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaFragment;
import nz.co.garlerex.android.movie.abc.utils.TabUtils;
import nz.co.garlerex.android.movie.abc.utils.ThemeUtils;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.squareup.otto.Subscribe;
import android.databinding.DataBindingUtil;

public class ConcessionPagerFragment extends VistaFragment implements ViewPager.OnPageChangeListener, IRefreshRevertCommit, ISearchCallbacks {

    /**
     * Bundle key for the adapter's saved state, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String ADAPTER_STATE_KEY = "AdapterStatekey";
    /**
     * Assigned in onViewCreated, so the view helpers below must not run before then.
     */
    private FragmentConcessionGridBinding binding;

    @Inject
    private IConcessionsService concessionsService;
    @Inject
    private OrderState orderState;
    @Inject
    private VistaApplication vistaApplication;
    @Inject
    private BusInterface bus;
    @Inject
    private SelectedConcessions selectedConcessions;

    /**
     * Created in onViewCreated right after binding, so a non-null adapter also means binding is
     * set, which updateCurrentPage relies on.
     */
    ConcessionPagerAdapter pagerAdapter;
    /**
     * Held between onActivityCreated and setUpViewPagerAdapter, which hands it to the adapter
     * before the adapter is populated.
     */
    private Parcelable pagerAdapterState;
    @Inject
    private ISearchManager searchManager;
    @Inject
    private BookingService bookingService;
    @Inject
    @Named("concession_search_suggestion")
    private ISearchSuggestionService concessionSearchSuggestionService;
    @Inject
    private ISearchHistorySuggestionService concessionSearchHistorySuggestionService;
    /**
     * Not injected: it is set only through setConcessionSearchScreens, and the search submit paths
     * use it without a null check, so it must be set before a search can be submitted.
     */
    private IConcessionSearchScreens concessionSearchScreens;
    @Inject
    private IHistoricalSearchService historicalSearchService;
    @Inject
    private IServiceTaskManager serviceTaskManager;

    public ConcessionPagerFragment() {

        // Members are injected in the constructor, so every injected field is ready before any
        // lifecycle callback runs.
        Injection.getInjector().injectMembers(this);
    }

    public void setConcessionSearchScreens(final IConcessionSearchScreens searchScreens) {

        concessionSearchScreens = searchScreens;
    }

    @Subscribe
    public void on(final ConcessionPopupDidFinishEvent concessionPopupDidFinishEvent) {

        updateCurrentPage();

        // send an event to refresh the basket
        bus.post(new BasketShouldUpdateEvent());

        // forward any information we may have got from concession popup to concession service
        concessionsService.onConcessionPopupDidFinishEvent(concessionPopupDidFinishEvent, this, getView());
    }

    /**
     * Reloads only the page at the pager's current index, then notifies the adapter so the
     * ViewPager redraws it; before onViewCreated the adapter is null and nothing happens.
     */
    public void updateCurrentPage() {

        if(pagerAdapter != null) {

            pagerAdapter.updatePage(binding.viewPager.getCurrentItem());
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_concession_grid, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Registration here is paired with unregister in onDestroyView, so bus events reach this
        // fragment only while its view exists.
        bus.register(this);

        binding = (FragmentConcessionGridBinding) DataBindingUtil.bind(view);

        // setup the adapter
        pagerAdapter = new ConcessionPagerAdapter(getActivity(), this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // On first creation there is no bundle, so no adapter state is restored.
        if(savedInstanceState != null) {

            pagerAdapterState = savedInstanceState.getParcelable(ADAPTER_STATE_KEY);
        }

        setUpViewPagerAdapter();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        bus.unregister(this);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Listen for selection traverses
        binding.viewPager.addOnPageChangeListener(this);

        // Listen to search callbacks
        searchManager.setListener(this);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Unsubscribe from list traverses
        binding.viewPager.removeOnPageChangeListener(this);

        // Clears every listener on the search manager, not only this fragment.
        searchManager.removeAllListeners();
    }

    @Override
    public void onStart() {

        super.onStart();

        final Context context = getContext();
        // The toolbar shadow is hidden from onStart until onStop shows it again, and only when the
        // host context implements IToolbarManager.
        if(context instanceof IToolbarManager) {

            ((IToolbarManager) context).hideShadow();
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        final Context context = getContext();
        if(context instanceof IToolbarManager) {

            ((IToolbarManager) context).showShadow();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);

        // Skipped when the view was never created, so no state key is written.
        if(pagerAdapter != null) {

            outState.putParcelable(ADAPTER_STATE_KEY, pagerAdapter.saveState());
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Not used
    }

    @Override
    public void onPageSelected(final int position) {

        // Reloads the newly selected page; the listener is only attached after onViewCreated, so
        // the adapter is set by then.
        pagerAdapter.updatePage(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Not used
    }

    private void restorePagerAdapterState() {

        if(pagerAdapter != null && pagerAdapterState != null) {

            // The adapter's own class loader is passed so the Parcelable contents can be
            // unmarshalled.
            pagerAdapter.restoreState(pagerAdapterState, ConcessionPagerAdapter.class.getClassLoader());
        }
    }

    private void setEmptyText(final int stringId) {

        final View emptyView = showEmptyView(R.layout.state_list_empty);
        if(emptyView != null) {

            // The root of state_list_empty is itself the TextView, unlike the loading and retry
            // layouts, which look up a child.
            final TextView emptyViewText = (TextView) emptyView;
            emptyViewText.setText(stringId);
        }
    }

    private void showEmptyContainer(final boolean show) {

        binding.emptyViewContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showViewPager(final boolean show) {

        binding.viewPager.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showTabLayout(final boolean show) {

        binding.tabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setEmptyText() {

        setEmptyText(R.string.concessions_empty);
    }

    public void setEmptyPickUpText() {

        setEmptyText(R.string.pick_up_empty);
    }

    /**
     * Order matters: saved state is restored before populating, and the loading view hides the
     * tabs and pager until the result arrives. On failure, the fail callback shows a retry
     * message, and the always callback then runs as well.
     */
    final void setUpViewPagerAdapter() {

        restorePagerAdapterState();
        showLoadingView(R.string.loading_general);

        pagerAdapter.populateAdapter()
                .fail(error -> showRetryableEmptyMessage(error, retryClickListener))
                .always((state, data, error) -> {

                    // The user may have left while the data loaded; a detached fragment has no
                    // resources or view left to set up.
                    if (!isAdded()) {
                        return;
                    }

                    // This also runs after a failed load; if that leaves zero tabs, the retry
                    // message set by fail stays in place.
                    binding.viewPager.setAdapter(pagerAdapter);

                    final ColorDrawable colorDrawable = new ColorDrawable(ThemeUtils.resolveDividerColor(getContext()));
                    binding.viewPager.setPageMarginDrawable(colorDrawable);
                    // A divider-coloured drawable fills the page margin, which is tab_divider
                    // pixels wide, between adjacent pages.
                    binding.viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.tab_divider));

                    binding.tabLayout.setupWithViewPager(binding.viewPager);

                    // The tab count equals the page count after setupWithViewPager. For example, 1
                    // category hides the tabs and shows the pager, while 3 categories show both
                    // and resize the tabs.
                    switch (binding.tabLayout.getTabCount()) {

                        case 0:
                            // No pages: the empty view stays visible
                            break;

                        case 1:

                            // Don't show the tab layout because it's unnecessary with only one page
                            showTabLayout(false);
                            showViewPager(true);
                            showEmptyContainer(false);
                            break;

                        default:

                            // Anything with more than one page will force the tab layout
                            // to be shown.
                            showTabLayout(true);
                            showViewPager(true);
                            showEmptyContainer(false);

                            // Adjust the tab bounds to the display
                            TabUtils.adjustTabLayoutBounds(binding.tabLayout, pagerAdapter, vistaApplication.getDisplayMetrics());
                            break;

                    }

                });
    }

    private void showLoadingView(final int stringId) {

        // Uses the network-loading layout and writes the message into its loading_message child.
        final View emptyView = showEmptyView(R.layout.state_network_loading);
        if(emptyView != null) {

            final TextView emptyViewText = (TextView) emptyView.findViewById(R.id.loading_message);
            emptyViewText.setText(stringId);
        }
    }

    /**
     * Fetches the data again and, on success, reruns the whole setup. On failure it shows the
     * retry message again with itself as the listener, so the user can retry any number of times.
     */
    final View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            pagerAdapter.retrieveConcessionData()
                    .done(result -> setUpViewPagerAdapter())
                    .fail(error -> showRetryableEmptyMessage(error, retryClickListener));
        }
    };

    /**
     * A null listener hides the retry button, so the message is shown without a way to retry.
     */
    final void showRetryableEmptyMessage(final String message, final View.OnClickListener listener) {

        // Does nothing when showEmptyView returns null, which happens without a context or
        // container.
        final View emptyView = showEmptyView(R.layout.state_no_network);
        if(emptyView != null) {

            final TextView emptyViewText = (TextView) emptyView.findViewById(R.id.no_network_message);
            emptyViewText.setText(message);

            final Button retryButton = (Button) emptyView.findViewById(R.id.no_network_retry_button);
            if(listener == null) {

                retryButton.setVisibility(View.GONE);
            } else {

                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Replaces whatever the container held with one freshly inflated layout and hides the tabs and
     * pager. Returns null when there is no context or container, and every caller checks for that.
     */
    private View showEmptyView(final int layoutResource) {

        View emptyViewHolder = null;

        if(getContext() != null && binding.emptyViewContainer != null) {

            // Inflated against the container so its layout attributes resolve, but not attached,
            // because removeAllViews and addView below place it.
            emptyViewHolder = LayoutInflater.from(getContext()).inflate(layoutResource, binding.emptyViewContainer, false);

            binding.emptyViewContainer.removeAllViews();

            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Inserted at index 0 with wrap-content width and match-parent height, replacing the
            // params from inflation.
            binding.emptyViewContainer.addView(emptyViewHolder, 0, layoutParams);

            showTabLayout(false);
            showViewPager(false);
            showEmptyContainer(true);
        }

        return emptyViewHolder;
    }

    @Override
    public void onRevertCommit() {
        // A reverted commit may change what the visible page shows, so only that page is reloaded.
        updateCurrentPage();
    }

    @Subscribe
    public void onSearchTextChangedEvent(final SearchTextChangedEvent event) {

        // Each change of search text shows the history and suggestion lists again.
        showHistoricalAndSuggestionItems();
    }

    // region Searching

    @Override
    public void onSearchOpen() {
        showHistoricalAndSuggestionItems();
    }

    @Override
    public void onSearchClosed() {

        searchManager.hideHistoricalAndSuggestionItems();
    }

    @Override
    public void onEditTextClick() {

        showHistoricalAndSuggestionItems();
    }

    private void showHistoricalAndSuggestionItems() {

        // Passes the history-suggestion service, not the injected
        // concessionSearchSuggestionService, together with the historical search service.
        searchManager.showHistoricalAndSuggestionItems(concessionSearchHistorySuggestionService, historicalSearchService);
    }

    @Override
    public void onSearchItemClick(final SearchItem i) {

        // The chosen item's text becomes the search text, is stored as a concession search in
        // history, and then the results screen is shown.
        final String text = i.getText().toString();

        searchManager.setSearchText(text);
        final HistoricalSearchModel model = HistoricalSearchModel.buildConcession(text);

        historicalSearchService.addHistoricalSearch(model);

        concessionSearchScreens.showSearchResults();
    }

    @Override
    public void onUserSearchSubmitted(final String search) {

        // Follows the same steps as an item click, but uses the typed text.
        searchManager.setSearchText(search);
        final HistoricalSearchModel model = HistoricalSearchModel.buildConcession(search);

        historicalSearchService.addHistoricalSearch(model);

        concessionSearchScreens.showSearchResults();
    }

    // endregion

}
