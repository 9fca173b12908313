/*
 * Builds Google Wallet requests and helps locate the Android Pay app. Amounts are converted from
 * cents to micros to two-decimal dollar strings using BigDecimal. Line items carry per-item
 * prices, while the cart total comes from the payment presenter's balance in cents. The masked and
 * full requests build their carts the same way, and the full and status-notification requests
 * carry a Google transaction id supplied by the caller.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.LineItem;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.NotifyTransactionStatusRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentPresenter;
import nz.co.garlerex.android.movie.abc.models.OrderItem;

import unnamed.Logger;

/**
 * Construct requests to the google wallet API
 */
public class WalletUtil {

    /**
     * This package id is used for the launch intent, the store page link and the installed check.
     */
    private static final String ANDROID_PAY_APP_PACKAGE_ID = "com.google.android.apps.walletnfcrel";
    /**
     * One dollar is a million micros, so one cent is 10000 micros.
     */
    private static final BigDecimal MICROS = new BigDecimal(1000000d);

    private WalletUtil() {
    }

    public static MaskedWalletRequest createMaskedWalletRequest(
            final Context context, final PaymentPresenter paymentPresenter, final List<OrderItem> orderItems, final String androidPayPublicKey) {

        // Tokenization type 2: network token
        PaymentMethodTokenizationParameters params = PaymentMethodTokenizationParameters.newBuilder()
                .setPaymentMethodTokenizationType(2)
                .addParameter("publicKey", androidPayPublicKey)
                .build();

        return createMaskedWalletRequest(context, paymentPresenter, orderItems, params);
    }

    private static MaskedWalletRequest createMaskedWalletRequest(
            final Context context, final PaymentPresenter paymentPresenter, final List<OrderItem> orderItems, final PaymentMethodTokenizationParameters params) {

        final List<LineItem> lineItems = buildLineItems(orderItems);
        // The total is taken from the remaining balance in cents, not summed from the line items.
        final String cartTotalFromTotalPriceInCents = getCartTotalFromTotalPriceInCents(paymentPresenter.getPartialPayments().getBalanceCents());

        return MaskedWalletRequest.newBuilder()
                .setMerchantName(context.getString(R.string.merchant_name))
                .setPhoneNumberRequired(true)
                .setShippingAddressRequired(false)
                .setCurrencyCode("USD")
                .setEstimatedTotalPrice(cartTotalFromTotalPriceInCents)
                .setCart(Cart.newBuilder()
                        .setCurrencyCode("USD")
                        .setTotalPrice(cartTotalFromTotalPriceInCents)
                        .setLineItems(lineItems)

                        .build())
                .setPaymentMethodTokenizationParameters(params)
                .build();
    }

    private static List<LineItem> buildLineItems(final List<OrderItem> orderItems) {
        final List<LineItem> lineItems = new ArrayList<>();
        for (OrderItem orderItem : orderItems) {
            // The item's price is the line total and the unit price is that divided by the
            // quantity. 250 cents gives 2500000 micros, which gives "2.50".
            final String priceInDollars = toDollars(toMicros(orderItem.priceInCents));
            // The price string is divided by the quantity to two places with HALF_EVEN rounding,
            // so 2500 cents for quantity 3 gives "25.00" / 3 = "8.33". A quantity of zero makes
            // the divide throw ArithmeticException.
            final String unitPriceInDollars = formatCartTotal(new BigDecimal(priceInDollars)
                    .divide(new BigDecimal(orderItem.quantity), 2, RoundingMode.HALF_EVEN));
            final LineItem lineItem = LineItem.newBuilder()
                    .setCurrencyCode("USD")
                    .setDescription(orderItem.name)
                    .setQuantity(String.valueOf(orderItem.quantity))
                    .setRole(LineItem.Role.REGULAR)
                    .setUnitPrice(unitPriceInDollars)
                    .setTotalPrice(priceInDollars)
                    .build();
            lineItems.add(lineItem);
        }
        return lineItems;
    }

    /**
     * Adds up every line's total, then formats the sum to two decimals.
     */
    private static String calculateCartTotal(final List<LineItem> lineItems) {
        BigDecimal cartTotal = BigDecimal.ZERO;
        for (LineItem lineItem : lineItems) {
            cartTotal = calculateCartTotal(cartTotal, lineItem);
        }
        return formatCartTotal(cartTotal);
    }

