/*
 * Marker type for the payment page's Android Pay presenter.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

public interface PaymentPageAndroidPayPresenter extends AndroidPayPresenter {
}
