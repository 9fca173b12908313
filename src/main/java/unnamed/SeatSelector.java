/*
 * Applies seat clicks to the theatre model by changing seat statuses, where Reserved means
 * selected. In the food-and-drink flow a click toggles one seat and clears all others. Otherwise
 * normal seats toggle alone and sofa seats are selected or released as a group. Each area
 * category's maximum caps selection: when it is exceeded, the selected seat furthest from the
 * click is released. Sofa rule failures go to the optional listener instead of being thrown.
 */
package unnamed;

import java.util.ArrayList;

public class SeatSelector {
    private final TheatreModel mTheatreModel;
    private final SelectionSettings mSelectionSettings;
    private final SeatingEventListener mSeatingEventListener;
    private final boolean isFoodAndDrinkFlow;

    public SeatSelector(TheatreModel theatreModel, SelectionSettings selectionSettings, SeatingEventListener seatingEventListener, boolean foodAndDrinkFlow) {
        mTheatreModel = theatreModel;
        mSelectionSettings = selectionSettings;
        mSeatingEventListener = seatingEventListener;
        isFoodAndDrinkFlow = foodAndDrinkFlow;
    }

    public void handleSeatClick(Seat3 seat) {

        if (isFoodAndDrinkFlow) {
            // The seat's state is read before all seats are cleared, so a second click on the held
            // seat leaves nothing selected.
            boolean seatCurrentlySelected = seatIsCurrentlySelected(seat);

            for (Seat3 selectedSeat : mTheatreModel.getSelectedSeats()) {
                deselectSeat(selectedSeat);
            }

            if (!seatCurrentlySelected) {
                handleNormalSeatClick(seat);
            }
        } else {
            if (seat.getSeatStyle() == SeatStyle.Normal) {
                handleNormalSeatClick(seat);
            } else {
                handleSofaSeatClick(seat);
            }
        }
    }

