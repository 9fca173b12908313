/*
 * Derives fee behaviour from the configured service fee in cents, where a nonzero value marks fees
 * as inclusive and is also the override amount. getFeeMessage picks a message text, fills in the
 * formatted fee and parses the result as HTML.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import android.text.Html;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;

import com.google.inject.Inject;
import unnamed.StringUtils;

public class FeeServiceImpl implements FeeService {

    private final StringResources resources;
    private final PaymentSettings settings;
    private final CurrencyDisplayFormatting currencyDisplayFormatting;

    @Inject
    public FeeServiceImpl(StringResources resources,
                          PaymentSettings settings,
                          CurrencyDisplayFormatting currencyDisplayFormatting) {
        this.resources = resources;
        this.settings = settings;
        this.currencyDisplayFormatting = currencyDisplayFormatting;
    }

    @Override
    public boolean isFeeInclusive() {
        // Zero cents means not inclusive; any other value, including a negative one, means
        // inclusive.
        return settings.getServiceFeeInCents() != 0;
    }

    @Override
    public long getFeeOverride() {
        return settings.getServiceFeeInCents();
    }

    @Override
    public CharSequence getFeeMessage(String currencyCode, long fee) {
        String feeMessage;
        // Only the inclusive case tries the configured message first; both branches fall back to
        // the same excludes-fee resource.
        if(isFeeInclusive()) {
            feeMessage = settings.getServiceFeeMessage();
            if(StringUtils.isEmpty(feeMessage)) {
                feeMessage = resources.getString(R.string.popup_fee_confirm_excludes_fee);
            }
        }
        else {
            feeMessage = resources.getString(R.string.popup_fee_confirm_excludes_fee);
        }
        // The chosen text is a format string that takes the formatted fee as its single argument,
        // then it is parsed as HTML so markup in the message is rendered.
        return Html.fromHtml(String.format(feeMessage, getFormattedFee(currencyCode, fee)));
    }

    private String getFormattedFee(String currencyCode, long fee) {
        return currencyDisplayFormatting.formatCurrency(currencyCode, fee);
    }
}
