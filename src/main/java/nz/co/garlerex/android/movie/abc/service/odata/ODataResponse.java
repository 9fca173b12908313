package nz.co.garlerex.android.movie.abc.service.odata;

import java.io.Serializable;

/**
 * Json object which ODATA service rest api response can be cast to
 * This generic class loosely represents the body of the response received from ODATA service
 */
public class ODataResponse<T> implements Serializable {
    /**
     * Maps the "value" array of the OData JSON body; the name must stay "value" to match it.
     */
    public T[] value;
}
