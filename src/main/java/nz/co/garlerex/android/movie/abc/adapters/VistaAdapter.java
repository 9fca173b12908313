package nz.co.garlerex.android.movie.abc.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.interfaces.Callable;
import nz.co.garlerex.android.movie.abc.models.ListSubHeader;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.ui.services.ISnackbarPresenter;

import org.jdeferred.Promise;

import unnamed.PrioritizedItems;
import unnamed.PriorityEntry;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import android.support.v7.widget.RecyclerView;

/**
 * Common functionality for list adapters: headers, footers, sections, filters and the empty view.
 */
public abstract class VistaAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {

    private final Context context;

    private final ViewGroup mEmptyViewContainer;
    private List<T> mUnfilteredList;
    private List<Predicate<T>> mFilters;

    private PrioritizedItems<ListSubHeader, T> mSectionedItems;
    private PrioritizedItems<ListSubHeader, T> mFilteredSectionedItems;
    private Callable<T, ListSubHeader> mSectionFunc;

    // note this is a instance not static
    private int previousMainItemCount;

    private final List<Integer> listOfHeaderViewTypes;
    private final List<Integer> listOfFooterViewTypes;

    @Inject
    private ISnackbarPresenter mSnackbarPresenter;

    /**
     * @see {@link #mFilteredSectionedItems}
     */
    private List<T> mFilteredList;

    public VistaAdapter(Context context, ViewGroup emptyViewContainer) {
        // The context is later cast to Activity, so a non-Activity context fails there.
        Preconditions.checkArgument(context != null, "You must supply an Activity context.");
        this.context = context;
        mEmptyViewContainer = emptyViewContainer;

        mFilteredList = new ArrayList<T>();
        mUnfilteredList = new ArrayList<T>();
        listOfHeaderViewTypes = new ArrayList<Integer>();
        listOfFooterViewTypes = new ArrayList<Integer>();

        // the injector may be absent, in which case no members are injected
        if (Injection.getInjector() != null)
            Injection.getInjector().injectMembers(this);
    }

    public void clear() {
        setUnfilteredData(new ArrayList<T>());
    }

    /**
     * Throws ClassCastException if the adapter was built with a non-Activity context.
     */
    protected Activity getActivityContext() {
        return (Activity) context;
    }

    protected VistaApplication getVistaApplication() {
        return (VistaApplication) getActivityContext().getApplication();
    }

    /**
     * Returns the object at the given adapter position, cast to the item type.
     *
     * @param index adapter position, counting headers first
     * @return the object at that position, or null if the position is out of range
     */
    public T getItem(int index) {
        return (T) getObject(index);
    }

    public void addHeader(int layoutResId) {
        listOfHeaderViewTypes.add(layoutResId);
    }

    // footer methods

    public void addFooterIfNotYetAdded(int layoutResId) {
        // Keeps a footer layout from being listed twice when this is called repeatedly.
        if (listOfFooterViewTypes.contains(layoutResId))
            return;

        addFooter(layoutResId);
    }

    public void addFooter(int layoutResId) {
        listOfFooterViewTypes.add(layoutResId);
    }

    public boolean isPositionHeader(int position) {
        // Header positions are 0 up to the header count minus 1.
        return !listOfHeaderViewTypes.isEmpty() && position < listOfHeaderViewTypes.size();
    }

    public boolean isPositionFooter(int position) {
        // Footer positions begin right after the headers plus the main content.
        return !listOfFooterViewTypes.isEmpty() && position >= (getMainContentSize() + listOfHeaderViewTypes.size());
    }

    /**
     * Example: with 1 header and 4 main items, position 4 is the last main item.
     */
    public boolean isPositionLastOfMainContentItems(int position) {
        return calculateMainContentPosition(position) == getMainContentSize() - 1;
    }

