/*
 * Contract for a store of one loaded value: set it, ask whether it is present, and read it or get
 * NoDataAvailableException.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

public interface VistaData<T> {
    T getData() throws NoDataAvailableException;
    void setData(T data);
    boolean hasData();
}
