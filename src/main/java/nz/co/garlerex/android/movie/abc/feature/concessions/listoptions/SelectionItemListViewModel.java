package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import nz.co.garlerex.android.movie.abc.observables.ObservableField;

import unnamed.ObservableArrayList;

/**
 * Single-selection list. The selected item is kept in one shared field, and each item works out
 * its own selected state from it.
 */
public class SelectionItemListViewModel {

    public final ObservableArrayList<SelectionItemListViewModel$SelectionItemViewModel> items = new ObservableArrayList<>();
    public final ObservableField<SelectionItemListViewModel$SelectionItemViewModel> selection = new ObservableField<>(null, true);

    final void onItemSelected(SelectionItemListViewModel$SelectionItemViewModel item) {
        // Null items and non-selectable items are ignored, so the current selection stays as it
        // is.
        if(item != null && item.isSelectable.get()) {
            selection.set(item);
            updateItemsOfSelectionChange();
        }
    }

    private void updateItemsOfSelectionChange() {
        for(SelectionItemListViewModel$SelectionItemViewModel item : items){
            // Every item is told to refresh its selected state, because the old item needs to
            // clear and the new one needs to set.
            item.notifyPropertyChanged(27);
        }
    }

    public void addItem(int itemId, String titleItem, String inquiringDescription, String descriptionFromRedemptionId,
        boolean isSelectedItem, boolean isSelectable) {
        items.add(new SelectionItemListViewModel$SelectionItemViewModel(this, itemId, titleItem, inquiringDescription,
                descriptionFromRedemptionId, isSelectedItem, isSelectable));
    }

    // Every item is notified after a selection change, since each item's selected state
    // is derived from the shared selection.
    public void clearSelection() {
        selection.set(null);
        updateItemsOfSelectionChange();
    }

}
