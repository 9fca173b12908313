/*
 * Gets the payment settings and order pricing by injection and works out the answer fresh on every
 * call, so the result follows the current total.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;

import com.google.inject.Inject;

/**
 * MasterPass is allowed when the setting is on and the order costs more than zero cents, fee
 * included.
 */
public class MasterPassImpl implements IMasterPass {

    private final PaymentSettings paymentSettings;
    private final OrderPricing pricing;

    @Inject
    public MasterPassImpl(PaymentSettings paymentSettings, OrderPricing pricing) {
        this.paymentSettings = paymentSettings;
        this.pricing = pricing;
    }

    @Override
    public boolean isAllowed() {
        // The total is checked first, so a free order of 0 cents is refused without reading the
        // setting. A 1-cent order goes on to the setting.
        return pricing.getOrderTotalInCentsIncludingFee() > 0 && paymentSettings.getPaymentMasterPassEnabled();
    }
}