    protected int getMainContentSize() {
        // Sectioned items take precedence when present; the plain filtered list is used otherwise,
        // and 0 when neither exists.
        return mFilteredSectionedItems != null ? mFilteredSectionedItems.getObjectCount() : (mFilteredList != null? mFilteredList.size() : 0) ;
    }

    /**
     * Example: with 2 headers and 5 main items, position 8 is footer index 1.
     */
    private int calculateFooterPosition(int position) {
        int remain = position - listOfHeaderViewTypes.size();
        return remain - getMainContentSize();
    }

    private int calculateMainContentPosition(int position) {
        final int mainContentPosition = position - listOfHeaderViewTypes.size();
        return mainContentPosition;
    }

    @Override
    public int getItemCount() {
        return listOfHeaderViewTypes.size() + listOfFooterViewTypes.size() + getMainContentSize();
    }

    /**
     * Positions run headers, then main content, then footers. Header and footer positions return
     * their layout resource id as an Integer, not an item.
     */
    public Object getObject(int position) {
        final Object obj;
        // Any position at or past getItemCount() yields null rather than throwing.
        if (position < getItemCount()) {
            // The header test must come first, because isPositionFooter only checks the lower
            // bound of the footer range.
            if (isPositionHeader(position)) {
                obj = listOfHeaderViewTypes.get(position);
            } else if (isPositionFooter(position)) {
                int footerPosition = calculateFooterPosition(position);
                obj = listOfFooterViewTypes.get(footerPosition);
            } else {
                int mainPosition = calculateMainContentPosition(position);
                obj = mFilteredSectionedItems != null ? mFilteredSectionedItems.getObject(mainPosition) : mFilteredList.get(mainPosition);
            }
        } else {
            obj = null;
        }
        return obj;
    }

    protected void setUnfilteredData(List<T> list) {
        setUnfilteredData(list, null);
    }

    protected void setUnfilteredData(List<T> list, Callable<T, ListSubHeader> sectionFunc)
    {
        if (list == null) {
            mUnfilteredList = new ArrayList<T>();
        }
        else {
            mUnfilteredList = list;
        }

        mSectionFunc = sectionFunc;
        setupSections();
        updateFilteredList();
    }

    /**
     * Inserts the given items at the index and removes the item that was previously at that index.
     * @param itemsToAdd items to insert
     * @param index position of the item to replace
     */
    protected void replaceUnfilterdData(List<T> itemsToAdd, int index) {
        // Inserting first shifts the replaced item right by the number of inserted items, so it is
        // then removed at index + size. Example: [a,b,c] with [x,y] at 1 gives [a,x,y,b,c], and
        // removing position 3 drops b.
        mUnfilteredList.addAll(index, itemsToAdd);
        mUnfilteredList.remove(itemsToAdd.size() + index);
        // Passing no section function here clears any sectioning set by an earlier call, and it
        // refilters and notifies.
        setUnfilteredData(mUnfilteredList);
    }

    /**
     * Rebuilt from scratch on every data change; without a section function there are no sections.
     */
    private void setupSections() {
        mSectionedItems = null;

        if (mSectionFunc != null) {
            mSectionedItems = new PrioritizedItems<ListSubHeader, T>();

            Map<ListSubHeader, PriorityEntry<ListSubHeader, T>> rowIdToSection =
                    new HashMap<ListSubHeader, PriorityEntry<ListSubHeader, T>>();

            PriorityEntry<ListSubHeader, T> unsectionedSubHeader =
                    new PriorityEntry<ListSubHeader, T>(null, new ArrayList<T>(mUnfilteredList.size()));

            // Each item goes to the entry for its sub-header key, created the first time that key
            // is seen, so items keep their list order within a section.
            for (T obj : mUnfilteredList) {
                ListSubHeader rowId = mSectionFunc.call(obj);
                // Items whose section function returns null are grouped in a single entry with a
                // null key.
                if (rowId == null) {
                    unsectionedSubHeader.getValues().add(obj);
                }
                else {
                    PriorityEntry<ListSubHeader, T> section = rowIdToSection.get(rowId);
                    if (section == null) {
                        section = new PriorityEntry<ListSubHeader, T>(rowId,
                                new ArrayList<T>(mUnfilteredList.size()));

                        rowIdToSection.put(rowId, section);
                        mSectionedItems.addEntry(section);
                    }

                    section.getValues().add(obj);
                    mSectionedItems.addObject(obj);
                }
            }

            // That null-key entry is only added when it holds items, and after all keyed entries.
            if (unsectionedSubHeader.getValues().size() > 0) {
                mSectionedItems.addEntry(unsectionedSubHeader);
            }

            if (mSectionedItems.getObjectCount() > 1) {
                mSectionedItems.sortEntries();
            }
        }
    }

