/*
 * Converts a Theatre into a TheatreModel. It builds one AreaCategory per area selection, keyed by
 * code, then attaches each seating area, with its rows and seats, to the category with the
 * matching code. Sofa groups are linked per row only after every seat of that row exists, because
 * group members are looked up by column in the new row.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nz.co.garlerex.android.framework.model.seating.Theatre;

public class TheatreModelBuilder {
    private final Theatre mTheatre;

    public TheatreModelBuilder(Theatre theatre) {
        mTheatre = theatre;
    }

    public TheatreModel getTheatreModel() {
        TheatreModel theatreModel = new TheatreModel();

        Map<String, AreaCategory> areaCategories = new HashMap<>();

        // A repeated category code replaces the earlier category in the map, so only the last one
        // is kept.
        for (AreaSeatSelection areaSeatSelection : mTheatre.AreaCategories) {
            AreaCategory areaCategory = new AreaCategory(areaSeatSelection.SeatsToAllocate, areaSeatSelection.AreaCategoryCode, areaSeatSelection.IsInSeatDeliveryEnabled);
            areaCategories.put(areaSeatSelection.AreaCategoryCode, areaCategory);
        }

        for (SeatingArea seatingArea : mTheatre.Areas) {

            // Each area's code must match a category built above, because the looked-up value is
            // passed on without a null check.
            AreaCategory areaCategory = areaCategories.get(seatingArea.AreaCategoryCode);
            Area area = new Area(areaCategory, seatingArea.Number, seatingArea.RowCount, seatingArea.ColumnCount, seatingArea.Description);

            for (SeatingSection row : seatingArea.Rows) {

                Row newRow = new Row(area, row.PhysicalName);
                int xPosition = 0;

                for (SeatData seat : row.Seats) {
                    newRow.addSeat(new Seat3(newRow, seat.Position.ColumnIndex, seat.Position.RowIndex, xPosition, seat.Status, seat.Id, seat.Priority, seat.SeatStyle));
                    xPosition += 1;
                }
                setupSofaSeatsForRow(row.Seats, newRow);

                area.addRow(newRow);
            }

            areaCategory.addArea(area);
        }

        // Categories are added in HashMap iteration order, not in the order the theatre lists
        // them.
        theatreModel.addAreaCategories(areaCategories.values());

        return theatreModel;
    }

    private void setupSofaSeatsForRow(ArrayList<SeatData> seats, Row row) {

        for (SeatData seat : seats) {

            if (seat.SeatsInGroup != null && seat.SeatsInGroup.size() > 0) {
                Seat3 originalSeat = row.getSeatAtPosition(seat.Position.ColumnIndex);
                ArrayList<Seat3> seatsInGroup = new ArrayList<>();

                for (SeatPosition groupSeat : seat.SeatsInGroup)
                    seatsInGroup.add(row.getSeatAtPosition(groupSeat.ColumnIndex));

                originalSeat.setSeatsInGroup(seatsInGroup);
            }
        }
    }
}
