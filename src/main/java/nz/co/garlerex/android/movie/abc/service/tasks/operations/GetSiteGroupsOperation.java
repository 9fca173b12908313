/*
 * Loads site groups from the OData "SiteGroups" endpoint, expanding each group's cinemas but
 * selecting only their IDs along with the group ID and name. The response is turned into app
 * SiteGroup models, each holding its cinema IDs. The full list is handed to the shared FilterData
 * before the listener is told of completion. Errors go through the inherited error listener.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.Cinema4;
import unnamed.HttpServiceClient;
import unnamed.ODataQuery;
import unnamed.SiteGroup2;

public class GetSiteGroupsOperation extends ServiceOperation {

	final FilterData mFilterData;
	private final ConnectivitySettings connectivitySettings;

	public GetSiteGroupsOperation(VistaApplication aVistaApplication, ConnectivitySettings aConnectivitySettings,
	                              FilterData aFilterData) {
		super(aVistaApplication);

		connectivitySettings = aConnectivitySettings;
		mFilterData = aFilterData;
	}

	@Override
	public void executeAsync(final OperationCompletionListener listener, List<OperationResult> prerequisiteTaskList) {

		String host = connectivitySettings.getODataUrl();
		HttpServiceClient serviceClient = new HttpServiceClient(host, "2.0");
		// The select keeps the payload small: only the group's ID and Name and each expanded
		// cinema's ID come back.
		ODataQuery<SiteGroup2> query = (ODataQuery<SiteGroup2>) serviceClient.createQuery(SiteGroup2.class, "SiteGroups").expand("Cinemas")
				.select("Cinemas/ID,ID,Name");
		String url = query.getUrl();
		HashMap<String, String> headers = query.getHeaders();

		VistaVolleyGetRequest<SiteGroupsODataResponse> cinemasRequest = new VistaVolleyGetRequest<SiteGroupsODataResponse>(url,
				SiteGroupsODataResponse.class,

				new Response.Listener<SiteGroupsODataResponse>() {
					@Override
					public void onResponse(SiteGroupsODataResponse siteGroupResponse) {

						List<nz.co.garlerex.android.movie.abc.models.SiteGroup> siteGroups = new ArrayList<nz.co.garlerex.android.movie.abc.models.SiteGroup>();

						for (SiteGroup2 siteGroup : siteGroupResponse.value) {
							// The response type is converted into the app's own SiteGroup model,
							// so FilterData never holds the OData types.
							nz.co.garlerex.android.movie.abc.models.SiteGroup newSiteGroup = new nz.co.garlerex.android.movie.abc.models.SiteGroup(
									siteGroup.ID,
									siteGroup.Name
							);
							for (Cinema4 cinema : siteGroup.Cinemas) {
								newSiteGroup.addCinemaId(cinema.ID);
							}

							siteGroups.add(newSiteGroup);
						}

						// The list is handed over in one call once every group is built, so
						// FilterData never receives a partial list.
						mFilterData.setSiteGroupData(siteGroups);

						// Completion carries no result object, so later operations must read site
						// groups from FilterData instead.
						listener.onOperationComplete();
					}
				}, getErrorListener(listener), headers);

		// Uses the application's shared Volley queue rather than one passed in.
		getVistaApplication().getVolleyProvider().getRequestQueue().add(cinemasRequest);
	}

	@SuppressWarnings("unused")
	class SiteGroupsODataResponse implements Serializable {
		/**
		 * Matches the "value" array of the OData response envelope, so its name must stay as it
		 * is.
		 */
		SiteGroup2[] value;
	}
}
