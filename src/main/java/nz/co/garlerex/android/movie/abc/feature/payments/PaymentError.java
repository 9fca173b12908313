/*
 * Carries a payment failure as a ServiceError, with an optional payment-specific reason and extra
 * string data for the caller.
 */
package nz.co.garlerex.android.movie.abc.feature.payments;

import java.util.Map;

import nz.co.garlerex.android.movie.abc.appservice.ServiceError;

import unnamed.ErrorCode2;

public class PaymentError extends ServiceError {

    /**
     * Set only by the first constructor; the other two leave it null, so readers must check for
     * null.
     */
    public final Type extendedType;
    public final Map<String, String> transientData;

    public enum Type {
        PaymentDeclined,
        OrderNotCompleted,
        BookingNotCreated
    }

    public PaymentError(Type extendedType, String message, Map<String, String> transientData) {
        // A payment-specific reason always maps to the business error type.
        super(ServiceError.Type.BusinessError, message);
        this.extendedType = extendedType;
        this.transientData = transientData;
    }

    public PaymentError(ServiceError.Type type, String message, Map<String, String> transientData) {
        super(type, message);
        this.extendedType = null;
        this.transientData = transientData;
    }

    public PaymentError(ErrorCode2 errorCode, String message, Map<String, String> transientData) {
        super(errorCode, message);
        this.extendedType = null;
        this.transientData = transientData;
    }

}
