/*
 * Asynchronous payment operations returning jdeferred promises whose type parameters are the
 * resolved value, the failure type and a String progress value. Starting an external payment and
 * fetching card wallets fail with ServiceError, while finishing an external payment and paying by
 * external wallet fail with PaymentError.
 */
package nz.co.garlerex.android.movie.abc.feature.payments;

import java.util.Map;

import nz.co.garlerex.android.framework.service.requests.GetCardWalletRequest;
import nz.co.garlerex.android.framework.service.requests.StartExternalPaymentRequest;
import nz.co.garlerex.android.framework.service.responses.GetCardWalletResponse;
import nz.co.garlerex.android.movie.abc.appservice.ServiceError;
import nz.co.garlerex.android.movie.abc.feature.payments.models.ExternalWalletPaymentResult;
import nz.co.garlerex.android.movie.abc.models.Booking;

import org.jdeferred.Promise;

import unnamed.StandardCheckoutResult;

public interface IPaymentService {
    Promise<StandardCheckoutResult, ServiceError, String> startExternalPayment(StartExternalPaymentRequest.ExternalPaymentInfo externalPaymentInfo);

    /**
     * Takes no arguments and resolves with the resulting Booking.
     */
    Promise<Booking, PaymentError, String> finishExternalPayment();

    Promise<GetCardWalletResponse, ServiceError, String> getExternalCardWallet(GetCardWalletRequest.ExternalWalletParameters externalWalletParameters);

    Promise<GetCardWalletResponse, ServiceError, String> getLoyaltyCardWallet();

    /**
     * The wallet type, token and merchant id are plain strings, and customValues carries extra
     * key-value pairs alongside them.
     */
    Promise<ExternalWalletPaymentResult, PaymentError, String> externalWalletPayment(String externalWalletType, String externalWalletToken, String externalWalletMerchantId, Map<String, String> customValues);
}