    private void handleSofaSeatClick(Seat3 seat) {

        if (canSelectSeat(seat)) {

            // The whole sofa is released first, so the counts below see every group seat back at
            // its starting status. The group is iterated directly, so a sofa seat needs a non-null
            // group.
            deselectSofa(seat);

            int seatsAvailableInSofa = getSeatsAvailableInSofa(seat);
            int totalSeatsInSofa = getTotalSeatsInSofa(seat);

            AreaCategory areaCategory = seat.getParentRow().getParentArea().getParentAreaCategory();

            // With MustFillSofa, a fully free sofa larger than the category maximum cannot be
            // filled. For example, a maximum of 2 and a free sofa of 3 raises
            // InsufficientToFillSofa and leaves the sofa cleared.
            if (!isFoodAndDrinkFlow && areaCategory.getMaximumSelectedSeats() < seatsAvailableInSofa && totalSeatsInSofa == seatsAvailableInSofa && mSelectionSettings.MustFillSofa) {

                if (mSeatingEventListener != null)
                    mSeatingEventListener.onSeatingEvent(SeatingEvent.InsufficientToFillSofa);

            } else if (totalSeatsInSofa > seatsAvailableInSofa && !mSelectionSettings.AllowSelectedSofa) {

                // Reached when some sofa seats are not selectable and partly taken sofas are not
                // allowed.
                if (mSeatingEventListener != null)
                    mSeatingEventListener.onSeatingEvent(SeatingEvent.SelectedSofaNotAllowed);

            } else {

                // These are the free places left in the category. If they are fewer than the sofa
                // offers, other selected seats in the category are released, furthest first, until
                // the sofa fits or none remain.
                int availableSeatsMinusSelectedSeats = areaCategory.getMaximumSelectedSeats() - areaCategory.getSelectedSeats().size();

                if (availableSeatsMinusSelectedSeats < seatsAvailableInSofa) {
                    deselectSeatsToFillSofa(seat, seatsAvailableInSofa);
                }

                // The free count is recomputed after any releases, so at most that many sofa seats
                // are selected.
                selectSofa(seat, areaCategory.getMaximumSelectedSeats() - areaCategory.getSelectedSeats().size());
                checkForTooManySeatSelectionsInArea(seat);
            }
        } else if (seat.getCurrentStatus() == SeatStatus.Reserved) {

            // When a held sofa seat is clicked and MustFillSofa is set, the entire sofa is
            // released at once.
            if (mSelectionSettings.MustFillSofa && seat.getSeatsInGroup() != null) {
                deselectSofa(seat);
            } else if (sofaIsFull(seat)){
                // In a sofa with no free seat, a clicked end seat is released itself. A click on a
                // middle seat releases the first SofaLeft in the group, else the first SofaRight,
                // else the clicked seat.
                if (seat.getSeatStyle().equals(SeatStyle.SofaLeft) || seat.getSeatStyle().equals(SeatStyle.SofaRight)) {
                    deselectSeat(seat);
                } else {
                    Seat3 seatToUnselect = null;

                    for (Seat3 sofaSeat : seat.getSeatsInGroup()) {
                        if (sofaSeat.getSeatStyle().equals(SeatStyle.SofaLeft)) {
                            seatToUnselect = sofaSeat;
                            break;
                        }
                    }

                    if (seatToUnselect == null) {
                        for (Seat3 sofaSeat : seat.getSeatsInGroup()) {
                            if (sofaSeat.getSeatStyle().equals(SeatStyle.SofaRight)) {
                                seatToUnselect = sofaSeat;
                                break;
                            }
                        }
                    }
                    deselectSeat(seatToUnselect != null ? seatToUnselect : seat);
                }
            } else {
                // The loop leaves leftMostIsCurrentlySelected as the first held seat in the group
                // and leftMostSelectedSeat as the last, whatever the names say.
                Seat3 leftMostSelectedSeat = null;
                Seat3 leftMostIsCurrentlySelected = null;

                for (Seat3 sofaSeat : seat.getSeatsInGroup()) {

                    if (sofaSeat.getCurrentStatus().equals(SeatStatus.Reserved)) {
                        if (leftMostIsCurrentlySelected == null) {
                            leftMostIsCurrentlySelected = sofaSeat;
                        } else {
                            leftMostSelectedSeat = sofaSeat;
                        }
                    }
                }

                // With two or more held seats, the last one is released. The first is released
                // instead when it is a middle seat and the last is an end seat or no further from
                // an edge. Example: in L, M1, M2, R with M1 and M2 held, both have edge distance
                // 1, so M1 goes. With fewer than two held seats, the clicked seat is released.
                if (leftMostSelectedSeat != null && leftMostIsCurrentlySelected != null) {
                    if (!leftMostIsCurrentlySelected.getSeatStyle().equals(SeatStyle.SofaLeft) && !leftMostIsCurrentlySelected.getSeatStyle().equals(SeatStyle.SofaRight)) {
                        if (leftMostSelectedSeat.getSeatStyle().equals(SeatStyle.SofaLeft) || leftMostSelectedSeat.getSeatStyle().equals(SeatStyle.SofaRight)) {
                            leftMostSelectedSeat = leftMostIsCurrentlySelected;
                        } else if (!seatIsFurtherFromEdgeOfSofa(leftMostSelectedSeat, leftMostIsCurrentlySelected)) {
                            leftMostSelectedSeat = leftMostIsCurrentlySelected;
                        }
                    }
                } else {
                    leftMostSelectedSeat = seat;
                }
                deselectSeat(leftMostSelectedSeat);
            }
        }
    }

    private boolean seatIsFurtherFromEdgeOfSofa(Seat3 seat, Seat3 leftMostIsCurrentlySelected) {
        return calculateDistanceFromEdgeOfSofa(seat) > calculateDistanceFromEdgeOfSofa(leftMostIsCurrentlySelected);
    }

    /**
     * The result is the smaller of the seat's group index and the number of seats after it. Index
     * 1 in a group of 5 gives min(1, 3) = 1. A seat missing from its group leaves the index equal
     * to the size, which gives -1.
     */
    private int calculateDistanceFromEdgeOfSofa(Seat3 seat) {
        int index = 0;

        for (Seat3 sofaSeat : seat.getSeatsInGroup()) {
            if (sofaSeat.equals(seat))
                break;
            index++;
        }

        int maxIndex = seat.getSeatsInGroup().size() - index - 1;

        return Math.min(maxIndex, index);
    }

    private boolean sofaIsFull(Seat3 seat) {

        ArrayList<Seat3> seatsInGroup = seat.getSeatsInGroup();

        if (seatsInGroup == null)
            return true;

        for (Seat3 sofaSeat : seatsInGroup) {
            if (canSelectSeat(sofaSeat))
                return false;
        }

        return true;
    }

