/*
 * Sends a remove-card-from-wallet request for one card access token and, on an OK result, drops
 * the matching card from the wallet list read from the data provider. It builds its own
 * RemoveCardFromWalletVolleyRequest and puts it on the application's Volley queue rather than
 * using a constructor-supplied queue, and it routes transport errors through getErrorListener. The
 * request combines the session id from the user session provider, the token given at construction
 * and the loyalty member id from ServiceFactory member storage.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.Response;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.RemoveCardFromWalletRequest;
import nz.co.garlerex.android.framework.service.responses.RemoveCardFromWalletResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.ServiceFactory;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CardWalletData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.models.WalletCard;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.RemoveCardFromWalletVolleyRequest;

import unnamed.ErrorCode2;

public class RemoveCardOperation extends WalletOperation {
    /**
     * Identifies the card both in the request and when searching the local wallet list.
     */
    final String mCardAccessToken;

    final DataProvider dataProvider;
    private final ConnectivitySettings connectivitySettings;
    private final UserSessionProvider userSessionProvider;

    public RemoveCardOperation(VistaApplication application,
                               DataProvider dataProvider,
                               ConnectivitySettings connectivitySettings,
                               UserSessionProvider userSessionProvider,
                               String accessToken) {
        super(application, connectivitySettings);

        this.dataProvider = dataProvider;
        this.connectivitySettings = connectivitySettings;
        this.userSessionProvider = userSessionProvider;
        mCardAccessToken = accessToken;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> operationHistory) {
        String url = getUrl();
        final RemoveCardFromWalletRequest removeCardRequest = RequestFactory.create(RemoveCardFromWalletRequest.class, connectivitySettings);
        removeCardRequest.UserSessionId = userSessionProvider.getUserSessionId();
        removeCardRequest.AccessToken = mCardAccessToken;
        removeCardRequest.MemberId = ServiceFactory.INSTANCE.getMemberStorage().getLoyaltyMemberId();

        RemoveCardFromWalletVolleyRequest request = new RemoveCardFromWalletVolleyRequest(
                url,
                removeCardRequest,
                new Response.Listener<RemoveCardFromWalletResponse>() {
                    @Override
                    public void onResponse(RemoveCardFromWalletResponse removeCardFromWalletResponse) {
                        // Any result code other than OK reports FailedServerError and leaves the
                        // local list untouched.
                        if (removeCardFromWalletResponse.ResultCode  == ErrorCode2.OK) {
                            CardWalletData cardWalletData = dataProvider.getCardWalletData();

                            List<WalletCard> walletCards = null;
                            // With no wallet data available, walletCards stays null, the local
                            // removal is skipped and the operation still reports completion.
                            try {
                                walletCards= cardWalletData.getData();
                            } catch (NoDataAvailableException e) {
                            // Do nothing
                            }
                            if (walletCards != null) {
                                WalletCard removedCard = null;
                                // Stops at the first card whose access token equals the stored
                                // one; a card with a null token never matches. Finding and
                                // removing are separate steps so the list is not changed during
                                // the for-each loop, which would throw
                                // ConcurrentModificationException.
                                for (WalletCard card : walletCards) {
                                    if (mCardAccessToken.equals(card.getAccessToken())) {
                                        removedCard = card;
                                        break;
                                    }
                                }
                                if (removedCard != null) {
                                    // Removes from the list object returned by getData; if no card
                                    // matched, the list is unchanged.
                                    walletCards.remove(removedCard);
                                }
                            }

                            // Completion is reported whether or not a local card was found, as
                            // long as the server answered OK.
                            listener.onOperationComplete();
                        } else {
                            listener.onOperationFailure(TaskSuccessState.FailedServerError);
                        }
                    }
                },
                getErrorListener(listener));
        getVistaApplication().getVolleyProvider().getRequestQueue().add(request);
    }
}
