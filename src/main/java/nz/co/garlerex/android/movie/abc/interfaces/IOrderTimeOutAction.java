/*
 * Callback for whatever must react when an order times out.
 */
package nz.co.garlerex.android.movie.abc.interfaces;

public interface IOrderTimeOutAction {
    void handleOrderTimeOut();
}
