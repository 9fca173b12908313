package nz.co.garlerex.android.movie.abc.dataprovider.data;

/**
 * Represents the complete transaction state, both read and write operations. All orders,
 * regardless of flow should include state that contains actions for the cinema where the
 * transaction will take place.
 */
public interface IOrderState extends IOrderStateReader, IOrderStateWriter { }
