/*
 * Lists cinemas in a picker with checkboxes, with one fixed header row at position zero above the
 * filtered items of FilterableListAdapter. Every item position is therefore shifted by one:
 * getItemCount adds one and getItem subtracts one. Checked state lives in a set of cinema ids kept
 * apart from the items, so a cinema shown in more than one section stays in step. Ticking one row
 * refreshes the other rows for that cinema and reports the set to a listener. Section titles and
 * ids are derived per position from the favourite flag or the site group.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.base.FilterableListAdapter;
import nz.co.garlerex.android.movie.abc.adapters.decorators.sections.ISectionedListAdapter;
import nz.co.garlerex.android.movie.abc.adapters.viewholders.CinemaPickerItemViewHolder;
import nz.co.garlerex.android.movie.abc.adapters.viewholders.PickerHeaderViewHolder;
import nz.co.garlerex.android.movie.abc.adapters.viewholders.SectionViewHolder;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.popup.CinemaPickerItemModel;
import nz.co.garlerex.android.movie.abc.models.Cinema;

import android.support.v7.widget.RecyclerView;

public class CinemaPickerListAdapter extends FilterableListAdapter<CinemaPickerItemModel, RecyclerView.ViewHolder> implements ISectionedListAdapter<SectionViewHolder>, CinemaPickerItemViewHolder.Listener {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    @Inject
    private StringResources stringResources;

    /**
     * Keyed by cinema id, so a cinema listed in several sections has a single checked state;
     * adding an id twice has no effect.
     */
    private final Set<String> checkedItemIds = new HashSet<>();

    private String othersHeaderText;
    private String favouritesHeaderText;
    /**
     * When false, getSectionTitle returns null for every position and getSectionId gives -1.
     */
    private boolean headersVisible;
    private IListener cinemaCheckedListener;

    public CinemaPickerListAdapter() {
        Injection.getInjector().injectMembers(this);
        // With stable ids on, getItemId must give the same id for the same row across data
        // changes.
        setHasStableIds(true);
    }

    @Override
    protected Class<CinemaPickerItemModel> getType() {
        return CinemaPickerItemModel.class;
    }

    /**
     * @param headersVisible true if section header titles should be visible, false otherwise
     */
    public void setHeadersVisible(boolean headersVisible) {
        this.headersVisible = headersVisible;
    }

    public void setFavouritesHeaderText(String favouritesHeaderText) {
        this.favouritesHeaderText = favouritesHeaderText;
    }

    public void setOthersHeaderText(String othersHeaderText) {
        this.othersHeaderText = othersHeaderText;
    }

    public List<String> getCheckedItemIds() {
        // Returns a copy, so callers cannot change the adapter's checked set through it.
        return new ArrayList<>(checkedItemIds);
    }

    public void setCheckedItemIds(List<String> checkedItemIds) {
        // Replaces the whole selection and rebinds every row so the checkboxes match it.
        this.checkedItemIds.clear();
        this.checkedItemIds.addAll(checkedItemIds);
        notifyDataSetChanged();
    }

    public IListener getCinemaCheckedListener() {
        return cinemaCheckedListener;
    }

    public void setCinemaCheckedListener(IListener cinemaCheckedListener) {
        this.cinemaCheckedListener = cinemaCheckedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = PickerHeaderViewHolder.create(parent);
                break;

            case TYPE_ITEM:
                holder = CinemaPickerItemViewHolder.create(parent, this);
                break;

            default:
                // Only the two types from getItemViewType are expected; anything else fails fast.
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CinemaPickerItemViewHolder) {
            // getItem accounts for the position zero header
            final Cinema cinema = getItem(position).getCinema();
            final CinemaPickerItemViewHolder cinemaHolder = (CinemaPickerItemViewHolder) holder;
            cinemaHolder.bind(cinema, checkedItemIds.contains(cinema.getId()));
        } else if (holder instanceof PickerHeaderViewHolder) {
            final PickerHeaderViewHolder headerHolder = (PickerHeaderViewHolder) holder;
            // The header row always shows the same fixed title and ignores the data.
            headerHolder.bind(R.string.header_title_cinemas);
        }
    }

    @Override
    public SectionViewHolder onCreateSectionViewHolder(ViewGroup parent) {
        return SectionViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        int super_ItemCount = super.getItemCount();
        // With 5 filtered items the adapter reports 6 rows; with none it reports 0, so the header
        // disappears along with the list.
        return super_ItemCount > 0 ? super_ItemCount + 1 : 0 ; // +1 to accommodate the position zero header type
    }

    @Override
    public CinemaPickerItemModel getItem(int position) {
        // Position 0 is the header and has no model; position 3 maps to filtered item 2.
        return position == 0 ? null : super.getItem(position - 1); // -1 to remove the position zero header type
    }

    @Override
    public void onBindSectionViewHolder(SectionViewHolder holder, int position) {
        holder.bind(getSectionTitle(position));
    }

    @Override
    public long getSectionId(int position) {
        // Rows with the same title share an id and so form one section; rows without a title get
        // -1.
        final String title = getSectionTitle(position);
        return TextUtils.isEmpty(title) ? -1 : Math.abs(title.hashCode());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onCinemaCheckedChanged(RecyclerView.ViewHolder holder, Cinema cinema, boolean isChecked) {
        final String cinemaId = cinema.getId();
        if (isChecked) {
            checkedItemIds.add(cinemaId);
        } else {
            checkedItemIds.remove(cinemaId);
        }

        List<CinemaPickerItemModel> items = getFilteredItems();
        // The loop does not stop at the first match, because the same cinema can appear in several
        // sections and each of its rows must be refreshed.
        for (int i = 0; i < items.size(); i++) {
            if (cinema.getId().equals(items.get(i).getCinema().getId())) {
                int position = i + 1; // +1 to accommodate the position zero header type
                // do not notify the item that initiated the change
                if (position != holder.getAdapterPosition()) {
                    notifyItemChanged(position);
                }
            }
        }

        if (cinemaCheckedListener != null) {
            // The listener receives the adapter's live set, not a copy.
            cinemaCheckedListener.onCinemaCheckedChanged(checkedItemIds);
        }
    }

    /**
     * Favourites take the favourites title; other rows take their site group's name, or the others
     * title when they have no site group. The header row and hidden headers give null.
     */
    private String getSectionTitle(int position) {
        String sectionTitle = null;

        if (position != 0 && headersVisible) {
            final CinemaPickerItemModel item = getItem(position);
            sectionTitle = item.isFavourite() ? favouritesHeaderText : (item.getSiteGroup() == null ? othersHeaderText : item.getSiteGroup().getName());
        }

        return sectionTitle;
    }

    @Override
    public long getItemId(int position) {
        long itemId = 0;

        if (position != 0) {
            // getItem subtracts one for the position zero header
            final CinemaPickerItemModel item = getItem(position);
            // Combines the cinema id with a section-dependent suffix ("0" for favourites,
            // otherwise from the site group), so one cinema listed in two sections gets two ids;
            // the header row keeps 0.
            itemId = (item.getCinema().getId() + "_" + (item.isFavourite() ? "0" : (item.getSiteGroup() == null ? favouritesHeaderText : item.getSiteGroup().getId()))).hashCode();
        }

        return itemId;
    }

    /**
     * Receives the full set of checked cinema ids after every checkbox change.
     */
    public interface IListener {
        void onCinemaCheckedChanged(Set<String> checkedCinemaIds);
    }
}
