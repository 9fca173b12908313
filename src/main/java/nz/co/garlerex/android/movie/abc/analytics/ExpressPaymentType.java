/*
 * Express payment options passed to trackExpressPayment, each with its text in rawValue.
 */
package nz.co.garlerex.android.movie.abc.analytics;

public enum ExpressPaymentType {
	AndroidPay("Android Pay"),
	MasterPass("Masterpass");

	public final String rawValue;

	ExpressPaymentType(String rawValue) {
		this.rawValue = rawValue;
	}
}
