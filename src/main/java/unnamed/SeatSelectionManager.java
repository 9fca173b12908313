/*
 * Coordinates seat selection over a theatre model. It maps tapped image seats to model seats,
 * hands clicks and bulk selections to a new SeatSelector on each call, checks whether the
 * selection is complete and valid, and can restore every seat's original status. The seats'
 * statuses in the model hold the selection, so each call starts with a fresh selector. The
 * food-and-drink flag changes what counts as enough seats and is passed to each selector.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SeatSelectionManager
{
    private final SeatingEventListener mSeatingEventListener;
    private final TheatreModel mTheatreModel;
    private final boolean isFoodAndDrinkFlow;
    private final SelectionSettings mSelectionSettings;
    
    /**
     * Throws NullPointerException if the model or the settings are null. The listener is stored
     * unchecked and passed to each selector.
     */
    public SeatSelectionManager(final TheatreModel theatreModel, final SelectionSettings selectionSettings, final SeatingEventListener seatingEventListener, final boolean isFoodAndDrinkFlowIn) {
        super();
        if (theatreModel == null) {
            throw new NullPointerException("theatreModel cannot be null.");
        }
        if (selectionSettings == null) {
            throw new NullPointerException("selectionSettings cannot be null.");
        }
        this.mTheatreModel = theatreModel;
        this.mSelectionSettings = selectionSettings;
        this.mSeatingEventListener = seatingEventListener;
        this.isFoodAndDrinkFlow = isFoodAndDrinkFlowIn;
    }
    
    /**
     * Tests every selected seat against every validator and stops at the first failure. With no
     * selected seats it returns true without calling any validator.
     */
    public boolean seatSelectionsAreValid(final ArrayList<SeatValidator> seatValidators) {
        for (final Seat3 seat : this.getSelectedSeats()) {
            for (final SeatValidator validator : seatValidators) {
                if (!validator.seatIsValid(seat)) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Outside the food-and-drink flow, each category must hold exactly its maximum. A category
     * with maximum 2 and 2 selected passes, but a second one with maximum 1 and 0 selected makes
     * the result false; with no categories the result is true. In the food-and-drink flow, exactly
     * one selected seat in the whole model is needed.
     */
    public boolean enoughSeatsHaveBeenSelected() {
        if (!this.isFoodAndDrinkFlow) {
            final Iterator<AreaCategory> iterator = this.mTheatreModel.getAreaCategories().iterator();
            while (iterator.hasNext()) {
                final AreaCategory category = iterator.next();
                final ArrayList<Seat3> selectedSeats = category.getSelectedSeats();
                if (selectedSeats.size() != category.getMaximumSelectedSeats()) {
                    return false;
                }
            }
            return true;
        }
        return this.mTheatreModel.getNumberOfSelectedSeats() == 1;
    }
    
    /**
     * Copies each seat's original status back, so seats made Reserved during selection return to
     * their loaded status. The listener is not called here.
     */
    public void reset() {
        for (final AreaCategory category : this.mTheatreModel.getAreaCategories()) {
            for (final Area area : category.getAreas()) {
                for (final Row row : area.getRows()) {
                    for (final Seat3 seat : row.getSeats()) {
                        seat.setStatus(seat.getOriginalSeatStatus());
                    }
                }
            }
        }
    }
    
    /**
     * Positions that match no seat in the model are ignored.
     */
    public void seatIsClicked(final ImageSeat imageSeat) {
        final Seat3 seat3 = this.getSeatAtPosition(imageSeat);
        if (seat3 != null) {
            final SeatSelector seatSelector = new SeatSelector(this.mTheatreModel, this.mSelectionSettings, this.mSeatingEventListener, this.isFoodAndDrinkFlow);
            seatSelector.handleSeatClick(seat3);
        }
    }
    
    public Seat3 getSeatAtPosition(final ImageSeat imageSeat) {
        return this.mTheatreModel.getSeatAtPosition(imageSeat.AreaCategoryCode, imageSeat.AreaNumber, imageSeat.RowIndex, imageSeat.ColumnIndex);
    }
    
    public ArrayList<Seat3> getSelectedSeats() {
        return this.mTheatreModel.getSelectedSeats();
    }
    
    /**
     * First deselects the current selection, gathered before any deselect starts, then selects the
     * given positions in list order through the same selector.
     */
    public void setSelectedSeats(final List<ImageSeat> seatPositions) {
        final SeatSelector seatSelector = new SeatSelector(this.mTheatreModel, this.mSelectionSettings, this.mSeatingEventListener, this.isFoodAndDrinkFlow);
        final ArrayList<Seat3> selectedSeats = this.getSelectedSeats();
        for (final Seat3 seat : selectedSeats) {
            seatSelector.deselectSeat(seat);
        }
        for (final ImageSeat imgSeat : seatPositions) {
            seatSelector.selectSeat(this.getSeatAtPosition(imgSeat));
        }
    }
}
