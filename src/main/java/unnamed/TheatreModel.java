/*
 * Holds the theatre's area categories and answers seat lookups and selected-seat queries by
 * delegating to each category in list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class TheatreModel {
    private final ArrayList<AreaCategory> mAreaCategories = new ArrayList<>();

    public ArrayList<AreaCategory> getAreaCategories() {
        return mAreaCategories;
    }

    public int getNumberOfSelectedSeats() {

        int numberOfSelectedSeats = 0;

        for (AreaCategory areaCategory : mAreaCategories) {
            numberOfSelectedSeats += areaCategory.getSelectedSeats().size();
        }

        return numberOfSelectedSeats;
    }

    public Seat3 getSeatAtPosition(String areaCategoryCode, int area, int row, int column) {

        Seat3 seat = null;

        for (AreaCategory areaCategory : getAreaCategories()) {

            // Only the first category with a matching code is searched; with no match the result
            // stays null.
            if (areaCategory.getAreaCategoryCode().equals(areaCategoryCode)) {
                seat = areaCategory.getSeatAtPosition(area, row, column);
                break;
            }
        }

        return seat;
    }

    public void addAreaCategories(Collection<AreaCategory> areaCategories) {
        getAreaCategories().addAll(areaCategories);
    }

    /**
     * Builds a new list on each call from every category's selected seats, so adding to or
     * removing from it leaves the categories unchanged.
     */
    public ArrayList<Seat3> getSelectedSeats() {

        ArrayList<Seat3> selectedSeats = new ArrayList<>();

        for (AreaCategory areaCategory : getAreaCategories())
            selectedSeats.addAll(areaCategory.getSelectedSeats());

        return selectedSeats;
    }
}
