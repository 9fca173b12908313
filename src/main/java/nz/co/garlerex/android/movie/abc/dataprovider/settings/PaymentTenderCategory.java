package nz.co.garlerex.android.movie.abc.dataprovider.settings;

/**
 * Tender categories; this enum has no parse method.
 */
public enum PaymentTenderCategory {
    /**
     * Credit cards as payment options.
     */
    CREDIT,
    /**
     * Debit cards as payment options.
     */
    DEBIT,
    SVS,
    LOYALTY
}
