package nz.co.garlerex.android.movie.abc.dataprovider.data;

/**
 * Attempted to read from local cache where not cached and no pending
 * request.
 */
public class NoDataAvailableException extends Exception {

    /**
     * Fixed so serialized forms stay compatible while the class is unchanged.
     */
    private static final long serialVersionUID = 2924067074154201816L;
}
