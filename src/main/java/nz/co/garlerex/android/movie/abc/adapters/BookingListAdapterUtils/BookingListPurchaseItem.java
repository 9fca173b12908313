package nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils;

// A BookingListItem that is an actual purchase. For example concessions or movie tickets
public abstract class BookingListPurchaseItem extends BookingListItem {
    /**
     * Amounts are in cents.
     */
    public abstract int getAmountCents();
    public abstract int getTransactionId();
}
