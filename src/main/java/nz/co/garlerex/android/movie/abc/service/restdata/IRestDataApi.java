/*
 * Declares the two RESTData reads, the seat plan for the current session and concessions grouped
 * by tabs, each returned as a promise that fails with a VolleyError.
 */
package nz.co.garlerex.android.movie.abc.service.restdata;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.model.seating.Theatre;
import nz.co.garlerex.android.framework.service.responses.GetConcessionItemsGroupedByTabsResponse;
import nz.co.garlerex.android.movie.abc.service.restdata.params.GetConcessionsUrlParams;

import org.jdeferred.Promise;

public interface IRestDataApi {
	Promise<Theatre, VolleyError, String> getSeatPlanLayout();

	Promise<GetConcessionItemsGroupedByTabsResponse, VolleyError, String> getConcessions(
	        GetConcessionsUrlParams getConcessionsUrlParams);
}
