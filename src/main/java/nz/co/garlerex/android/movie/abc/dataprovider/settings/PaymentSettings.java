/*
 * Declares payment configuration: the chosen method and which wallets are enabled, currency
 * symbol, service fee and its message, order time limit and timer, and gift card, loyalty point
 * and card verification options.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public interface PaymentSettings {

    String getAndroidPayPublicKey();

    String getCreditDisabledMessage();

    String getCurrencySymbol();

    /**
     * Seconds here, unlike the payment timeout in ConnectivitySettings, which is in milliseconds.
     */
    int getOrderTimeLimitInSeconds();

    boolean getPaymentAlipayEnabled();

    boolean getPaymentMasterPassEnabled();

    PaymentMethod getPaymentMethod();

    String getPaymentWeChatAppId();

    boolean getPaymentWeChatEnabled();

    int getServiceFeeInCents();

    String getServiceFeeMessage();

    String getWebPaymentProvider();

    boolean isAndroidPayEnabled();

    boolean isCreditCardExpiryUsed();

    boolean isGiftCardPaymentEnabled();

    boolean isGiftCardPinVisible();

    boolean isLoyaltyPointPaymentEnabled();

    boolean isShowOrderTimer();

    boolean isUseCvn();

}