    private void handleNormalSeatClick(Seat3 seat) {
        if (canSelectSeat(seat)) {
            selectSeat(seat);
            checkForTooManySeatSelectionsInArea(seat);
        } else if (seatIsCurrentlySelected(seat)) {
            deselectSeat(seat);
        }
    }

    private boolean seatIsCurrentlySelected(Seat3 seat) {
        return seat.getCurrentStatus() == SeatStatus.Reserved;
    }

    public void selectSeat(Seat3 seat) {
        if (seat != null)
            seat.setStatus(SeatStatus.Reserved);
    }

    /**
     * The seat returns to its original status, except that a seat whose original status was
     * Reserved becomes Empty, so it no longer reads as selected.
     */
    public void deselectSeat(Seat3 seat) {
        if (seat != null) {
            if (seat.getOriginalSeatStatus() != SeatStatus.Reserved) {
                seat.setStatus(seat.getOriginalSeatStatus());
            } else {
                seat.setStatus(SeatStatus.Empty);
            }
        }
    }

    /**
     * Picks which end of the group list to start from, then selects up to numberOfSeatsToSelect
     * selectable seats walking from that end.
     */
    private void selectSofa(Seat3 seat, int numberOfSeatsToSelect) {

        int i = 0;
        int seatsSelect = numberOfSeatsToSelect;
        boolean fillLeft = true;
        boolean leftTrim = true;
        int selectedRightSeats = 0, selectedLeftSeats = 0;
        int originalExcludedRight = 0, originalExcludedLeft = 0;

        // Counts, by column relative to the clicked seat, every group seat on each side (the
        // selected counters) and the unselectable ones on each side. Any unselectable seat,
        // including the clicked one, turns off leftTrim.
        for (Seat3 groupedSeat : seat.getSeatsInGroup()) {

            if (!canSelectSeat(groupedSeat)) {

                if (groupedSeat.getColumnIndex() > seat.getColumnIndex()) {
                    originalExcludedRight++;
                    leftTrim = false;
                } else if (groupedSeat.getColumnIndex() < seat.getColumnIndex()) {
                    originalExcludedLeft++;
                    leftTrim = false;
                } else {
                    leftTrim = false;
                }
            }

            if (groupedSeat.getColumnIndex() > seat.getColumnIndex()) {
                selectedRightSeats++;
            } else if (groupedSeat.getColumnIndex() < seat.getColumnIndex()) {
                selectedLeftSeats++;
            }
        }

        // With every seat free, filling starts at the list front when the clicked seat has at
        // least as many seats to its right as to its left; one seat left and two right starts at
        // the front. Otherwise it starts at the front when no more seats are blocked on the right
        // than on the left.
        if (leftTrim) {
            fillLeft = selectedRightSeats >= selectedLeftSeats;
        } else {
            fillLeft = originalExcludedRight <= originalExcludedLeft;
        }

        if (fillLeft) {
            while (i < seat.getSeatsInGroup().size() && seatsSelect != 0) {

                Seat3 groupedSeat = seat.getSeatsInGroup().get(i);

                if (canSelectSeat(groupedSeat)) {
                    selectSeat(groupedSeat);
                    seatsSelect--;
                }

                i++;
            }
        } else {
            i = seat.getSeatsInGroup().size() - 1;

            while (i >= 0 && seatsSelect != 0) {

                Seat3 groupedSeat = seat.getSeatsInGroup().get(i);

                if (canSelectSeat(groupedSeat)) {
                    selectSeat(groupedSeat);
                    seatsSelect--;
                }

                i--;
            }
        }
    }

    private void deselectSofa(Seat3 seat) {
        for (Seat3 groupedSeat : seat.getSeatsInGroup()) {
            deselectSeat(groupedSeat);
        }
    }

    /**
     * In the food-and-drink flow every seat is selectable. Otherwise a category maximum of 0
     * blocks every seat, and a Reserved seat is never selectable, which sends clicks on held seats
     * to the release paths.
     */
    private boolean canSelectSeat(Seat3 seat) {
        boolean seatCanBeSelected = false;

        if (isFoodAndDrinkFlow) {
            seatCanBeSelected = true;
        } else {
            AreaCategory areaCategory = seat.getParentRow().getParentArea().getParentAreaCategory();

            if (areaCategory.getMaximumSelectedSeats() != 0) {
                if (seatIsEmpty(seat) || seatIsSelectableSpecialSeat(seat) || seatIsSelectableCompanionSeat(seat)) {
                    seatCanBeSelected = true;
                }
            }
        }

        return seatCanBeSelected;
    }

