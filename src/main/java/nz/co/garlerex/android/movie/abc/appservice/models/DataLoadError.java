/*
 * Pairs a Volley network error with optional cached data of type T, so a failed load can still
 * hand back earlier data; the one-argument constructor leaves cachedData null.
 */
package nz.co.garlerex.android.movie.abc.appservice.models;

import com.android.volley.VolleyError;

public class DataLoadError<T>
{
    public final VolleyError volleyError;

    public final T cachedData;

    public DataLoadError(VolleyError volleyError, T cachedData)
    {
        this.volleyError = volleyError;
        this.cachedData = cachedData;
    }

    public DataLoadError(VolleyError volleyError)
    {
        this.volleyError = volleyError;
        this.cachedData = null;
    }
}
