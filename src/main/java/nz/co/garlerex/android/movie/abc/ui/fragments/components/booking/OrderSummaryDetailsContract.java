/*
 * Declares no members; it only names the order summary details contract.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

public interface OrderSummaryDetailsContract {
}
