/*
 * Holds the title, subtitle and barcode text for one linked concession-only booking card.
 * createDeliveredConcessionsBookingViewModel builds it and setupLinkedConcessions reads it. All
 * fields are final and set once in the constructor.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

class DeliveredConcessionsBookingViewModel {

    final BookingDetailView bookingDetailView;

    private final String title;
    private final String subtitle;
    private final String barcode;

    DeliveredConcessionsBookingViewModel(BookingDetailView bookingDetailView,
                                         String title, String subtitle, String barcode) {
        this.bookingDetailView = bookingDetailView;
        this.title = title;
        this.subtitle = subtitle;
        this.barcode = barcode;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBarcode() {
        return barcode;
    }

}
