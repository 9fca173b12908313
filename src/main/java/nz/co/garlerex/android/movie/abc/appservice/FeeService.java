/*
 * Contract for service-fee settings and the message shown when confirming a fee.
 */
package nz.co.garlerex.android.movie.abc.appservice;

public interface FeeService {

    boolean isFeeInclusive();

    long getFeeOverride();

    CharSequence getFeeMessage(String currencyCode, long fee);
}
