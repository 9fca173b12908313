/*
 * Promise-based operations for the two MasterPass paths. For express checkout it lists the wallet
 * and pays with a saved card. For standard checkout it starts a redirect payment and finishes it
 * after the page returns. MasterPassService implements it on top of the payment service.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

import android.net.Uri;

import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.ServiceError;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentError;
import nz.co.garlerex.android.movie.abc.feature.payments.models.ExternalWalletPaymentResult;
import nz.co.garlerex.android.movie.abc.models.Booking;

import org.jdeferred.Promise;

import unnamed.CardWalletDetails;
import unnamed.StandardCheckoutResult;

/**
 * MasterPass calls against the ticketing server.
 */
public interface IMasterPassService {

    boolean isExpressCheckoutAllowed();

    Promise<List<CardWalletDetails>, ServiceError, String> getExternalCardWallet();

    /**
     * cardId is a saved card's id, which WalletCardView holds as the card's access token.
     */
    Promise<ExternalWalletPaymentResult, PaymentError, String> startExpressCheckoutPayment(String cardId);

    Promise<StandardCheckoutResult, ServiceError, String> startStandardCheckoutPayment();

    /**
     * True when the redirect page came back to the return URL, so the server holds the outcome.
     */
    boolean isRedirectPaymentCompleted(Uri uri);

    Promise<Booking, PaymentError, String> finishRedirectPayment(Uri uri);
}
