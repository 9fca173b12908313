/*
 * Marker type for the order summary page's Android Pay presenter.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

public interface OrderSummaryPageAndroidPayPresenter extends AndroidPayPresenter {
}
