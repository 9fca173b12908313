/*
 * Contract for reading and replacing the stored attribute list, and for finding the attributes
 * that are sold on mobile and used by a listed film. It also turns a session's attribute short
 * names into ordered display models.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionAttributeModel;
import nz.co.garlerex.android.movie.abc.models.Attribute;
import nz.co.garlerex.android.movie.abc.models.Session;

import org.jdeferred.Promise;

public interface AttributeService {
    /**
     * The result arrives asynchronously, and a failure carries the network error.
     */
    Promise<List<Attribute>, VolleyError, String> getScheduledAttributes() throws NoDataAvailableException;

    List<Attribute> getData() throws NoDataAvailableException;
    void setData(List<Attribute> attributes);

    List<SessionAttributeModel> buildSessionAttributeModels(Session session);
}
