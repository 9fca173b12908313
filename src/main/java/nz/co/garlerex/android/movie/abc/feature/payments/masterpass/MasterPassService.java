/*
 * Implements IMasterPassService by wrapping IPaymentService calls and tagging each one with the
 * payment method name and the shared return URL from WebPaymentActivity. The wallet call is
 * post-processed with a DoneFilter, so callers always get a list. The payment calls hand back the
 * underlying promises unchanged. The express-checkout and completion checks read only settings and
 * the URL, with no server call.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.framework.service.requests.GetCardWalletRequest.ExternalWalletParameters;
import nz.co.garlerex.android.framework.service.requests.StartExternalPaymentRequest.ExternalPaymentInfo;
import nz.co.garlerex.android.framework.service.responses.GetCardWalletResponse;
import nz.co.garlerex.android.movie.abc.appservice.ServiceError;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.feature.payments.IPaymentService;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentError;
import nz.co.garlerex.android.movie.abc.feature.payments.WebPaymentActivity;
import nz.co.garlerex.android.movie.abc.feature.payments.models.ExternalWalletPaymentResult;
import nz.co.garlerex.android.movie.abc.models.Booking;

import org.jdeferred.DoneFilter;
import org.jdeferred.Promise;

import com.google.inject.Inject;
import unnamed.CardWalletDetails;
import unnamed.StandardCheckoutResult;

/**
 * MasterPass through the ticketing server's wallet and external payment calls: the wallet lists
 * the saved MasterPass cards, express checkout pays with one of them, and standard checkout opens
 * the redirect page, whose return URL is then settled from the order details.
 */
public class MasterPassService implements IMasterPassService {
    /**
     * Sent as the payment method with every wallet and payment request here. MasterPassComponent
     * also uses it as the CardType of the payment it builds.
     */
    public static final String PAYMENT_METHOD = "MasterPass";

    private final IPaymentService paymentService;
    private final PaymentSettings paymentSettings;

    @Inject
    public MasterPassService(IPaymentService paymentService, PaymentSettings paymentSettings) {
        this.paymentService = paymentService;
        this.paymentSettings = paymentSettings;
    }

    @Override
    public boolean isExpressCheckoutAllowed() {
        // Only the enabled setting is read here. Unlike MasterPassImpl, this check ignores the
        // order total.
        return paymentSettings.getPaymentMasterPassEnabled();
    }

    @Override
    public Promise<List<CardWalletDetails>, ServiceError, String> getExternalCardWallet() {
        ExternalWalletParameters parameters = new ExternalWalletParameters();
        parameters.PaymentMethod = PAYMENT_METHOD;

        return paymentService.getExternalCardWallet(parameters)
                .then(new DoneFilter<GetCardWalletResponse, List<CardWalletDetails>>() {
                    @Override
                    public List<CardWalletDetails> filterDone(GetCardWalletResponse response) {
                        // A missing card list is an empty wallet.
                        return response.Cards == null
                                ? new ArrayList<CardWalletDetails>()
                                : new ArrayList<CardWalletDetails>(response.Cards);
                    }
                });
    }

    @Override
    public Promise<ExternalWalletPaymentResult, PaymentError, String> startExpressCheckoutPayment(String cardId) {
        // Pays with the chosen card directly, using the shared return URL and an empty map of
        // extra parameters.
        return paymentService.externalWalletPayment(PAYMENT_METHOD, cardId, WebPaymentActivity.KNOWN_RETURN_URL, new HashMap<String, String>());
    }

    @Override
    public Promise<StandardCheckoutResult, ServiceError, String> startStandardCheckoutPayment() {
        // Gives the same return URL as express checkout, which is the prefix that
        // isRedirectPaymentCompleted and MasterPassActivity look for.
        return paymentService.startExternalPayment(new ExternalPaymentInfo(PAYMENT_METHOD, WebPaymentActivity.KNOWN_RETURN_URL, false));
    }

    @Override
    public boolean isRedirectPaymentCompleted(Uri uri) {
        // A prefix test, the same as in MasterPassActivity. A null URI or any other page counts as
        // not completed, while a return URL with query parameters appended still counts.
        return uri != null && uri.toString().startsWith(WebPaymentActivity.KNOWN_RETURN_URL);
    }

    @Override
    public Promise<Booking, PaymentError, String> finishRedirectPayment(Uri uri) {
        // Finishing asks the payment service to complete the external payment, which resolves to
        // the booking.
        return paymentService.finishExternalPayment();
    }
}