    /**
     * Filters that are applied to all items in the adapter become a permanent part
     * of the visible state of the adapter.
     *
     * @param filters the filters an item must all match to be shown
     */
    public void setFilter(List<Predicate<T>> filters) {
        // Null clears the filters; the filtered view is rebuilt immediately.
        mFilters = filters;
        updateFilteredList();
    }

    /**
     * Creates a filtered subset of the adapter items that match the current filter state
     * of the adapter.
     */
    protected void updateFilteredList() {

        // Exactly one of the two filtered holders is used: when sections exist the plain filtered
        // list is set to null.
        if (mSectionedItems != null) {
            mFilteredSectionedItems = filterSections();
            mFilteredList = null;
        }
        else {
            mFilteredSectionedItems = null;
            mFilteredList = filterList(mUnfilteredList);
        }

        // Must run after the filtered data is replaced so the size it reads is the new one.
        notifyMainContentChanged();
        showEmptyViewIfNecessary();
    }

    /**
     * Main content sits after the headers, so every range below starts at the header count.
     * Example: with 2 headers, 3 previous and 5 current items, positions 2 to 4 are reported
     * changed and 5 to 6 inserted.
     */
    private void notifyMainContentChanged() {
        // stable ids: a full refresh is enough
        if (hasStableIds()) {
            notifyDataSetChanged();
        } else {
            final int currentMainContentSizeAfterUpdate = getMainContentSize();

            // previousMainItemCount is per adapter instance and only updated in this branch, so
            // the ranges depend on every content change going through here.
            if (previousMainItemCount < currentMainContentSizeAfterUpdate) {
                // update on item that previously existed before update
                super.notifyItemRangeChanged(listOfHeaderViewTypes.size(), previousMainItemCount);

                // insertion for newly added items
                super.notifyItemRangeInserted(
                        listOfHeaderViewTypes.size() + previousMainItemCount,
                        currentMainContentSizeAfterUpdate - previousMainItemCount);

            } else if (previousMainItemCount > currentMainContentSizeAfterUpdate) {
                //if current is smaller than previous
                super.notifyItemRangeChanged(listOfHeaderViewTypes.size(), currentMainContentSizeAfterUpdate);

                // Example: with 2 headers, 5 previous and 3 current items, positions 2 to 4 are
                // reported changed and 5 to 6 removed.
                super.notifyItemRangeRemoved(
                        listOfHeaderViewTypes.size() + currentMainContentSizeAfterUpdate,
                        previousMainItemCount - currentMainContentSizeAfterUpdate);
            } else if (previousMainItemCount == currentMainContentSizeAfterUpdate
            			&& currentMainContentSizeAfterUpdate > 0) {
            	super.notifyItemRangeChanged(listOfHeaderViewTypes.size(), currentMainContentSizeAfterUpdate);
            }

            // update previous item count count for next update
            previousMainItemCount = getMainContentSize();
        }
    }

    /**
     * Notifies that only the footer items have changed.
     */
    public void notifyFooterContentChanged() {
        // Footers occupy the last positions, so the range starts at the total count minus the
        // footer count.
        super.notifyItemRangeChanged(getItemCount() - listOfFooterViewTypes.size(), listOfFooterViewTypes.size());
    }

