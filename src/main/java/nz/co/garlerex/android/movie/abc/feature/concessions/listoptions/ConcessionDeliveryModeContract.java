package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

/**
 * Groups the callback and view model types for the delivery mode screen.
 */
public interface ConcessionDeliveryModeContract {

}
