/*
 * Describes a wallet payment outcome in one of two shapes: a redirect URL with a return URL, or a
 * completed booking, each carrying transientData. The constructor used sets the other shape's
 * fields to null, so checking which fields are null tells the two apart.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

import java.util.Map;

import nz.co.garlerex.android.movie.abc.models.Booking;

public class ExternalWalletPaymentResult
{
    public final Booking completedBooking;

    public final String paymentRedirectUrl;
    public final String returnUrl;

    public final Map<String, String> transientData;

    public ExternalWalletPaymentResult(final String paymentRedirectUrl, final String returnUrl, final Map<String, String> transientData)
    {
        this.paymentRedirectUrl = paymentRedirectUrl;
        this.returnUrl = returnUrl;
        this.transientData = transientData;

        completedBooking = null;
    }

    public ExternalWalletPaymentResult(final Booking completedBooking, final Map<String, String> transientData)
    {
        this.completedBooking = completedBooking;
        this.transientData = transientData;

        paymentRedirectUrl = null;
        returnUrl = null;
    }
}
