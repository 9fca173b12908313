/*
 * Shows one toggle button per seat that the order state offers for delivery, and keeps a set of
 * chosen seats that the buttons mirror. The constructor loads the seats and picks the first one as
 * the default. setView then builds the buttons inside the seats_holder layout.
 * setConcessionSelection links a SelectionBase: a non-empty set stored there replaces the local
 * one, and an empty one is given the local default. A tap goes through one shared listener that
 * makes the buttons single-select. saveState and restoreState carry the choice through a Bundle as
 * seat labels.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.SelectionBase;
import nz.co.garlerex.android.movie.abc.formatting.SeatDisplayFormatting;

import unnamed.SeatItem;

public class DeliverySeatsController {

    private final OrderState orderState;
    private LinearLayout linearLayout;
    private LayoutInflater inflater;
    private SelectionBase selection;
    private List<SeatItem> availableSeats;
    private Set<SeatItem> selectedSeats;
    private final StringResources stringResources;
    private static final String SELECTED_SEATS_KEY = "selectedSeats";

    public DeliverySeatsController(final OrderState orderState, final StringResources stringResources) {
        this.stringResources = stringResources;
        this.orderState = orderState;
        // linearLayout is still null at this point, so setAvailableSeats only records the seats
        // and the default choice; buttons appear once setView runs.
        setAvailableSeats(orderState.getSelectedSeats().getValue().getSeatsForDelivery());
    }

    /**
     * Listeners come off every button while updateSelectionSingleSelect calls setChecked on other
     * buttons. Otherwise each programmatic change would fire this listener again and re-enter the
     * selection logic. They are reattached afterwards so later taps work.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
        removeCheckChangeListeners();
        updateSelectionSingleSelect(buttonView, isChecked);
        addCheckChangeListeners();
    };

    /**
     * Every child is cast to CompoundButton, so the holder must contain only the toggle buttons
     * that createSeatButtons adds.
     */
    private void addCheckChangeListeners() {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            final CompoundButton childAt = (CompoundButton) linearLayout.getChildAt(i);
            childAt.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    private void removeCheckChangeListeners() {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            final CompoundButton childAt = (CompoundButton) linearLayout.getChildAt(i);
            childAt.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Checking a seat makes it the only selected seat and unchecks the rest. With seats A and B
     * and A checked, tapping B leaves the set as {B} and unchecks A. Unchecking is reverted, so
     * tapping the already checked seat keeps it selected.
     */
    private void updateSelectionSingleSelect(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            selectedSeats.clear();
            // The tag holds the SeatItem that createSeatButtons attached to the button.
            selectedSeats.add((SeatItem) buttonView.getTag());

            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                final CompoundButton havingButton = (CompoundButton) linearLayout.getChildAt(i);
                if (havingButton != buttonView) {
                    if (havingButton.isChecked()) {
                        havingButton.setChecked(false);
                    }
                }
            }
        } else {
            // Listeners are detached at this point, so re-checking the button does not re-enter
            // this method.
            buttonView.setChecked(true);
        }
    }

    public void setView(final View v, final LayoutInflater inflater) {
        this.inflater = inflater;
        linearLayout = v.findViewById(R.id.seats_holder);
        // Removing the old views first means a repeated call rebuilds the row instead of appending
        // a second set of buttons.
        linearLayout.removeAllViews();
        createSeatButtons();
    }

    public void setConcessionSelection(final SelectionBase selection) {
        this.selection = selection;
        // setSelectedSeats needs the selection field, so it is stored first.
        setSelectedSeats(selection.getDeliverySeats());
    }

    private void setAvailableSeats(final List<SeatItem> availableSeats) {
        this.availableSeats = availableSeats;
        // Any new seat list resets the choice to the default for that list.
        selectedSeats = createDefaultSelection();
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            createSeatButtons();
        }
    }

    private HashSet<SeatItem> createDefaultSelection() {
        // The default is the first available seat: seats [A, B, C] give {A}, and an empty list
        // gives an empty set.
        return !availableSeats.isEmpty() ? new HashSet<>(availableSeats.subList(0, 1)) : new HashSet<>();
    }

    private void setSelectedSeats(final Set<SeatItem> selectedSeats) {
        // When the selection has no seats yet, it receives the local default. When it has seats,
        // the local set adopts them.
        if (selectedSeats == null || selectedSeats.isEmpty()) {
            selection.setDeliverySeats(this.selectedSeats);
        } else {
            this.selectedSeats = selectedSeats;
        }
        applySelectedSeats();
    }

    private void applySelectedSeats() {
        if (linearLayout != null) {
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                final ToggleButton child = (ToggleButton) linearLayout.getChildAt(i);
                // The listener is removed around setChecked so that syncing the buttons does not
                // run the single-select logic.
                child.setOnCheckedChangeListener(null);
                child.setChecked(selectedSeats.contains(child.getTag()));
                child.setOnCheckedChangeListener(checkedChangeListener);
            }
        }
    }

    private Set<SeatItem> getSelectedSeats() {
        // An empty choice falls back to the first-seat default rather than an empty set.
        return selectedSeats.isEmpty() ? createDefaultSelection() : selectedSeats;
    }

    private ToggleButton createToggleButton(final String text) {
        // attachToRoot is false, so the button only joins the layout when createSeatButtons calls
        // addView.
        final ToggleButton toggleButton = (ToggleButton) inflater.inflate(R.layout.concession_toggle_button, linearLayout, false);
        toggleButton.setText(text);
        // The same text for both states keeps the seat label unchanged when the button toggles.
        toggleButton.setTextOff(text);
        toggleButton.setTextOn(text);
        return toggleButton;
    }

    private void createSeatButtons() {
        for (SeatItem availableSeat : availableSeats) {
            final String seatDisplay = SeatDisplayFormatting.getSeatForDisplay(stringResources, availableSeat);

            final ToggleButton toggleButton = createToggleButton(seatDisplay);
            // The listener is attached after the initial check state is set, so building the
            // buttons does not trigger a selection change.
            toggleButton.setChecked(selectedSeats.contains(availableSeat));
            toggleButton.setTag(availableSeat);
            toggleButton.setOnCheckedChangeListener(checkedChangeListener);
            linearLayout.addView(toggleButton);
        }
    }

    public boolean isAvailable() {
        return !availableSeats.isEmpty();
    }

    // Stores the labels of the selected seats in the bundle.
    @Deprecated()
    public void saveState(final Bundle outState) {
        // With no selection the key is removed, so a later restoreState leaves the current choice
        // untouched.
        if (selectedSeats.isEmpty()) {
            outState.remove(SELECTED_SEATS_KEY);
        } else {
            final ArrayList<String> selectedLabels = new ArrayList<>();

            for (SeatItem selectedSeat : selectedSeats) {
                selectedLabels.add(selectedSeat.SeatLabel);
            }

            outState.putStringArrayList(SELECTED_SEATS_KEY, selectedLabels);
        }
    }

    // Selects the available seats whose labels were stored in the bundle.
    @Deprecated()
    public void restoreState(final Bundle savedInstanceState) {
        final ArrayList<String> selectedLabels = savedInstanceState.getStringArrayList(SELECTED_SEATS_KEY);

        // A missing key keeps the current selection. Labels that match no available seat are
        // dropped, so a saved list with no matches leaves nothing selected.
        if (selectedLabels != null) {
            selectedSeats.clear();

            // A set gives a direct lookup for each available seat, and duplicate labels collapse.
            final Set<String> labelSet = new HashSet<>(selectedLabels);

            for (SeatItem availableSeat : availableSeats) {
                if (labelSet.contains(availableSeat.SeatLabel)) {
                    selectedSeats.add(availableSeat);
                }
            }

            applySelectedSeats();
        }
    }
}
