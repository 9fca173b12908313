/*
 * Builds display text for concession products: a price label, and "save" texts taken from each
 * product's discount type. When a discount or a from-price is shown, the label's text around the
 * price is made smaller. For alternate parents, the label uses the lowest alternate price. The
 * best-discount text picks the discounted child with the largest gap between retail and discount
 * price. The private apply helper adds the size span that formatPriceLabel uses for its shrunk
 * text.
 */
package nz.co.garlerex.android.movie.abc.ui.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import java.util.regex.Pattern
import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.feature.application.StringResources
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting
import unnamed.AlternateItem
import unnamed.Product
import unnamed.SaleItem

fun Product.formatPriceLabel(stringResources: StringResources, currencyDisplayFormatting: CurrencyDisplayFormatting, cinemaId: String): CharSequence? {
    val isDiscountParent = this as? SaleItem
    val isAlternateParent: Boolean = isDiscountParent?.isAlternateParent ?: false
    // Alternate parents are priced from their lowest alternate price. Other products need a
    // non-null priceInCents before the showPrice check below is reached.
    val localPrice = currencyDisplayFormatting.formatCurrency(cinemaId, (if (isAlternateParent) isDiscountParent!!.lowestAlternatePrice else priceInCents!!).toLong())

    val hasDiscount = hasDiscount()
    val multiplePriceInfo = isAlternateParent && !isDiscountParent!!.isChildrenHaveSamePrice
    // Only non-alternate products with showPrice false get no label. An alternate parent always
    // gets one.
    if ((!isAlternateParent && !showPrice)) {
        return null
    } else if (!hasDiscount && !multiplePriceInfo) {
        return localPrice
    } else { // discounted items and alternate parents with differing child prices use different label texts
        val string = stringResources.getString(if (hasDiscount && !isAlternateParent) R.string.dd_price_offer else R.string.dd_price_from, localPrice)
        // The price is quoted so its symbols and dots match literally. The three groups split the
        // text into before, price and after, e.g. "From $4.50 each" gives "From ", "$4.50" and "
        // each".
        val localPriceSearcher = Pattern.quote(localPrice)
        val tokens = Regex("(.*)(" + localPriceSearcher + ")(.*)").find(string)

        // shrink the text before and after the price
        val result = SpannableString(string)
        // If nothing matches, the text stays unstyled, because apply ignores null ranges.
        apply(result, tokens?.groups?.get(1)?.range)
        apply(result, tokens?.groups?.get(3)?.range)
        return result
    }
}

fun Product.getDiscountText(stringResources: StringResources, currencyDisplayFormatting: CurrencyDisplayFormatting, cinemaId: String): String? {
    return when (this.discountInfo?.DiscountType) {
        // amount saved against the retail price
        1 -> {
            // The saving is retail minus sale price in cents, e.g. 1200 - 950 formats 250 cents.
            return stringResources.getString(R.string.dd_save_amount, currencyDisplayFormatting.formatCurrency(cinemaId, (retailPriceInCents - priceInCents).toLong()))
        }
        // percentage off
        2 -> {
            // DiscountValue is rounded half up to a whole percent, e.g. 12.5 gives "13%".
            return stringResources.getString(
                R.string.dd_save_amount,
                "${mathRound(discountInfo!!.DiscountValue)}%"
            )
        }
        // discount value as a currency amount
        3 -> {
            return stringResources.getString(R.string.dd_save_amount, currencyDisplayFormatting.formatCurrency(cinemaId, discountInfo!!.DiscountValue.toLong()))
        }
        else -> null
    }
}

fun Product.getBestDiscountText(stringResources: StringResources, currencyDisplayFormatting: CurrencyDisplayFormatting, cinemaId: String): String? =
    when {
        this is SaleItem && this.isAlternateParent -> {
            // Children are ranked by retail price minus discount price, with missing values
            // counted as 0, so the largest saving wins. With no discounted child the result is
            // null.
            this.AlternateItems
                .filter { it.hasDiscount() }
                .sortedByDescending { (it.retailPriceInCents ?: 0) - (it.discountInfo?.PriceToUseInCents ?: 0) }
                .firstOrNull()
                ?.getDiscountText(stringResources, currencyDisplayFormatting, cinemaId)
        }
        else -> getDiscountText(stringResources, currencyDisplayFormatting, cinemaId)
    }


// discount type 0 is a points discount
val Product.hasPointsCost: Boolean
    get() {
        return when (this) {
            is SaleItem -> (DiscountAvailable?.DiscountType == 0)
            is AlternateItem -> (DiscountAvailable?.DiscountType == 0)
            else -> false
        }
    }

private fun mathRound(value: Double): Int = Math.round(value).toInt()

private fun apply(string: SpannableString, range: IntRange?) {
    // Empty ranges are skipped. IntRange.last is inclusive, so it gets +1 to serve as the span's
    // exclusive end.
    if (range != null && range.count() > 0) {
        string.setSpan(
            RelativeSizeSpan(0.875f),
            range.first,
            range.last + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
