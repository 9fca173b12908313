/*
 * Turns a Discount2 into a short price label. format picks one form by priority: percentage off,
 * then amount off, then free, then price and/or points. The helpers convert float fields to whole
 * percents or cents by multiplying by 100 and truncating. Currency text goes through the supplied
 * CurrencyDisplayFormatting with no cinema id, so the default currency is used. Points are
 * formatted by LoyaltySettings.
 */
package nz.co.garlerex.android.movie.abc.formatting;

import android.content.Context;

import com.google.inject.Inject;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;

import unnamed.Discount2;

public class PricingStructureFormatter {
    private LoyaltySettings mLoyaltySettings;

    @Inject
    public PricingStructureFormatter(LoyaltySettings loyaltySettings) {
        mLoyaltySettings = loyaltySettings;
    }

    public String format(Context context, CurrencyDisplayFormatting currencyFormatter, Discount2 discount) {
        String discountPricingDisplay = "";

        if (discount == null) {
            return discountPricingDisplay;
        }

        // Nothing is shown when every pricing field is set
        if (discount.hasPointsCost() && discount.hasPriceToUse() && discount.hasPercentageOff() && discount.hasDollarAmountOff()) {
            return "";
        }

        // Only the first matching branch is shown. For example, a discount with both a percentage
        // and a dollar amount shows just the percentage. If no branch matches, the empty string is
        // returned.
        if (discount.hasPercentageOff()) {
            discountPricingDisplay = formatPercentage(context, discount);
        } else if (discount.hasDollarAmountOff()) {
            discountPricingDisplay = formatAmountOff(context, currencyFormatter, discount);
        } else if (discount.isFree()) {
            discountPricingDisplay = context.getString(R.string.free);
        } else if (discount.hasPointsCost() || discount.hasPriceToUse()) {
            discountPricingDisplay = formatPriceAndPoints(context, currencyFormatter, discount);
        }

        return discountPricingDisplay;
    }

    private String formatPercentage(Context context, Discount2 discount) {
        // The cast truncates. For example, 0.25 becomes 25, and a value just under 0.155 becomes
        // 15 rather than 16.
        int percentageOff = (int) (discount.PercentageOff.floatValue() * 100.0F);
        return String.format(context.getString(R.string.percentage_off_price_label), percentageOff);
    }

    private String formatAmountOff(Context context, CurrencyDisplayFormatting currencyFormatter, Discount2 discount) {
        int amountInCents = (int) (discount.DollarAmountOff.floatValue() * 100.0F);
        // A null cinema id makes the currency formatter use its default currency.
        return String.format(context.getString(R.string.amount_off_price_label), currencyFormatter.formatCurrency(null, amountInCents));
    }

    private String formatPriceAndPoints(Context context, CurrencyDisplayFormatting currencyFormatter, Discount2 discount) {
        // Zero or negative values count as absent. With both values positive the result reads as
        // price, then " + ", then points and the points suffix.
        boolean hasPoints = discount.hasPointsCost() && (discount.PointsCost.floatValue() > 0.0F);
        // The check is done in whole cents, so a price below one cent, such as 0.004, counts as no
        // price. If neither part is present the result is an empty string.
        boolean hasCurrency = discount.hasPriceToUse() && ((int) (discount.PriceToUse.floatValue() * 100.0F) > 0);

        StringBuilder stringBuilder = new StringBuilder();
        if (hasCurrency) {
            stringBuilder.append(currencyFormatter.formatCurrency(null, (int) (discount.PriceToUse.floatValue() * 100.0F)));
        }
        if (hasCurrency && hasPoints) {
            stringBuilder.append(" + ");
        }
        if (hasPoints) {
            stringBuilder.append(mLoyaltySettings.getFormattedPoints(discount.PointsCost.floatValue()))
                         .append(context.getString(R.string.price_label_points_suffix));
        }
        return stringBuilder.toString();
    }
}
