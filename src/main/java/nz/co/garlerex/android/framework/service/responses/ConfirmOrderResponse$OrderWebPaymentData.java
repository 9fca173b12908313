/*
 * Web payment details of a confirmed order; only PaymentStatus is public and drives the success
 * check.
 */
package nz.co.garlerex.android.framework.service.responses;

public class ConfirmOrderResponse$OrderWebPaymentData {
    private int AttemptNumber;
    private String BankService;
    private String CardExpiryMonth;
    private String CardExpiryYear;
    private String CardNumber;
    private String CardType;
    private String CustomerName;
    private String CustomerPhone;
    private boolean HasCheckedSendSMS;
    private String LoyaltyCardNumber;
    public String PaymentStatus;
    private String Token;
    private String UserId;
    private String VistaTransRef;

    /**
     * A null status fails, and so does "F" in either case; any other status counts as success, for
     * example "P" returns true.
     */
    public boolean isSuccess() {
        return PaymentStatus != null && !PaymentStatus.equalsIgnoreCase("F");
    }
}
