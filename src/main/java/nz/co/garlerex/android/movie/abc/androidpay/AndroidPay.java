/*
 * Three yes/no checks that decide whether Android Pay may be offered.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

public interface AndroidPay {

    boolean isSupported();

    boolean isEnabled();

    boolean isAllowed();
}
