/*
 * Looks up the balance of one gift card through the data REST service. The card number is appended
 * as the last path segment of a GET URL, and the request goes on the injected queue, which the
 * constructor requires to be non-null. A non-OK response code is reported as bad data, with the
 * code attached. An OK response has its expiry tidied and is returned whole in the
 * OperationResult, together with its code.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.List;

import nz.co.garlerex.android.framework.service.responses.GetGiftCardBalanceResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.GetGiftCardBalanceVolleyRequest;

import unnamed.ErrorCode2;

/**
 * Operation that fetches the specified gift card balance.
 */
public class GetGiftCardBalanceOperation
    extends ServiceOperation {

    private final ConnectivitySettings mConnectivitySettings;
    private final RequestQueue mRequestQueue;
    private final String mCardNumber;

    public GetGiftCardBalanceOperation(VistaApplication vistaApplication,
                                       RequestQueue requestQueue,
                                       ConnectivitySettings connectivitySettings,
                                       String cardNumber) {
        super(vistaApplication);
        // Only the queue is checked; the settings and the card number are not validated here.
        if (requestQueue == null) {
            throw new IllegalArgumentException("Request queue required");
        }

        this.mConnectivitySettings = connectivitySettings;
        this.mRequestQueue = requestQueue;
        this.mCardNumber = cardNumber;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> dependencyResults) {
        String url = mConnectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTData.svc" +
            "/" + "gift-cards" +
            "/" + "balance" +
            "/" + mCardNumber;

        GetGiftCardBalanceVolleyRequest volleyRequest = new GetGiftCardBalanceVolleyRequest(
            url,
            new Response.Listener<GetGiftCardBalanceResponse>() {
                @Override
                public void onResponse(GetGiftCardBalanceResponse response) {
            // The failure result carries the response code, so callers can tell which error the
            // service returned.
            if (response.ResponseCode != ErrorCode2.OK) {
              listener.onOperationFailure(
                  TaskSuccessState.FailedBadData,
                  new OperationResult(GetGiftCardBalanceOperation.this,
                  response.ResponseCode));
            } else {
              // An expiry in or before year 1900 is cleared to null, so a year of 1900 becomes
              // null while 1901 is kept; callers then see no expiry for such cards.
              if (response.CardExpiry != null && response.CardExpiry.getYear() <= 1900) {
                response.CardExpiry = null;
              }
              OperationResult operationResult = new OperationResult(GetGiftCardBalanceOperation.this,
                  response.ResponseCode, response);
              listener.onOperationComplete(operationResult);
            }
          }
        }, getErrorListener(listener));

        mRequestQueue.add(volleyRequest);
    }

}
