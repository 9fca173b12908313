/*
 * Result of confirming an order, holding member balances, order identifiers, web payment data,
 * print streams, payment details and loyalty point costs. The static helpers search print streams
 * for keyed values: getBarcode prefers the booking id from the identifiers, and getSeatInfo takes
 * the first non-empty seat info. mapLegacyToNew builds an instance from a
 * ConfirmOrderResponseLegacy. It copies the result codes, balances, identifiers, print streams and
 * point costs, parsing the numeric identifiers from strings. The nested LoyaltyPointsCost is
 * immutable, while MemberBalance is a mutable bean.
 */
package nz.co.garlerex.android.framework.service.responses;

import android.text.TextUtils;

import java.util.List;

import unnamed.ErrorCode2;
import unnamed.PaymentDetails;
import unnamed.PrintDetails;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class ConfirmOrderResponse extends Response {

    private String ErrorDescription;
    private ConfirmOrderResponse.MemberBalance[] MemberBalances;
    private ConfirmOrderResponse$OrderIdentifiers OrderIdentifiers;
    private ConfirmOrderResponse$OrderWebPaymentData OrderWebPaymentData;
    private PrintDetails[] PrintStreams;
    private List<PaymentDetails> paymentInfoList;

    private ConfirmOrderResponse.LoyaltyPointsCost[] loyaltyPointsCost;

    /**
     * Delegates to the static overload using this response's own identifiers and print streams.
     */
    public String getBarcode() {
        return getBarcode(OrderIdentifiers, PrintStreams);
    }

    /**
     * A non-null VistaBookingId wins outright, even when empty. Otherwise the print streams are
     * scanned in order and the first non-empty "bcdBooking" value is returned. For example, null
     * identifiers and streams [empty, one yielding "ABC"] give "ABC". Returns null when nothing
     * matches.
     */
    public static String getBarcode(final ConfirmOrderResponse$OrderIdentifiers orderIdentifiers,
                                    final PrintDetails[] printDetails) {
        String result = null;
        if (orderIdentifiers != null && orderIdentifiers.getVistaBookingId() != null) {
            result = orderIdentifiers.getVistaBookingId();
        } else if (printDetails != null && printDetails.length > 0) {
            for (final PrintDetails printDetail : printDetails) {
                if (!TextUtils.isEmpty(printDetail.PrintStream)) {
                    result = StringUtils2.extractValues(printDetail.PrintStream, "bcdBooking");
                    if (!TextUtils.isEmpty(result)) {
                        return result;
                    }
                }
            }
            // Resets result so that an empty value left from the last extraction is returned as
            // null rather than as an empty string.
            result = null;
        }
        return result;
    }

    public String getErrorDescription() {
        return ErrorDescription;
    }

    /**
     * Returns the Result field inherited from Response, which setResult also writes.
     */
    @Override
    public ErrorCode2 getResult() {
        return Result;
    }

    public ConfirmOrderResponse$OrderIdentifiers getOrderIdentifiers() {
        return OrderIdentifiers;
    }

    public ConfirmOrderResponse$OrderWebPaymentData getOrderWebPaymentData() {
        return OrderWebPaymentData;
    }

    public ConfirmOrderResponse.MemberBalance[] getMemberBalances() {
        return MemberBalances;
    }

    public PrintDetails[] getPrintStreams() {
        return PrintStreams;
    }

    public void setResult(final ErrorCode2 result) {
        this.Result = result;
    }

    public void setErrorDescription(final String errorDescription) {
        this.ErrorDescription = errorDescription;
    }

    public void setMemberBalances(final ConfirmOrderResponse.MemberBalance[] memberBalances) {
        this.MemberBalances = memberBalances;
    }

    public void setOrderIdentifiers(final ConfirmOrderResponse$OrderIdentifiers orderIdentifiers) {
        this.OrderIdentifiers = orderIdentifiers;
    }

    public void setOrderWebPaymentData(final ConfirmOrderResponse$OrderWebPaymentData orderWebPaymentData) {
        this.OrderWebPaymentData = orderWebPaymentData;
    }

    public void setPrintStreams(final PrintDetails[] printStreams) {
        this.PrintStreams = printStreams;
    }

    /**
     * Returns the first non-empty "txtSeatInfo" value found across the print streams in order.
     * Unlike getBarcode, it returns an empty string rather than null when the array is null, empty
     * or has no match.
     */
    public static String getSeatInfo(final PrintDetails[] printDetails) {
        if (printDetails != null && printDetails.length > 0) {
            for (final PrintDetails printDetail : printDetails) {
                final String stream = printDetail.PrintStream;
                if (!TextUtils.isEmpty(stream)) {
                    final String seatInfo = StringUtils2.extractValues(stream, "txtSeatInfo");
                    if (!TextUtils.isEmpty(seatInfo)) {
                        return seatInfo;
                    }
                }
            }
        }
        return "";
    }

    public List<PaymentDetails> getPaymentInfoList() {
        return paymentInfoList;
    }

    public void setPaymentInfoList(final List<PaymentDetails> paymentInfoList) {
        this.paymentInfoList = paymentInfoList;
    }

    /**
     * Returns the PaymentTokenType of the first payment entry that StringUtils.isBlank rejects, or
     * an empty string when the list is null, empty or holds no such entry.
     */
    public  String getPaymentTokenType() {
        if (paymentInfoList != null && !paymentInfoList.isEmpty()) {
            for (final PaymentDetails paymentDetails : getPaymentInfoList()) {
                if (!StringUtils.isBlank(paymentDetails.PaymentTokenType)) {
                    return paymentDetails.PaymentTokenType;
                }
            }
        }
        return "";
    }

    public ConfirmOrderResponse.LoyaltyPointsCost[] getLoyaltyPointsCost() {
        return loyaltyPointsCost;
    }

    /**
     * Builds a new-style response from a legacy one, which must be non-null. ErrorDescription is
     * set to null. Client id, completion flag, user session id, web payment data and the payment
     * info list are left unset, so getPaymentTokenType on the result returns an empty string.
     */
    public static ConfirmOrderResponse mapLegacyToNew(final ConfirmOrderResponseLegacy legacyResponse) {
        final ConfirmOrderResponse confirmOrderResponse = new ConfirmOrderResponse();
        confirmOrderResponse.setResult(legacyResponse.Result);
        confirmOrderResponse.ExtendedResultCode = legacyResponse.ExtendedResultCode;
        confirmOrderResponse.setErrorDescription(null);
        confirmOrderResponse.setMemberBalances(legacyResponse.BalanceList);
        final ConfirmOrderResponse$OrderIdentifiers orderIdentifiers = new ConfirmOrderResponse$OrderIdentifiers();
        orderIdentifiers.CinemaId = legacyResponse.CinemaID;
        orderIdentifiers.VistaBookingId = legacyResponse.VistaBookingId;
        // The legacy numbers are strings parsed with Integer.valueOf: "1234" becomes 1234, null
        // stays null, and a non-numeric string such as "12a" throws NumberFormatException.
        orderIdentifiers.VistaBookingNumber = legacyResponse.VistaBookingNumber != null ? Integer.valueOf(legacyResponse.VistaBookingNumber) : null;
        orderIdentifiers.VistaTransNumber = legacyResponse.VistaTransNumber != null ? Integer.valueOf(legacyResponse.VistaTransNumber) : null;
        confirmOrderResponse.setOrderIdentifiers(orderIdentifiers);
        confirmOrderResponse.setPrintStreams(legacyResponse.PrintStreamCollection);
        // Sizes the array to the legacy array's length, or 0 when that is null, so
        // loyaltyPointsCost is never null after mapping. Each PointsBalance is then copied field
        // by field.
        confirmOrderResponse.loyaltyPointsCost = new ConfirmOrderResponse.LoyaltyPointsCost[legacyResponse.LoyaltyPointsCost == null? 0 : legacyResponse.LoyaltyPointsCost.length];
        for (int i = 0; i < confirmOrderResponse.loyaltyPointsCost.length; i++) {
            confirmOrderResponse.loyaltyPointsCost[i] = new ConfirmOrderResponse.LoyaltyPointsCost(
                    legacyResponse.LoyaltyPointsCost[i].BalanceTypeId,
                    legacyResponse.LoyaltyPointsCost[i].BalanceTypeName,
                    legacyResponse.LoyaltyPointsCost[i].Points
            );
        }
        return confirmOrderResponse;
    }

    /**
     * Immutable record of points spent from one balance type, set only through the constructor.
     */
    public static class LoyaltyPointsCost {
        private final long balanceTypeId;
        private final String balanceTypeName;
        private final double points;

        public LoyaltyPointsCost(final long balanceTypeId, final String balanceTypeName, final double points) {
            this.balanceTypeId = balanceTypeId;
            this.balanceTypeName = balanceTypeName;
            this.points = points;
        }

        public long getBalanceTypeId() {
            return this.balanceTypeId;
        }

        public String getBalanceTypeName() {
            return this.balanceTypeName;
        }

        public double getPoints() {
            return this.points;
        }
    }

    /**
     * Mutable bean for one loyalty balance; RedemptionRate is a boxed Float and may be null,
     * unlike the double point fields.
     */
    public static class MemberBalance {
        private String BalanceTypeID;
        private String Name;
        private String Message;
        private double PointsRemaining;
        private double LifetimePointsBalanceDisplay;
        private boolean IsDefault;
        private String NameAlt;
        private List<ConfirmOrderResponse$Translation> NameTranslations;
        private Float RedemptionRate;

        public String getBalanceTypeID() {
            return BalanceTypeID;
        }

        public String getName() {
            return Name;
        }

        public String getMessage() {
            return Message;
        }

        public double getPointsRemaining() {
            return PointsRemaining;
        }

        public double getLifetimePointsBalanceDisplay() {
            return LifetimePointsBalanceDisplay;
        }

        /**
         * Checked by ConfirmOrderResponseLegacy.getDefaultMemberBalance to pick the default
         * balance.
         */
        public boolean isDefault() {
            return IsDefault;
        }

        public String getNameAlt() {
            return NameAlt;
        }

        public List<ConfirmOrderResponse$Translation> getNameTranslations() {
            return NameTranslations;
        }

        public Float getRedemptionRate() {
            return RedemptionRate;
        }

        public void setBalanceTypeID(final String balanceTypeID) {
            this.BalanceTypeID = balanceTypeID;
        }

        public void setName(final String name) {
            this.Name = name;
        }

        public void setMessage(final String message) {
            this.Message = message;
        }

        public void setPointsRemaining(final double pointsRemaining) {
            this.PointsRemaining = pointsRemaining;
        }

        public void setLifetimePointsBalanceDisplay(final double lifetimePointsBalanceDisplay) {
            this.LifetimePointsBalanceDisplay = lifetimePointsBalanceDisplay;
        }

        public void setIsDefault(final boolean isDefault) {
            this.IsDefault = isDefault;
        }

        public void setNameAlt(final String nameAlt) {
            this.NameAlt = nameAlt;
        }

        public void setNameTranslations(final List<ConfirmOrderResponse$Translation> nameTranslations) {
            this.NameTranslations = nameTranslations;
        }

        public void setRedemptionRate(final Float redemptionRate) {
            this.RedemptionRate = redemptionRate;
        }
    }
}
