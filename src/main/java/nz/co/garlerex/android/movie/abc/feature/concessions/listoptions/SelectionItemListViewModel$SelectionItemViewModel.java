package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import android.databinding.ObservableBoolean;

import nz.co.garlerex.android.movie.abc.observables.ObservableField;

import unnamed.BaseObservable;

/**
 * One entry of a SelectionItemListViewModel. Its selected state is not stored here; it is read
 * from the owning list's selection.
 */
public class SelectionItemListViewModel$SelectionItemViewModel extends BaseObservable {

    private final int id;
    final SelectionItemListViewModel listViewModel;
    public final ObservableField<String> title;
    public final ObservableField<String> description;
    public final ObservableField<String> information;
    public final ObservableBoolean isSelectable;

    SelectionItemListViewModel$SelectionItemViewModel(SelectionItemListViewModel listViewModel,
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

        // Selecting in the constructor makes the list point at this item before the item is added
        // to the list. This happens only if the item is selectable.
        if(isSelected) {
            onSelect();
        }
    }

    public void onSelect() {
        listViewModel.onItemSelected(this);
    }

    public boolean getIsSelected() {
        // Compares by identity, so only this exact instance counts as selected.
        return (listViewModel.selection.get() != null && this == listViewModel.selection.get());
    }

    public int getIndex() {
        // Returns -1 while the item is not in the list, which includes the whole time the
        // constructor runs.
        return listViewModel.items.indexOf(this);
    }

    public int getId() {
        return id;
    }
}
