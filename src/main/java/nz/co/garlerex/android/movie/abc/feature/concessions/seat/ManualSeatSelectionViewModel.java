/*
 * Holds the row and seat text as validated observable fields bound to the entry boxes, kept in
 * step with them through two text watchers. The fields never hold null, and visibility is fixed
 * when the model is built.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.seat;

import android.text.Editable;
import android.text.TextWatcher;

import nz.co.garlerex.android.movie.abc.feature.signup.SimpleTextWatcher;
import nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField;

import unnamed.SeatItem;

/**
 * Model of the manual row and seat entry under the seat map. The entry is shown only in the food
 * and drink flow, where a seat is picked for in-seat delivery; submitting it asks the events
 * listener to select that seat, or clears the selection when both fields are empty.
 */
public class ManualSeatSelectionViewModel {

    private final boolean visible;
    private final ManualSeatSelectionViewModelEvents events;
    /**
     * Both start empty, and the setters also turn null into empty, so get() never returns null
     * when submitSeatSelection trims it.
     */
    private final ValidatedObservableField<String> rowLabel = new ValidatedObservableField<>("");
    private final ValidatedObservableField<String> seatLabel = new ValidatedObservableField<>("");

    /**
     * Copies every edit of the row box into rowLabel; the view attaches it through getRowWatcher.
     */
    private final TextWatcher rowWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            setRowLabel(s.toString());
        }
    };

    private final TextWatcher seatWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            setSeatLabel(s.toString());
        }
    };

    /**
     * Pre-fills the entry with the item's row label and its seat label without the row; first must
     * not be null.
     */
    public ManualSeatSelectionViewModel(boolean foodAndDrink, SeatItem first, ManualSeatSelectionViewModelEvents events) {
        this(foodAndDrink, first.RowLabel, first.SeatLabelExcludingRow, events);
    }

    public ManualSeatSelectionViewModel(boolean foodAndDrink, String row, String seat, ManualSeatSelectionViewModelEvents events) {
        this.visible = foodAndDrink;
        this.events = events;
        // A null row or seat becomes an empty string here.
        setRowLabel(row);
        setSeatLabel(seat);
    }

    public ValidatedObservableField<String> getRowLabel() {
        return rowLabel;
    }

    public ValidatedObservableField<String> getSeatLabel() {
        return seatLabel;
    }

    /**
     * The field is only set on a real change, so a watcher echoing the bound text back ends here.
     */
    public void setRowLabel(String row) {
        String value = row == null ? "" : row;
        if (!value.equals(rowLabel.get())) {
            rowLabel.set(value);
        }
    }

    /**
     * Same rule as setRowLabel: null becomes empty, and an equal value is not set again.
     */
    public void setSeatLabel(String seat) {
        String value = seat == null ? "" : seat;
        if (!value.equals(seatLabel.get())) {
            seatLabel.set(value);
        }
    }

    public TextWatcher getRowWatcher() {
        return rowWatcher;
    }

    public TextWatcher getSeatWatcher() {
        return seatWatcher;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Both fields filled selects that seat; both empty clears the selection; one alone does
     * nothing.
     */
    public void submitSeatSelection() {
        // Trimming makes space-only entries count as empty. Row " B " with seat "12" selects B and
        // 12, while row "B" with an empty seat calls neither listener method.
        String row = rowLabel.get().trim();
        String seat = seatLabel.get().trim();
        if (!row.isEmpty() && !seat.isEmpty()) {
            events.onSeatManuallySelected(row, seat);
        } else if (row.isEmpty() && seat.isEmpty()) {
            events.onSelectedSeatCleared();
        }
    }
}
