package nz.co.garlerex.android.movie.abc.feature.purchaselist;

/**
 * Groups the callback and view-model contracts for one booking row in the purchase list.
 */
public interface BookingItemContract {
}
