/*
 * Answers three availability questions, each stricter than the one before it. isSupported checks
 * the device's package manager. isEnabled adds the payment setting and a non-empty public key.
 * isAllowed adds a positive order total.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.content.Context;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;

import com.google.common.base.Strings;
import com.google.inject.Inject;

public class AndroidPayImpl implements AndroidPay {

    private final Context context;
    private final PaymentSettings paymentSettings;
    private final OrderPricing pricing;

    @Inject
    public AndroidPayImpl(Context context, PaymentSettings paymentSettings, OrderPricing pricing) {
        this.context = context;
        this.paymentSettings = paymentSettings;
        this.pricing = pricing;
    }

    @Override
    public boolean isSupported() {
        return WalletUtil.isAndroidPayInstalledAndEnabled(context.getPackageManager());
    }

    @Override
    public boolean isEnabled() {
        // A null or empty public key turns Android Pay off even when the setting is on and the
        // device supports it.
        return paymentSettings.isAndroidPayEnabled() && isSupported()
                && !Strings.isNullOrEmpty(paymentSettings.getAndroidPayPublicKey());
    }

    @Override
    public boolean isAllowed() {
        // The order total, fee included, is checked first, so an order totalling 0 cents is
        // refused without the device or settings being checked. An order of 1 cent with every
        // setting in place is allowed.
        return pricing.getOrderTotalInCentsIncludingFee() > 0 && isEnabled();
    }
}
