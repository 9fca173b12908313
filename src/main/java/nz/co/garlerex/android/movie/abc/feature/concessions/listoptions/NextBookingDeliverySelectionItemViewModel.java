/*
 * Extends a delivery-mode option with an embedded booking row, so the option can only be picked
 * when a next booking exists and is deliverable. setBooking binds the booking into the row view
 * model and then recomputes the derived flags. Clicks on the row come back through
 * onBookingClicked and are forwarded as a normal selection only while the option is selectable.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import android.databinding.ObservableBoolean;

import nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingItemContract$Callback;
import nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingItemContract;
import nz.co.garlerex.android.movie.abc.models.Booking;

public class NextBookingDeliverySelectionItemViewModel extends DeliveryModeSelectionItemViewModel implements BookingItemContract$Callback {

    private final BookingItemContract.ViewModel bookingItemViewModel;
    private Booking booking;
    private final ObservableBoolean bookingDeliverable = new ObservableBoolean(false);

    public NextBookingDeliverySelectionItemViewModel(int concessionDeliveryModeType,
        String mainTitle, String description, boolean selectable,
        BookingItemContract.ViewModel bookingItemViewModel,
        ConcessionDeliveryModeSelectionEvent concessionDeliveryModeSelectionEvent) {
        super(concessionDeliveryModeType, mainTitle, description, selectable, concessionDeliveryModeSelectionEvent);
        this.bookingItemViewModel = bookingItemViewModel;
        // Registering here routes the row's clicks to onBookingClicked for this object's whole
        // life.
        this.bookingItemViewModel.setCallback(this);
    }

    public void setBooking(Booking booking){
        bookingItemViewModel.bind(booking);
        this.booking = booking;
        updateBooking();
    }

    /**
     * Example: a booking that is not deliverable hides the description, sets bookingDeliverable
     * false and makes the option unselectable; with no booking the description shows and the
     * option is also unselectable.
     */
    public void updateBooking(){
        setDescriptionVisible(booking == null);
        bookingDeliverable.set(booking != null && booking.isDeliverable());
        setSelectable(bookingDeliverable.get());
        // notifyChange refreshes every binding on this object, including getHasNextBooking, which
        // has no observable of its own.
        notifyChange();
    }

    public boolean getHasNextBooking(){
        return booking != null;
    }

    public BookingItemContract.ViewModel getBookingItemViewModel(){
        return bookingItemViewModel;
    }

    public ObservableBoolean isBookingDeliverable(){
        return bookingDeliverable;
    }


    @Override
    public void onBookingClicked(Booking booking) {
        if (isSelectable().get()) {
            onSelected();
        }
    }
}
