/*
 * Sends a list of MemberActivity items to the loyalty service's member/activity/add endpoint and
 * reports the outcome to an OperationCompletionListener. The constructor stores the queue, the
 * connectivity settings and the items. executeAsync builds the URL from the host URL, serialises a
 * body with getRequestBodyJson and queues an AddMemberActivityVolleyRequest. The response's
 * ResponseCode decides between onOperationComplete and onOperationFailure, and transport errors go
 * to the listener built by the inherited getErrorListener. Results from earlier operations are not
 * used.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.AddMemberActivityRequest;
import nz.co.garlerex.android.framework.service.responses.AddMemberActivityResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.AddMemberActivityVolleyRequest;

import unnamed.ErrorCode;
import unnamed.GsonSerializer;
import unnamed.MemberActivity;

public class AddMemberActivityOperation extends ServiceOperation {
    private final List<MemberActivity> mItems;

    private final RequestQueue mRequestQueue;

    private final ConnectivitySettings mConnectivitySettings;

    public AddMemberActivityOperation(VistaApplication vistaApplication, RequestQueue requestQueue, ConnectivitySettings connectivitySettings,
                                      List<MemberActivity> items) {
        super(vistaApplication);

        // Only the request queue is checked, so a missing queue fails here at construction rather
        // than later inside executeAsync when the request is added.
        if (requestQueue == null) {
            throw new IllegalArgumentException("Request queue required");
        }

        mConnectivitySettings = connectivitySettings;
        mItems = items;
        mRequestQueue = requestQueue;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> previousResults) {
        // Despite its name, appVersion holds the host URL. The endpoint path is appended as is, so
        // a host URL ending in a slash gives a double slash.
        final String appVersion = mConnectivitySettings.getHostUrl();
        String url = appVersion+"/WSVistaWebClient/RESTLoyalty.svc/member/activity/add";

        AddMemberActivityVolleyRequest request = new AddMemberActivityVolleyRequest(url, getRequestBodyJson(),

                new Response.Listener<AddMemberActivityResponse>() {
                    @Override
                    public void onResponse(AddMemberActivityResponse addMemberActivityResponse) {
                        // Only ErrorCode.OK counts as success, and any other code becomes
                        // FailedBadData. Both outcomes carry the response code in the
                        // OperationResult.
                        if (addMemberActivityResponse.ResponseCode == ErrorCode.OK) {
                            listener.onOperationComplete(new OperationResult(
                                    AddMemberActivityOperation.this, addMemberActivityResponse.ResponseCode));
                        } else {
                            listener.onOperationFailure(TaskSuccessState.FailedBadData, new OperationResult(
                                    AddMemberActivityOperation.this, addMemberActivityResponse.ResponseCode));
                        }
                    }
                },
                getErrorListener(listener));
        mRequestQueue.add(request);
    }

    private String getRequestBodyJson() {
        // The body starts from RequestFactory, which is given the connectivity settings, and only
        // Items is filled in here.
        AddMemberActivityRequest requestBody = (AddMemberActivityRequest) RequestFactory.create(AddMemberActivityRequest.class, mConnectivitySettings);

        // With a null list, Items stays as the factory created it. An empty list gives an empty
        // array.
        if (mItems != null) {
            requestBody.Items = mItems.toArray(new MemberActivity[mItems.size()]);
        }

        return GsonSerializer.toJson(requestBody);
    }
}
