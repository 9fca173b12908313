/*
 * Keeps a list of selectable items and one shared selection; each item asks the list to select it,
 * and an item counts as selected only while it is the very object held in selection. After every
 * selection change all items get the same property-change notification, so bound views re-read
 * getIsSelected. Items are created through addItem, which wires each one back to this list.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import nz.co.garlerex.android.movie.abc.observables.ObservableField;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.BaseObservable;

public class SelectionItemListViewModel {

    public final ObservableArrayList<SelectionItemListViewModel.SelectionItemViewModel> items = new ObservableArrayList<>();
    public final ObservableField<SelectionItemListViewModel.SelectionItemViewModel> selection = new ObservableField<>(null, true);

    final void onItemSelected(SelectionItemListViewModel.SelectionItemViewModel item) {
        // A null or unselectable item leaves the current selection unchanged and sends no
        // notifications.
        if(item != null && item.isSelectable.get()) {
            selection.set(item);
            updateItemsOfSelectionChange();
        }
    }

    private void updateItemsOfSelectionChange() {
        for(SelectionItemListViewModel.SelectionItemViewModel item : items){
            // The same property id is raised on every item whether or not its state changed, so
            // both the old and the new selection refresh.
            item.notifyPropertyChanged(27);
        }
    }

    public void addItem(int itemId, String titleItem, String inquiringDescription, String descriptionFromRedemptionId,
        boolean isSelectedItem, boolean isSelectable) {
        items.add(new SelectionItemListViewModel.SelectionItemViewModel(this, itemId, titleItem, inquiringDescription,
                descriptionFromRedemptionId, isSelectedItem, isSelectable));
    }

    // Every item is notified after a selection change, since each item's selected state
    // is derived from the shared selection.
    public void clearSelection() {
        selection.set(null);
        updateItemsOfSelectionChange();
    }

    public static class SelectionItemViewModel extends BaseObservable {

        private final int id;
        final SelectionItemListViewModel listViewModel;
        public final ObservableField<String> title;
        public final ObservableField<String> description;
        public final ObservableField<String> information;
        public final ObservableBoolean isSelectable;

        SelectionItemViewModel(SelectionItemListViewModel listViewModel,
                               int id,
                               String title,
                               String description,
                               String information,
                               boolean isSelected,
                               boolean isSelectable) {
            this.listViewModel = listViewModel;
            this.id = id;
            this.title = new ObservableField<>(title);
            this.description = new ObservableField<>(description);
            this.information = new ObservableField<>(information);
            this.isSelectable = new ObservableBoolean(isSelectable);

            // An item created as selected claims the selection during construction, before addItem
            // appends it to items, so only items already in the list are notified then; an
            // unselectable item passed isSelected true stays unselected.
            if(isSelected) {
                onSelect();
            }
        }

        public void onSelect() {
            listViewModel.onItemSelected(this);
        }

        public boolean getIsSelected() {
            // Identity comparison, so two items with the same id are still distinct selections.
            return (listViewModel.selection.get() != null && this == listViewModel.selection.get());
        }

        public int getIndex() {
            // Returns -1 while the item is not in items, as during its own constructor.
            return listViewModel.items.indexOf(this);
        }

        public int getId() {
            return id;
        }
    }
}