    private static BigDecimal calculateCartTotal(BigDecimal cartTotal, LineItem lineItem) {
        BigDecimal lineItemTotal;
        // When a line has no total price, the line total is its unit price times its quantity, so
        // "8.33" with quantity 3 counts as 24.99.
        if (lineItem.getTotalPrice() == null) {
            lineItemTotal = new BigDecimal(lineItem.getUnitPrice()).multiply(new BigDecimal(lineItem.getQuantity()));
        } else {
            lineItemTotal = new BigDecimal(lineItem.getTotalPrice());
        }

        return cartTotal.add(lineItemTotal);
    }

    private static String formatCartTotal(final BigDecimal cartTotal) {
        // HALF_EVEN rounds ties to the even digit, so 2.345 becomes 2.34 and 2.355 becomes 2.36.
        return cartTotal.setScale(2, RoundingMode.HALF_EVEN).toString();
    }

    /**
     * Routes the balance through the same line-total path as real items, so 1234 cents becomes
     * 12340000 micros, then "12.34".
     */
    private static String getCartTotalFromTotalPriceInCents(long totalInCents) {
        long totalInMicros = toMicros(totalInCents);
        String totalPriceString = toDollars(totalInMicros);
        LineItem totalLineItem = LineItem.newBuilder().setTotalPrice(totalPriceString).build();
        return formatCartTotal(calculateCartTotal(BigDecimal.ZERO, totalLineItem));
    }

    public static FullWalletRequest createFullWalletRequest(final PaymentPresenter paymentPresenter, final List<OrderItem> orderItems, final String googleTransactionId) {
        final List<LineItem> lineItems = buildLineItems(orderItems);
        String cartTotalFromTotalPriceInCents = getCartTotalFromTotalPriceInCents(paymentPresenter.getPartialPayments().getBalanceCents());

        return FullWalletRequest.newBuilder()
                .setGoogleTransactionId(googleTransactionId)
                .setCart(Cart.newBuilder()
                        .setCurrencyCode("USD")
                        .setTotalPrice(cartTotalFromTotalPriceInCents)
                        .setLineItems(lineItems)
                        .build())
                .build();
    }

    public static Intent getOpenAndroidPayIntent(final Context context) {
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // The package manager returns null when the app is not installed or has no launcher
        // activity.
        Intent intent = packageManager.getLaunchIntentForPackage(ANDROID_PAY_APP_PACKAGE_ID);
        if (intent == null) {
            // Without a launchable app, this falls back to the app's store details page.
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + ANDROID_PAY_APP_PACKAGE_ID));
        }
        // NEW_TASK lets the wallet app or the store open as its own task, and this method never
        // returns null.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean isAndroidPayInstalledAndEnabled(final PackageManager packageManager) {
        return isAppInstalledAndEnabled(packageManager, ANDROID_PAY_APP_PACKAGE_ID);
    }

    private static boolean isAppInstalledAndEnabled(PackageManager pm, String uri) {
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package; the enabled flag
            // then separates installed-but-disabled apps from usable ones.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = pm.getApplicationInfo(uri, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("Android Pay not installed");
            installed = false;
        } catch (Exception e) {
            Logger.logError(e, "");
            installed = false;
        }
        return installed;
    }

    public static NotifyTransactionStatusRequest createNotifyTransactionStatusRequest(final String googleTransactionId, final int transactionStatus) {
        return NotifyTransactionStatusRequest.newBuilder()
                .setGoogleTransactionId(googleTransactionId)
                .setStatus(transactionStatus)
                .build();
    }

    /**
     * Convert amount in micros to dollars with two decimals, e.g. micros: 1 = 0.000001 dollars
     */
    private static String toDollars(long amountInMicros) {
        // Dividing by a power of ten always terminates, so the plain divide cannot throw; setScale
        // then rounds, for example 12345 micros gives 0.012345, then "0.01".
        return new BigDecimal(amountInMicros)
                .divide(MICROS)
                .setScale(2, RoundingMode.HALF_EVEN)
                .toString();
    }

    static String formatPrice(Context context, long priceInCents) {
        long micros = toMicros(priceInCents);
        // The amount is passed to the format string as dollars in a double, so 250 cents gives
        // 2500000 micros, then 2.5.
        return context.getString(R.string.android_pay_price, micros / 1000000d);
    }

    private static long toMicros(long cents) {
        // 1 cent is 10000 micros, so 250 cents gives 2500000.
        return cents * 10000;
    }

}
