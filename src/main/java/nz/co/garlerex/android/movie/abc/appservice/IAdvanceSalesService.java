/*
 * Contract for checking whether a film code is an advance sale and for fetching its message.
 */
package nz.co.garlerex.android.movie.abc.appservice;

public interface IAdvanceSalesService {
    boolean isAdvanceSale(String hoCode);
    String getAdvanceSalesMessage(String code);
}
