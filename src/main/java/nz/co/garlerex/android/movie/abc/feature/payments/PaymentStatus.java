/*
 * Callbacks for a payment's lifecycle: started, optionally with an order id; failed, with a
 * message, format arguments or nothing; succeeded; stopped.
 */
package nz.co.garlerex.android.movie.abc.feature.payments;

public interface PaymentStatus {

    void onPaymentStarted();
    void onPaymentStarted(int orderId);
    void onPaymentFailed(String errorMessage);
    void onPaymentFailed(int formattingString, Object... formattingArgs);
    void onPaymentFailed();
    void onPaymentSuccess();
    void onPaymentStopped();
}
