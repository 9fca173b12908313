/*
 * Public fields with no logic; the constructor passes the client pair on to ClientRequest.
 * ReturnPrintStream, PerformPayment and OptionalReturnMemberBalances start false. The customer
 * fields, the payments and NotificationInfo stay null until set.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.DeviceRegistration;
import unnamed.PaymentDetails;

/**
 * Request body of POST /order/payment: pays for and completes the order of the user session.
 */
public class ConfirmOrderRequest extends ClientRequest {
    public String UserSessionId;
    public String OptionalMemberId;
    public String CustomerName;
    public String CustomerEmail;
    public String CustomerPhone;
    public String CustomerZipCode;
    public String PrintTemplateName;
    public boolean ReturnPrintStream;
    public boolean PerformPayment;
    public boolean OptionalReturnMemberBalances;
    public PaymentDetails[] PaymentInfoCollection;
    public DeviceRegistration NotificationInfo;

    public ConfirmOrderRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}
