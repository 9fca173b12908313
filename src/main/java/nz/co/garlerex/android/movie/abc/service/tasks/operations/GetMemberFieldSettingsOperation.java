/*
 * Fetches the member field settings for the app's configured POS type, caches them in
 * PreferenceData and reports them to the caller. executeAsync adds posType to the OData function
 * query and queues a Volley GET; the success callback stores the parsed settings and then
 * completes the listener. The class overrides getErrorListener so that an HTTP 404 is not a
 * failure. In that case a fresh default MemberFieldSettings2 is stored and reported as success.
 * Every other error is mapped to a TaskSuccessState and reported through onOperationFailure.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import unnamed.HttpServiceClient;
import unnamed.ODataQuery;
import unnamed.MemberFieldSettings2;

public class GetMemberFieldSettingsOperation extends ServiceOperation {

    private final RequestQueue mRequestQueue;
    /**
     * Unlike the sibling operations this keeps AppSettings, because it needs the POS type as well
     * as the OData URL.
     */
    private final AppSettings mSettings;
    final PreferenceData mPreferenceData;

    public GetMemberFieldSettingsOperation(VistaApplication application,
                                           RequestQueue requestQueue,
                                           AppSettings appSettings,
                                           PreferenceData preferenceData ) {
        super(application);

        mRequestQueue = requestQueue;
        mSettings = appSettings;
        mPreferenceData = preferenceData;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> results) {
        String oDataUrl = mSettings.getODataUrl();
        HttpServiceClient client = new HttpServiceClient(oDataUrl,
                "2.0");

        ODataQuery query = client.createQuery(MemberFieldSettings2.class, "GetMemberFieldSettings");

        // posType is passed as a quoted string literal
        String posType = String.format("'%s'", mSettings.getPosType());
        // Example: a POS type of X is sent as 'X', wrapped in single quotes by the format call
        // above.
        query.addParameter("posType", posType);

        String url = query.getUrl();
        HashMap<String, String> params = query.getParams();

        // getErrorListener resolves to the override below, so its 404 handling applies to this
        // request.
        mRequestQueue.add( new VistaVolleyGetRequest<>(url, MemberFieldSettings2.class,
                new Response.Listener<MemberFieldSettings2>() {
                    @Override
                    public void onResponse(MemberFieldSettings2 response) {
                        // save preferences;
                        mPreferenceData.setMemberFieldSettings(response);

                        listener.onOperationComplete(new OperationResult(GetMemberFieldSettingsOperation.this, response));
                    }
                }, getErrorListener(listener), params)
        );
    }

    @Override
    protected Response.ErrorListener getErrorListener(final OperationCompletionListener listener) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                TaskSuccessState state;
                // A null networkResponse means no HTTP response came back, so no status code can
                // be read.
                if (error.networkResponse == null) {
                    state = TaskSuccessState.FailedNetworkError;
                } else if (error.networkResponse.statusCode == 200) {
                    state = TaskSuccessState.FailedServerError;
                } else if (error.networkResponse.statusCode == 404) {
                    // The empty settings object replaces any cached settings, so later reads see
                    // the defaults, not stale data.
                    MemberFieldSettings2 newLoyaltySettings = new MemberFieldSettings2();
                    mPreferenceData.setMemberFieldSettings(newLoyaltySettings);
                    listener.onOperationComplete(new OperationResult(GetMemberFieldSettingsOperation.this, newLoyaltySettings));
                    // Returning here keeps the 404 case from also calling onOperationFailure
                    // below.
                    return;
                } else {
                    state = TaskSuccessState.FailedNetworkError;
                }
                listener.onOperationFailure(state);
            }
        };
    }
}
