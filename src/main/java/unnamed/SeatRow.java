package unnamed;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Describes a row (section) of seats within a seat area
 */
public class SeatRow extends SeatShape {

    private String label;
    /**
     * Row number is kept apart from the display label.
     */
    private int number;
    private ArrayList<Seat4> seats;

    public SeatRow(final float centerX, final float centerY,
                   final float width, final float height,
                   int shape,
                   String id, String name, int rowNumber) {

        super(centerX, centerY, width, height, shape, id);

        this.label          = name;
        this.number         = rowNumber;
    }

    public String getLabel() {
        return label;
    }

    //region Seats

    public void setSeats(ArrayList<Seat4> seats) {
        this.seats = seats;
    }

    public int getNumber() {
        return number;
    }

    public ArrayList<Seat4> getSeats(){

        // Created lazily so callers and draw never see null; later additions stay in the row.
        if(seats == null) {
            // If no seats were set, an empty list is provided.
            seats = new ArrayList<>();
        }

        return seats;
    }
    //endregion

    @Override
    public void draw(Canvas canvas) {

        // Draws only its seats, not the row shape itself.
        for (Seat4 seat : getSeats()){

            seat.draw2(canvas);
        }
    }
}