    /**
     * Without filters the same list instance is returned as the filtered list.
     */
    private List<T> filterList(List<T> data) {
        return mFilters != null
                ? Lists.newArrayList(Collections2.filter(data, Predicates.and(mFilters)))
                : data;
    }

    /**
     * With no filters or an empty filter list, the unfiltered sections object itself is returned,
     * not a copy.
     */
    private PrioritizedItems<ListSubHeader, T> filterSections() {
        PrioritizedItems<ListSubHeader, T> filteredSectionedItems = (mSectionedItems == null)
                ? null
                : (mFilters == null || mFilters.isEmpty())
                    ? mSectionedItems
                    : new PrioritizedItems<ListSubHeader, T>();

        if (filteredSectionedItems != null && filteredSectionedItems != mSectionedItems) {

            // All filters are combined into one predicate built once for the whole pass.
            Predicate<T> predicate = Predicates.and(mFilters);

            for (int s = 0; s < mSectionedItems.getEntryCount(); ++s) {
                PriorityEntry<ListSubHeader, T> section = mSectionedItems.getEntry(s);

                List<T> filtered = new ArrayList<T>(section.getValues().size());
                PriorityEntry<ListSubHeader, T> filteredSection =
                        new PriorityEntry<ListSubHeader, T>(section.getKey(), filtered);

                for (T obj : section.getValues()) {
                    if (predicate.apply(obj)) {
                        filtered.add(obj);
                    }
                }

                // Sections with no matching items are dropped, so their sub-headers disappear too.
                if (!filtered.isEmpty()) {
                    filteredSectionedItems.addEntry(filteredSection);
                }
            }
        }

        return filteredSectionedItems;
    }

    public HeaderViewHolder getHeaderView(ViewGroup parent) {
        // inflate the layout
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.vista_list_header, parent, false);
        // well set up the ViewHolder
        HeaderViewHolder HeaderViewHolder = new HeaderViewHolder(view);