    private boolean seatIsEmpty(Seat3 seat) {
        return seat.getCurrentStatus() == SeatStatus.Empty;
    }

    private boolean seatIsSelectableSpecialSeat(Seat3 seat) {
        return seat.getCurrentStatus() == SeatStatus.Special && mSelectionSettings != null && mSelectionSettings.CanPurchaseSpecialSeats;
    }

    private boolean seatIsSelectableCompanionSeat(Seat3 seat) {
        return seat.getCurrentStatus() == SeatStatus.Companion && mSelectionSettings != null && mSelectionSettings.CanPurchaseCompanionSeats;
    }

    /**
     * Releases at most one seat, which corrects an overshoot of one.
     */
    private void checkForTooManySeatSelectionsInArea(Seat3 seat) {

        AreaCategory areaCategory = seat.getParentRow().getParentArea().getParentAreaCategory();
        ArrayList<Seat3> currentSelectedSeats = areaCategory.getSelectedSeats();

        if (areaCategory.getMaximumSelectedSeats() < currentSelectedSeats.size()) {
            deselectFurthestSeat(seat);
        }
    }

    /**
     * Candidates are selected seats with the same category code, other than the clicked seat. The
     * first one in a different area number is released at once. Within the area, the greatest row
     * distance wins, with column distance breaking ties. Example: clicked at row 5 column 3, seats
     * at row 2 column 3 and row 8 column 9 are both 3 rows away, so the second, 6 columns away, is
     * released.
     */
    private void deselectFurthestSeat(Seat3 seat) {

        ArrayList<Seat3> selectedSeats = this.mTheatreModel.getSelectedSeats();
        Seat3 furthestSeat = null;

        Area seatArea = seat.getParentRow().getParentArea();

        for (Seat3 selectedSeat : selectedSeats) {

            if (selectedSeat.equals(seat))
                continue;

            Area otherArea = selectedSeat.getParentRow().getParentArea();
            if (!otherArea.getParentAreaCategory().getAreaCategoryCode().equals(seatArea.getParentAreaCategory().getAreaCategoryCode())) {
                continue;
            } else if (otherArea.getAreaNumber() != seatArea.getAreaNumber()) {
                // a selected seat in another area of the same category is taken first
                furthestSeat = selectedSeat;
                break;
            } else if (furthestSeat == null) {
                furthestSeat = selectedSeat;
            } else {
                int rowDistance = Math.abs(selectedSeat.getRowIndex() - seat.getRowIndex());
                int currentDistance = Math.abs(furthestSeat.getRowIndex() - seat.getRowIndex());

                if (rowDistance > currentDistance) {
                    furthestSeat = selectedSeat;
                } else if (rowDistance == currentDistance) {
                    rowDistance = Math.abs(selectedSeat.getColumnIndex() - seat.getColumnIndex());
                    currentDistance = Math.abs(furthestSeat.getColumnIndex() - seat.getColumnIndex());

                    if (rowDistance > currentDistance) {
                        furthestSeat = selectedSeat;
                    }
                }
            }
        }

        if (furthestSeat != null) {
            deselectSeat(furthestSeat);
        }
    }

    private int getTotalSeatsInSofa(Seat3 seat) {
        return seat.getSeatsInGroup().size();
    }

    private int getSeatsAvailableInSofa(Seat3 seat) {

        int availableSeats = 0;

        for (Seat3 s : seat.getSeatsInGroup()) {
            if (canSelectSeat(s))
                availableSeats++;
        }

        return availableSeats;
    }

    /**
     * Example: with a maximum of 4, 3 seats held and a sofa offering 3, two seats are released
     * (free places go 1, 2, 3). The seatsSelected > 0 guard ends the loop once nothing is held.
     */
    private void deselectSeatsToFillSofa(Seat3 seat, int sofaSeatsAvailable) {

        AreaCategory areaCategory = seat.getParentRow().getParentArea().getParentAreaCategory();
        int initialMaxSeats = areaCategory.getMaximumSelectedSeats();
        int seatsSelected = areaCategory.getSelectedSeats().size();

        while (initialMaxSeats - seatsSelected < sofaSeatsAvailable && seatsSelected > 0) {

            deselectFurthestSeat(seat);

            seatsSelected = areaCategory.getSelectedSeats().size();
        }
    }
}
