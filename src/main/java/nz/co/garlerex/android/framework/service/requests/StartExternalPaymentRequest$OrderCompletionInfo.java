package nz.co.garlerex.android.framework.service.requests;

/**
 * Groups the customer, print and language settings for order completion; any of the object
 * arguments may be null and are kept as given.
 */
public class StartExternalPaymentRequest$OrderCompletionInfo {
    private final StartExternalPaymentRequest$CustomerInfo CustomerInfo;
    private final StartExternalPaymentRequest$PrintSettings PrintSettings;
    private final String BookingNotes;
    private final boolean UseAlternateLanguage;
    private final String UserLanguageTag;

    public StartExternalPaymentRequest$OrderCompletionInfo(final StartExternalPaymentRequest$CustomerInfo customerInfo, final StartExternalPaymentRequest$PrintSettings printSettings,
                                 final String bookingNotes, final boolean useAlternateLanguage, final String userLanguageTag) {
        this.CustomerInfo = customerInfo;
        this.PrintSettings = printSettings;
        this.BookingNotes = bookingNotes;
        this.UseAlternateLanguage = useAlternateLanguage;
        this.UserLanguageTag = userLanguageTag;
    }
}