        return HeaderViewHolder;
    }

    /**
     * @param currentListItemIndex position of the current list item.
     * @return true if at last row for a particular sub section.
     * note that current item is a {@link ListSubHeader} class, then false will return.
     */
    protected boolean isLastRowInSection(int currentListItemIndex) {
        // False for a sub-header itself; true when this is the final position or the next position
        // holds a ListSubHeader.
        return !(getObject(currentListItemIndex) instanceof ListSubHeader) &&
                (currentListItemIndex == getItemCount() -1 ||
                        getObject(currentListItemIndex + 1) instanceof ListSubHeader);
    }

    /**
     * A bare View gives a holder that takes no visible space.
     */
    protected ZeroSizeViewHolder getZeroSizeView() {
        View view = new View(getActivityContext());
        return new ZeroSizeViewHolder(view);
    }

    /**
     * Show or hide an empty view reflecting whether the adapter has any items.
     */
    public void showEmptyViewIfNecessary()
    {
        // Only the main content is counted, so headers and footers alone still show the empty
        // view.
        boolean showEmptyView = (getMainContentSize() == 0);
        if (mEmptyViewContainer != null) {
            mEmptyViewContainer.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Notifies a full data change and shows or hides the empty view container.
     */
    public void notifyDataSetChangedAndShowOrHideEmptyViewContainer() {
        super.notifyDataSetChanged();
        showEmptyViewIfNecessary();
    }

    /**
     * Sets an empty view based on the content of the given layout. If you modify it using views
     * from findViewById the view will be visible in the ListView.
     * @param layoutResId the layout to use as the empty view
     * @return the inflated empty view
     */
    protected View setEmptyView(int layoutResId) {
        View emptyView;

        // Returns null when there is no container, so callers must check before using the view.
        if (context != null && mEmptyViewContainer != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            emptyView = inflater.inflate(layoutResId, mEmptyViewContainer, false);

            // The container only ever holds one empty view; the previous one is replaced.
            mEmptyViewContainer.removeAllViews();
            ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            mEmptyViewContainer.addView(emptyView, 0, childParams);

        } else {
            emptyView = null;
        }

        return emptyView;
    }

    /**
     * Sets the empty view given the resource id of the string.
     * @param strResId string resource to show
     */
    protected void setEmptyText(int strResId) {

        View emptyView = setEmptyView(R.layout.empty_list_message);

        // The empty_list_message layout's root view is itself used as a TextView.
        if (emptyView != null) {
            ((TextView) emptyView).setText(strResId);
        }
    }

    /**
     * Sets the empty view given the string.
     * @param str text to show
     */
    protected void setEmptyText(String str) {
        View emptyView = setEmptyView(R.layout.empty_list_message);

        if (emptyView != null) {
            ((TextView) emptyView).setText(str);
        }
    }

    protected void showLoadingView(int strResId) {
        View emptyView = setEmptyView(R.layout.empty_remote_calling);

        if (emptyView != null) {
            TextView tvEmptyText = ((TextView) emptyView.findViewById(2131296898));
            tvEmptyText.setText(strResId);
        }
    }

    protected void showRetryableEmptyMessage(int emptyMessageStrId, View.OnClickListener onRetry) {
        View empty = setEmptyView(R.layout.empty_list_message_retryable);

        if (empty != null) {
            TextView tvEmptyText = (TextView) empty.findViewById(R.id.tvEmptyText);
            if (tvEmptyText != null) {
                tvEmptyText.setText(emptyMessageStrId);
            }

            Button btnEmptyButton = (Button) empty.findViewById(R.id.btnEmptyRetry);
            if (btnEmptyButton != null) {
                // A null listener hides the retry button instead of leaving a button that does
                // nothing.
                if (onRetry == null) {
                    btnEmptyButton.setVisibility(View.GONE);
                } else {
                    btnEmptyButton.setVisibility(View.VISIBLE);
                    btnEmptyButton.setOnClickListener(onRetry);
                }
            }
        }
    }

    protected void showCheckNetworkEmptyMessage(View.OnClickListener onRetry) {
        setEmptyText(R.string.text_check_network);

        // The snackbar presenter is injected and may be absent when no injector exists, hence the
        // check.
        if (mSnackbarPresenter != null) {
            mSnackbarPresenter.showSnackbar(R.string.text_check_network, R.string.button_retry, onRetry);
        }
    }

    protected void showServerErrorEmptyMessage(View.OnClickListener onRetry) {
        setEmptyText(R.string.text_server_error);

        if (mSnackbarPresenter != null) {
            mSnackbarPresenter.showSnackbar(R.string.text_server_error, R.string.button_retry, onRetry);
        }
    }

    protected void showRetryMessage(TaskSuccessState errorState, View.OnClickListener onRetry) {
        // Failure states not listed here show nothing.
        switch (errorState) {
            case FailedNetworkError:
                showCheckNetworkEmptyMessage(onRetry);
                break;

            case FailedBadData:
            case FailedServerError:
                showServerErrorEmptyMessage(onRetry);
                break;
        }
    }

    protected void dismissRetryMessages() {
        if (mSnackbarPresenter != null) {
            mSnackbarPresenter.dismissAll();
        }
    }

    public abstract void populateAdapterFromDataProvider();

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView mainText;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            mainText = (TextView) itemView.findViewById(R.id.headerMainTitle);
        }

        public void bind(CharSequence title) {
            mainText.setText(title);
        }
    }

    /**
     * Provides the next action as a promise of the next {@link State}.
     */
    public interface INextActionProvider {

        Promise<State, String, Progress> nextAction();
    }

    /**
     * This ViewHolder is to allow a positive number of
     * footer elements in the main content
     */
    static class ZeroSizeViewHolder extends RecyclerView.ViewHolder {

        public ZeroSizeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
