/*
 * Fetches all preferences from the OData "Preferences" endpoint, sorted by name, and attaches each
 * one to its preference type in the shared PreferenceData. executeAsync builds the query URL and
 * headers, wraps them in a Volley GET request parsed into PreferenceResponse, and queues it. On
 * success the listener fills the types first and then reports the raw array. Errors go through the
 * inherited error listener.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.HttpServiceClient;
import unnamed.ODataQuery;
import unnamed.Preference2;
import unnamed.PreferenceType;

public class GetPreferencesOperation extends ServiceOperation {

	private RequestQueue mRequestQueue;
	private ConnectivitySettings mConnectivitySettings;
	PreferenceData mPreferenceData;

	public GetPreferencesOperation(VistaApplication aVistaApplication, RequestQueue aRequestQueue, ConnectivitySettings aConnectivitySettings,
								   PreferenceData aPreferenceData) {
		super(aVistaApplication);

		mRequestQueue = aRequestQueue;
		mConnectivitySettings = aConnectivitySettings;
		mPreferenceData = aPreferenceData;
	}

	@Override
	public void executeAsync(final OperationCompletionListener listener, List<OperationResult> prerequisiteTaskList) {
		HttpServiceClient serviceClient = new HttpServiceClient(mConnectivitySettings.getODataUrl(), "2.0");
		ODataQuery<Preference2> query = (ODataQuery<Preference2>) serviceClient.createQuery(Preference2.class, "Preferences").orderBy("Name");

		String url = query.getUrl();
		HashMap<String, String> requestHeaders = query.getHeaders();

		VistaVolleyGetRequest<PreferenceResponse> preferencesRequest2 = new VistaVolleyGetRequest<PreferenceResponse>(url,
				PreferenceResponse.class,

				new Response.Listener<PreferenceResponse>() {
					@Override
					public void onResponse(PreferenceResponse response) {

						for(Preference2 preferenceResponse : response.value) {
							// An unknown type id gives null, and that preference is skipped rather
							// than failing the operation.
							PreferenceType preferenceType = mPreferenceData.getPreferenceTypeById(preferenceResponse.PreferenceTypeId);
							// add appends to the type's existing Preferences and nothing here
							// clears them first, so the caller decides whether a repeated run is
							// acceptable.
							if(preferenceType != null) preferenceType.Preferences.add(preferenceResponse);


						}
						// The result carries the whole response array, including preferences that
						// found no type above.
						listener.onOperationComplete(new OperationResult(GetPreferencesOperation.this, response.value));
					}
				},
				getErrorListener(listener),
				requestHeaders);

		// Uses the queue passed to the constructor, not one looked up from the application.
		mRequestQueue.add(preferencesRequest2);
	}

	@SuppressWarnings("unused")
	class PreferenceResponse implements Serializable
	{
		/**
		 * Matches the "value" array of the OData response envelope, so its name must stay as it
		 * is.
		 */
		Preference2[] value;
	}
}
