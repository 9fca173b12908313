/*
 * Extends a seat position with an area category code and a drawable image for display. The
 * constructor copies the area number, row index and column index from an existing position.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class ImageSeat extends SeatPosition {
    public Drawable SeatImage;
    public String AreaCategoryCode;

    public ImageSeat(SeatPosition seat, String areaCategoryCode, Drawable image) {
        AreaNumber = seat.AreaNumber;
        ColumnIndex = seat.ColumnIndex;
        RowIndex = seat.RowIndex;
        AreaCategoryCode = areaCategoryCode;
        SeatImage = image;
    }
}
