/*
 * Lists concession search results grouped under tab-title sub-headers. It observes
 * viewModel.searchResultRows, and any change rebuilds the title-to-header map and passes the rows
 * to setUnfilteredData with this as the Callable that maps a row to its sub-header. getObject then
 * yields either a ListSubHeader or a ConcessionSearchResult, which getItemViewType turns into the
 * header or normal view type. Row and badge taps come back through ConcessionSearchResultEvents:
 * the keyboard is hidden and, after a short delay, ConcessionPopupActivity is started for the
 * fragment with request code 2001.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter;
import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.alerts.AlertType;
import nz.co.garlerex.android.movie.abc.appservice.IKeyboardService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionItemWithQuantity;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupActivity;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.interfaces.Callable;
import nz.co.garlerex.android.movie.abc.models.ListSubHeader;

import com.google.inject.Inject;
import android.support.v7.widget.RecyclerView;
import android.databinding.ObservableList.OnListChangedCallback;
import android.databinding.ObservableList;

public class ConcessionSearchResultAdapter extends VistaAdapter<ConcessionSearchResult, RecyclerView.ViewHolder> implements ConcessionSearchResultEvents, Callable<ConcessionSearchResult, ListSubHeader>
{
    /**
     * getItemViewType returns VIEW_TYPE_LISTHEADER_HEADER_VIEW (2) for ListSubHeader objects and
     * VIEW_TYPE_NORMAL (1) for everything else.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LISTHEADER_HEADER_VIEW = 2;

    /**
     * The popup is launched this many milliseconds after the keyboard is hidden, through a
     * Handler.
     */
    private static final int POST_DELAYED_TIME_IN_MILLIS = 50;

    /**
     * Assigned only in setData, so it stays null until the first list change arrives; call reads
     * it.
     */
    private ConcessionSearchSubHeaders concessionSearchSubHeaders;
    private final Activity activity;
    /**
     * Passed to ConcessionPopupActivity so popup results return to the fragment's
     * onActivityResult.
     */
    final ConcessionSearchFragment concessionSearchFragment;

    @Inject
    private Picasso picasso;

    @Inject
    private CurrencyDisplayFormatting currencyDisplayFormatting;

    @Inject
    private AlertManager alertManager;

    @Inject
    private ConcessionSearchService concessionSearchService;

    @Inject
    private IKeyboardService keyboardService;

    @Inject
    private LoyaltyService loyaltyService;

    @Inject
    private SelectedConcessions selectedConcessions;

    @Inject
    private OrderState orderState;

    @Inject
    private PaymentSettings paymentSettings;

    /**
     * The same container passed to the superclass; showEmptyMessage replaces its contents.
     */
    private ViewGroup mEmptyViewContainer;
    private final ConcessionsSearchViewModel viewModel;

    public ConcessionSearchResultAdapter(Activity activity, ConcessionSearchFragment concessionSearchFragment, ViewGroup searchResultEmptyContainer, ConcessionsSearchViewModel viewModel)
    {
        super(activity, searchResultEmptyContainer);
        this.mEmptyViewContainer = searchResultEmptyContainer;

        this.activity = activity;
        this.concessionSearchFragment = concessionSearchFragment;
        this.viewModel = viewModel;

        // setData runs only from the list callbacks, so rows already in the list when the adapter
        // is built are drawn only after the next change.
        bindViewModel();
    }

    private void bindViewModel()
    {
        // Every kind of change, whatever its range, leads to the same full rebuild through
        // setData.
        OnListChangedCallback<ObservableList<ConcessionSearchResult>> callback = new OnListChangedCallback<ObservableList<ConcessionSearchResult>>()
        {
            @Override
            public void onItemRangeRemoved(ObservableList<ConcessionSearchResult> sender, int start, int count)
            {
                setData();
            }

            @Override
            public void onItemRangeInserted(ObservableList<ConcessionSearchResult> sender, int start, int count)
            {
                setData();
            }

            @Override
            public void onChanged(ObservableList<ConcessionSearchResult> sender)
            {
                setData();
            }

            @Override
            public void onItemRangeChanged(ObservableList<ConcessionSearchResult> sender, int start, int count)
            {
                setData();
            }

            @Override
            public void onItemRangeMoved(ObservableList<ConcessionSearchResult> sender, int fromPosition, int toPosition, int count)
            {
                setData();
            }
        };

        viewModel.searchResultRows.addOnListChangedCallback(callback);
    }

    final void setData()
    {
        // A fresh map drops headers for tab titles that are no longer in the results.
        concessionSearchSubHeaders = new ConcessionSearchSubHeaders();

        // Creates a dictionary of tab titles based on the concession sections in the search result.
        for (ConcessionSearchResult row : viewModel.searchResultRows)
        {
            concessionSearchSubHeaders.add(row);
        }

        // The empty container is filled with the no-items message only when there are no rows.
        if (viewModel.searchResultRows.isEmpty())
        {
            showEmptyMessage();
        }

        // Passing this supplies the Callable whose call maps each row to its sub-header.
        setUnfilteredData(viewModel.searchResultRows, this);

        notifyDataSetChanged();
    }

    @Override
    public void populateAdapterFromDataProvider() {}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null for any view type other than the two that getItemViewType produces.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType)
        {
            case VIEW_TYPE_LISTHEADER_HEADER_VIEW:
            {
                ConcessionSearchResultHeaderView concessionSearchResultHeaderView = new ConcessionSearchResultHeaderView(parent.getContext());
                concessionSearchResultHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                viewHolder = new HeaderViewHolder(concessionSearchResultHeaderView);

                break;
            }
            case VIEW_TYPE_NORMAL:
            {
                ConcessionSearchResultView concessionSearchResultView = new ConcessionSearchResultView(parent.getContext());
                concessionSearchResultView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                viewHolder = new ConcessionSearchResultViewHolder(concessionSearchResultView);

                break;
            }
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position)
    {
        Object object = getObject(position);

        return (object instanceof ListSubHeader) ? VIEW_TYPE_LISTHEADER_HEADER_VIEW : VIEW_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        switch (viewHolder.getItemViewType())
        {
            case VIEW_TYPE_LISTHEADER_HEADER_VIEW:
            {
                ListSubHeader subHeaderRow = (ListSubHeader)getObject(position);

                // The header view model is built by the service from the header's text alone.
                ConcessionSearchResultHeaderModel model = concessionSearchService.buildConcessionSearchResultHeaderModel(subHeaderRow.getHeaderText());

                ConcessionSearchResultHeaderView concessionSearchResultHeaderView = (ConcessionSearchResultHeaderView)viewHolder.itemView;
                concessionSearchResultHeaderView.populateModel(model);

                break;
            }
            case VIEW_TYPE_NORMAL:
            {
                // Positions of the normal type hold ConcessionSearchResult rows, so the cast
                // matches getItemViewType.
                ConcessionSearchResult row = (ConcessionSearchResult)getObject(position);
                ConcessionItemWithQuantity concessionItemWithQuantity = row.getConcessionItemWithQuantity();
                ConcessionSearchResultModel model = concessionSearchService.buildConcessionSearchResultModel(concessionItemWithQuantity);

                ConcessionSearchResultView concessionSearchResultView = (ConcessionSearchResultView)viewHolder.itemView;
                // The adapter is passed as the event sink, so taps in the view arrive at
                // onRowTapped and onBadgeTapped.
                concessionSearchResultView.populateModel(model, this);

                break;
            }
        }
    }

    /**
     * The item's last selection is read before the delay and captured by the Runnable, which opens
     * the popup to edit that selection. Request code 2001 matches the check in the fragment's
     * onActivityResult.
     */
    @Override
    public void onBadgeTapped(final String itemId)
    {
        keyboardService.hideKeyboard();

        final Selection lastSelection = selectedConcessions.getLastSelection(itemId);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                ConcessionPopupActivity.startForEditing(itemId, lastSelection.getId(),
                                                        true, concessionSearchFragment, 2001);
            }
        }, POST_DELAYED_TIME_IN_MILLIS);
    }

    /**
     * Returns the shared header for the row's tab title, or null if setData did not see that
     * title.
     */
    @Override
    public ListSubHeader call(ConcessionSearchResult item)
    {
        return concessionSearchSubHeaders.getSubHeader(item);
    }

    /**
     * A member-only item tapped while no member is logged in shows a loyalty alert and opens no
     * popup; any other tap opens the popup to add the item after the delay.
     */
    @Override
    public void onRowTapped(final String itemId, final boolean memberOnly)
    {
        keyboardService.hideKeyboard();

        if (memberOnly && !loyaltyService.isMemberLoggedIn())
        {
            alertManager.showAlertDialog(activity, AlertType.BUCKET_A, R.string.concession_choice_loyalty_alert_message);
        }
        else
        {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    ConcessionPopupActivity.startForAdding(itemId, concessionSearchFragment, 2001);
                }
            }, POST_DELAYED_TIME_IN_MILLIS);
        }
    }

    /**
     * removeAllViews runs first so repeated calls do not stack messages. The cast requires the
     * inflated layout's root to be a TextView.
     */
    public void showEmptyMessage()
    {
        LayoutInflater inflater = (LayoutInflater) getActivityContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View emptyView = inflater.inflate(R.layout.concession_search_result_empty_list_item, mEmptyViewContainer, false);

        mEmptyViewContainer.removeAllViews();
        ViewGroup.LayoutParams mParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mEmptyViewContainer.addView(emptyView, 0, mParams1);
        TextView emptyText = (TextView)emptyView;
        emptyText.setText(R.string.concession_search_result_no_items_in_list_text);
    }

    class ConcessionSearchResultViewHolder extends RecyclerView.ViewHolder
    {
        public ConcessionSearchResultViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Maps each tab title to one ListSubHeader, so every row with the same title shares the same
     * header object.
     */
    public class ConcessionSearchSubHeaders
    {
        Map<String, ListSubHeader> subHeaderDict;

        public ConcessionSearchSubHeaders()
        {
            subHeaderDict = new HashMap<>();
        }

        public void add (ConcessionSearchResult concessionSearchResult)
        {
            // Add the header to the dictionary if we haven't already added it.
            String tabTitle = concessionSearchResult.getTabTitle();
            // Repeated titles are ignored, so the first header created for a title is kept.
            if (!subHeaderDict.containsKey(tabTitle))
            {
                subHeaderDict.put(tabTitle, new ListSubHeader(tabTitle, 0));
            }
        }

        public ListSubHeader getSubHeader(ConcessionSearchResult row)
        {
            return (subHeaderDict.containsKey(row.getTabTitle())) ? subHeaderDict.get(row.getTabTitle()) : null;
        }
    }

    /**
     * Holds no fields; binding reaches the header view through itemView.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public HeaderViewHolder(View view)
        {
            super(view);
        }
    }
}
