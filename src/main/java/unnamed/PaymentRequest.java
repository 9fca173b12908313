/*
 * Builds the payload that starts an external payment from a user session, client details, customer
 * details and a device registration. The public constructor forwards everything to the private one
 * and fixes the print, note and delivery options. The private constructor then groups the flat
 * arguments into nested StartExternalPaymentRequest objects. The customer and print objects are
 * not kept as fields; they are reachable only through the order completion info. All fields are
 * final, so an instance is fully set up once its constructor returns.
 */
package unnamed;

import nz.co.garlerex.android.framework.service.requests.StartExternalPaymentRequest;

public class PaymentRequest {
    private final boolean AutoCompleteOrder;
    private final DeviceRegistration NotificationInfo;
    private final StartExternalPaymentRequest.ExternalPaymentInfo ExternalPaymentInfo;
    private final StartExternalPaymentRequest.OrderCompletionInfo OrderCompletionInfo;
    private final String OptionalClientName;
    /**
     * Client name, id and class are stored exactly as passed, and null passes straight through.
     */
    private final String OptionalClientId;
    private final String OptionalClientClass;
    private final String UserSessionId;

    public PaymentRequest(String userSessionId,
                          boolean autoCompleteOrder,
                          String clientName,
                          String clientId,
                          String clientClass,
                          String alternateReference,
                          String unpSig,
                          boolean punchingEnabled,
                          String firstname,
                          String lastname,
                          String email,
                          String phoneNumber,
                          String phoneAreaPrefix,
                          String country,
                          DeviceRegistration notificationInfo) {
        // Argument order matters here: the seven literals fill enablePrinting, printName, copies,
        // isConfirmationReceipt, orderNote, isDeliveryRequired and deliveryCode. So every request
        // built this way has printing off with zero copies, no confirmation receipt, no note and
        // no delivery.
        this(userSessionId,
                autoCompleteOrder,
                clientName,
                clientId,
                clientClass,
                alternateReference,
                unpSig,
                punchingEnabled,
                firstname,
                lastname,
                email,
                phoneNumber,
                phoneAreaPrefix,
                country,
                false,
                null,
                0,
                false,
                null,
                false,
                null,
                notificationInfo);
    }


    /**
     * Private, so callers can reach it only through the public constructor, which decides all the
     * print and delivery values.
     */
    private PaymentRequest(String userSessionId,
                           boolean autoCompleteOrder,
                           String clientName,
                           String clientId,
                           String clientClass,
                           String alternateReference,
                           String unpSig,
                           boolean punchingEnabled,
                           String firstname,
                           String lastname,
                           String email,
                           String phoneNumber,
                           String phoneAreaPrefix,
                           String country,
                           boolean enablePrinting,
                           String printName,
                           int copies,
                           boolean isConfirmationReceipt,
                           String orderNote,
                           boolean isDeliveryRequired,
                           String deliveryCode,
                           DeviceRegistration notificationInfo) {

        this.UserSessionId = userSessionId;
        this.AutoCompleteOrder = autoCompleteOrder;
        this.OptionalClientName = clientName;
        this.OptionalClientId = clientId;
        this.OptionalClientClass = clientClass;

        // The alternate reference, signature and punching flag go into the payment info object
        // that this class holds directly as a field.
        this.ExternalPaymentInfo = new StartExternalPaymentRequest.ExternalPaymentInfo(alternateReference, unpSig, punchingEnabled);
        StartExternalPaymentRequest.CustomerInfo customerInfo = new StartExternalPaymentRequest.CustomerInfo(firstname, lastname, email, phoneNumber, phoneAreaPrefix, country);
        // Print settings are always created, even when printing is disabled, so
        // OrderCompletionInfo never receives a null settings object from this constructor.
        StartExternalPaymentRequest.PrintSettings printSettings = new StartExternalPaymentRequest.PrintSettings(enablePrinting, printName, copies, isConfirmationReceipt);
        this.OrderCompletionInfo = new StartExternalPaymentRequest.OrderCompletionInfo(customerInfo, printSettings, orderNote, isDeliveryRequired, deliveryCode);

        this.NotificationInfo = notificationInfo;
    }
}
