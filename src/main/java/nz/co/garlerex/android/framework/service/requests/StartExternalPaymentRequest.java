/*
 * Request payload for starting an external payment. The outer request carries the user session,
 * the payment method details, an auto-complete flag and the details used to complete the order;
 * the client id and client session id go to ClientRequest. The nested types are plain holders,
 * fixed once their constructors run. OrderCompletionInfo bundles a CustomerInfo, a PrintSettings,
 * booking notes and language choices. ExternalPaymentInfo carries the payment method, return URL,
 * in-app flag and optional connector parameters.
 */
package nz.co.garlerex.android.framework.service.requests;

import java.util.List;
import unnamed.KeyValuePair;

public class StartExternalPaymentRequest extends ClientRequest {
    public String UserSessionId;
    public StartExternalPaymentRequest.ExternalPaymentInfo ExternalPaymentInfo;
    /**
     * Primitive flag, so it is false unless the caller sets it.
     */
    public boolean AutoCompleteOrder;
    public StartExternalPaymentRequest.OrderCompletionInfo OrderCompletionInfo;

    public StartExternalPaymentRequest(final String clientId, final String clientSessionId) {
        super(clientId, clientSessionId);
    }

    /**
     * Customer contact details for order completion, held in final fields set only through the
     * constructor.
     */
    public static class CustomerInfo {
        private final String Email;
        private final String Phone;
        private final String Name;
        private final String ZipCode;
        private final String PickupName;
        private final String OptionalMemberId;

        public CustomerInfo(final String email, final String phone, final String name,
                              final String zipCode, final String pickupName, final String optionalMemberId) {
            this.Email = email;
            this.Phone = phone;
            this.Name = name;
            this.ZipCode = zipCode;
            this.PickupName = pickupName;
            this.OptionalMemberId = optionalMemberId;
        }
    }

    /**
     * Payment method, return URL and in-app flag, plus optional key/value parameters for the
     * payment connector.
     */
    public static class ExternalPaymentInfo {
        public final String PaymentMethod;
        public final String ReturnUrl;
        public final boolean IsInAppPayment;
        public final List<KeyValuePair> PaymentConnectorParameters;

        /**
         * Leaves PaymentConnectorParameters null rather than an empty list, so code reading it
         * must handle null.
         */
        public ExternalPaymentInfo(final String paymentMethodId, final String returnUrl, final boolean isInAppPayment) {
            PaymentMethod = paymentMethodId;
            ReturnUrl = returnUrl;
            IsInAppPayment = isInAppPayment;
            PaymentConnectorParameters = null;
        }

        /**
         * Stores the caller's list reference as given, so later changes the caller makes to that
         * list show through here.
         */
        public ExternalPaymentInfo(final String paymentMethodId, final String returnUrl, final boolean isInAppPayment,
                                     final List<KeyValuePair> paymentConnectorParameters) {
            PaymentMethod = paymentMethodId;
            ReturnUrl = returnUrl;
            IsInAppPayment = isInAppPayment;
            PaymentConnectorParameters = paymentConnectorParameters;
        }
    }

    /**
     * Groups the customer details, print settings, booking notes and language choice, all fixed at
     * construction.
     */
    public static class OrderCompletionInfo {
        private final StartExternalPaymentRequest.CustomerInfo CustomerInfo;
        private final StartExternalPaymentRequest.PrintSettings PrintSettings;
        private final String BookingNotes;
        private final boolean UseAlternateLanguage;
        private final String UserLanguageTag;

        public OrderCompletionInfo(final StartExternalPaymentRequest.CustomerInfo customerInfo, final StartExternalPaymentRequest.PrintSettings printSettings,
                                     final String bookingNotes, final boolean useAlternateLanguage, final String userLanguageTag) {
            this.CustomerInfo = customerInfo;
            this.PrintSettings = printSettings;
            this.BookingNotes = bookingNotes;
            this.UseAlternateLanguage = useAlternateLanguage;
            this.UserLanguageTag = userLanguageTag;
        }
    }

    /**
     * Print options; every field is final and set only by the constructor.
     */
    public static class PrintSettings {
        private final boolean GeneratePrintStream;
        private final String PrintTemplateName;
        /**
         * Boxed Integer, so the stream type can be left null, unlike the two boolean flags, which
         * always hold a value.
         */
        private final Integer PrintStreamType;
        private final boolean GenerateConcessionVoucherPrintStream;

        public PrintSettings(final boolean generatePrintStream, final String printTemplateName, final Integer printStreamType,
                               final boolean generateConcessionVoucherPrintStream) {
            this.GeneratePrintStream = generatePrintStream;
            this.PrintTemplateName = printTemplateName;
            this.PrintStreamType = printStreamType;
            this.GenerateConcessionVoucherPrintStream = generateConcessionVoucherPrintStream;
        }
    }
}
