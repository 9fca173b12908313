/*
 * Shared request codes, intent extra keys and wallet settings used by the Android Pay screens.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

public class AndroidPayConstants {

    /**
     * The two request codes let the payment page and the order summary page tell their own masked
     * wallet results apart.
     */
    public static final int REQUEST_CODE_PAYMENT_ANDROID_PAY_PRESENTER = 1001;

    public static final int REQUEST_CODE_ORDER_SUMMARY_ANDROID_PAY_PRESENTER = 1002;

    /**
     * Passed as the environment to WalletFragmentOptions both here and in ConfirmationActivity.
     */
    public static final int WALLET_ENVIRONMENT = 3;

    public static final String EXTRA_MASKED_WALLET = "EXTRA_MASKED_WALLET";

    public static final String EXTRA_FULL_WALLET = "EXTRA_FULL_WALLET";

    public static final String EXTRA_ACCOUNT_NAME = "EXTRA_ACCOUNT_NAME";

    public static final String CURRENCY_CODE_USD = "USD";
}
