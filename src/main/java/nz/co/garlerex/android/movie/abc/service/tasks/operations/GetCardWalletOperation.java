/*
 * Loads the current user session's saved card wallet and replaces the stored card wallet data with
 * it. executeAsync takes the endpoint from the inherited getUrl, builds a GetCardWalletRequest
 * carrying the user session id, and queues it on the application's Volley queue. The response
 * callback checks the service result code. On OK it turns every returned card into a
 * saved-credit-card WalletCard, stores the list and reports completion. Any other code reports a
 * server failure and leaves the stored wallet untouched, while transport failures go through the
 * inherited error listener.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.framework.service.requests.GetCardWalletRequest;
import nz.co.garlerex.android.framework.service.responses.GetCardWalletResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CardWalletData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.models.WalletCard;
import nz.co.garlerex.android.movie.abc.models.WalletCard.WalletCardType;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.GetCardWalletVolleyRequest;

import unnamed.CardWalletDetails;
import unnamed.ErrorCode2;

/**
 * Retrieve card wallet data.
 */
@Deprecated
public class GetCardWalletOperation extends WalletOperation {
  final DataProvider dataProvider;
  private final UserSessionProvider userSessionProvider;
  private final ConnectivitySettings connectivitySettings;

  public GetCardWalletOperation(VistaApplication vistaApplication,
                                DataProvider dataProvider,
                                UserSessionProvider userSessionProvider,
                                ConnectivitySettings connectivitySettings) {
    super(vistaApplication, connectivitySettings);

    this.dataProvider = dataProvider;
    this.userSessionProvider = userSessionProvider;
    this.connectivitySettings = connectivitySettings;
  }

  @Override
  public void executeAsync(final OperationCompletionListener listener, List<OperationResult> dependencyResults) {
    String url = getUrl();

    // RequestFactory fills the request from the connectivity settings, and the session id is added
    // afterwards, read from the session provider at execution time.
    GetCardWalletRequest request = RequestFactory.create(GetCardWalletRequest.class,
            connectivitySettings);
    request.UserSessionId = this.userSessionProvider.getUserSessionId();

    RequestQueue queue = getVistaApplication().getVolleyProvider().getRequestQueue();

    queue.add(new GetCardWalletVolleyRequest(url, request,
            new Response.Listener<GetCardWalletResponse>() {
              @Override
              public void onResponse(GetCardWalletResponse response) {

                if (response.ResultCode == ErrorCode2.OK) {
                  CardWalletData cardWalletData = dataProvider.getCardWalletData();

                  List<WalletCard> walletCards = new ArrayList<WalletCard>();
                  // A null card list is treated as an empty wallet: the stored data is still
                  // replaced, with an empty list, and completion is still reported.
                  if (response.Cards != null) {
                    for (CardWalletDetails cardWalletDetails : response.Cards) {
                      // Each card keeps its access token, masked number and expiry, and its type
                      // is always SavedCreditCard.
                      walletCards.add(new WalletCard(WalletCardType.SavedCreditCard,
                                                     cardWalletDetails.AccessToken,
                                                     cardWalletDetails.MaskedCardNumber,
                                                     cardWalletDetails.CardExpiry));
                    }
                  }

                  cardWalletData.setData(walletCards);

                  listener.onOperationComplete();
                } else {
                  // No result object is passed, so the caller learns only that the server rejected
                  // the call, not which code it returned.
                  listener.onOperationFailure(TaskSuccessState.FailedServerError);
                }
              }
            }, getErrorListener(listener)));
  }
}
