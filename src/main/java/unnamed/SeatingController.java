/*
 * Connects a seat map to its SeatingImageView. setSeatingPlan gives the view the map's background
 * and zoom limit and registers this controller for taps. onTap turns a tap point into a seat for
 * the registered SeatTapListener, and showSeats replaces the highlighted overlay seats.
 * setSeatingPlan must be called before showSeats, which reads the plan directly, while taps that
 * arrive earlier are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayList;

import nz.co.garlerex.android.framework.model.seating.SeatDisplaySettings;
import nz.co.garlerex.android.framework.ui.seating.views.SeatingImageView;

/**
 * The entry object for the seating library, the Seat controller should
 * be created and bound to a SeatingImageView. The SeatingImageView should
 * offer the algorithm a PointF on the seating displayed per tap.
 *
 */
public class SeatingController implements TapListener{

    private final SeatingImageView seatingView;
    private SeatMap seatingPlan;
    /**
     * Holds the overlay seats currently highlighted, so the next showSeats can unhighlight and
     * redraw them first.
     */
    private ArrayList<Seat4> seats;

    public SeatingController(SeatingImageView seatingView){

        // A missing view fails at construction rather than on first use.
        if(seatingView == null)
            throw new NullPointerException("seatingView cannot be null.");

        this.seatingView = seatingView;
    }

    public void showSeats(SeatDisplaySettings displaySettings, ArrayList<ImageSeat> seatDetails) {

        if(seats != null) {

            for(Seat4 s : seats) {
                s.setHighlighted(false);
            }

            seatingView.drawOverlays(seats);
        }

        ArrayList<Seat4> selected = new ArrayList<>();
        for(ImageSeat sd: seatDetails) {

            Seat4 view = seatingPlan.findSeat(sd);
            // The icon, occupied flag and highlight are set on the object returned by copy, not on
            // the seat returned from the plan.
            view = view.copy();
            view.setIcon(sd.SeatImage);

            boolean displayNumbers = displaySettings.SeatNumbersEnabled;
            view.setOccupied(displayNumbers);
            view.setHighlighted(true);

            selected.add(view);
        }

        seatingView.drawOverlays(selected);

        seats = selected;
    }

    //region TapHandler
    @Override
    public void onTap(PointF baseImagePoint) {

        // A tap is dropped when no listener is set, no plan is loaded, or the point is not on a
        // seat.
        if(tapListener != null && seatingPlan != null) {

            Seat4 seat = seatingPlan.findSeatAt(baseImagePoint);
            if(seat == null) {
                return;
            }

            tapListener.onSeatTap(seat);
        }
    }
    //endregion

    //region TapListener
    private SeatTapListener tapListener;

    public void setTapListener(SeatTapListener ltnr){

        tapListener = ltnr;
    }

    public void clearTapListener(){

        tapListener = null;
    }
    //endregion

    //region SeatingPlan
    public void setSeatingPlan(SeatMap seatingPlan) {
        applySeatingPlan(seatingPlan);
    }
    private void applySeatingPlan(SeatMap seatingPlan){

        this.seatingPlan = seatingPlan;

        Bitmap baseImg = this.seatingPlan.getBackground();

        // Set data to SeatingImageView
        this.seatingView.setBaseImage(baseImg);
        this.seatingView.setOnTapListener(this);
        // The plan's scale becomes the view's maximum zoom.
        this.seatingView.setMaxZoom(this.seatingPlan.getScale());
    }
    //endregion
}
