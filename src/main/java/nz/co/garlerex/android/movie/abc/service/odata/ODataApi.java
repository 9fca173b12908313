package nz.co.garlerex.android.movie.abc.service.odata;

import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Attribute;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;

import org.jdeferred.Promise;

import unnamed.Cinema3;

/**
 * Allows access to ODATA related features provided by the backend web service
 */
public interface ODataApi {
    /**
     * Retrieves list of cinemas from the OData service
     *
     * @return A promise which resolves to a list of cinemas, or error reason on rejection
     */
    @Deprecated
    Promise<ODataResponse<Cinema3>, VolleyError, String> getCinemas();

    /**
     * Retrieves list of site groups from the OData service
     *
     * @return A promise which resolves to a list of site groups, or error reason on rejection
     */
    Promise<List<SiteGroup>, VolleyError, String> getSiteGroups();


    /**
     * Retrieves Attributes items from the OData api.
     *
     * @return A promise which resolves to a list of attributes, or error response on rejection
     */
    Promise<List<Attribute>, VolleyError, String> getAttributes();
}
