package nz.co.garlerex.android.framework.service.requests;

/**
 * Print options for the completed order; PrintStreamType is a boxed Integer, so null stays
 * distinct from zero.
 */
public class StartExternalPaymentRequest$PrintSettings {
    private final boolean GeneratePrintStream;
    private final String PrintTemplateName;
    private final Integer PrintStreamType;
    private final boolean GenerateConcessionVoucherPrintStream;

    public StartExternalPaymentRequest$PrintSettings(final boolean generatePrintStream, final String printTemplateName, final Integer printStreamType,
                           final boolean generateConcessionVoucherPrintStream) {
        this.GeneratePrintStream = generatePrintStream;
        this.PrintTemplateName = printTemplateName;
        this.PrintStreamType = printStreamType;
        this.GenerateConcessionVoucherPrintStream = generateConcessionVoucherPrintStream;
    }
}
