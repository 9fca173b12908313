/*
 * Holds the display state of one delivery-mode option in a concession list as observable flags
 * that bound views react to. Title, description and mode type are fixed at construction, while
 * visibility, description visibility, selectability and selection can be changed later through the
 * setters. Choosing the option does not change its own selected flag: onSelected only passes the
 * mode type to the supplied selection event, and whoever handles that event decides which items
 * get setSelected.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import android.databinding.ObservableBoolean;

import android.databinding.BaseObservable;

public class DeliveryModeSelectionItemViewModel extends BaseObservable {

    /**
     * Integer mode identifier and the only value handed to the selection event, so listeners tell
     * options apart by it alone.
     */
    private final int concessionDeliveryModeType;
    private final String mainTitle;
    private final String description;
    private final ObservableBoolean visible = new ObservableBoolean(
        true); //default to true
    /**
     * Starts false unless the constructor argument or setSelectable turns it on.
     */
    private final ObservableBoolean selectable = new ObservableBoolean();
    private final ObservableBoolean descriptionVisible = new ObservableBoolean(true);
    /**
     * Starts false; only setSelected changes it, never onSelected.
     */
    private final ObservableBoolean selected = new ObservableBoolean();
    private ConcessionDeliveryModeSelectionEvent concessionDeliveryModeSelectionEvent;

    public DeliveryModeSelectionItemViewModel(int concessionDeliveryModeType,
        String mainTitle,
        String description, boolean selectable,
        ConcessionDeliveryModeSelectionEvent concessionDeliveryModeSelectionEvent) {
        this.concessionDeliveryModeType = concessionDeliveryModeType;
        this.mainTitle = mainTitle;
        this.description = description;
        this.selectable.set(selectable);
        this.concessionDeliveryModeSelectionEvent = concessionDeliveryModeSelectionEvent;
    }

    public int getConcessionDeliveryModeType() {
        return concessionDeliveryModeType;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setVisibility(boolean visibility) {
        visible.set(visibility);
    }

    public ObservableBoolean getVisible() {
        return visible;
    }

    /**
     * Returns the live observable rather than its value, so bound views stay in sync and callers
     * such as the subclass click handler read the current state with get().
     */
    public ObservableBoolean isSelectable() {
        return selectable;
    }

    public ObservableBoolean isDescriptionVisible() {
        return descriptionVisible;
    }

    public void setDescriptionVisible(boolean descriptionVisibility) {
        descriptionVisible.set(descriptionVisibility);
    }

    public void setSelectable(boolean selectable) {
        this.selectable.set(selectable);
    }

    public ObservableBoolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected.set(selected);
    }

    /**
    * Passes this item's delivery mode type to the selection event.
    */
    public void onSelected() {
        this.concessionDeliveryModeSelectionEvent.onRadioButtonClick(concessionDeliveryModeType);
    }
}
