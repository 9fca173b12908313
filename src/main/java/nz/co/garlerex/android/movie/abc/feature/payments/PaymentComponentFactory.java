/*
 * Finds or creates the payment fragment for a tag, where the tag both picks the component class
 * and serves as the fragment manager's tag. A fragment already registered under the tag is
 * returned unchanged. Otherwise a new component is built, added into the given container and
 * committed. Unknown tags, and wallet tags without a WalletCard extra, yield null and add nothing.
 */
package nz.co.garlerex.android.movie.abc.feature.payments;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import nz.co.garlerex.android.movie.abc.androidpay.AndroidPayComponent;
import nz.co.garlerex.android.movie.abc.feature.apppayment.ui.AlipayPaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.apppayment.ui.WeChatPaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.CreditCardPaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.GiftCardPaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.LoyaltyCardPaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PointsPaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.WalletCardComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.WebPaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.ui.MasterPassComponent;
import nz.co.garlerex.android.movie.abc.models.WalletCard;

public class PaymentComponentFactory {
    /**
     * Every tag except WALLET_CARD_COMPONENT_TAG is compared exactly. That one is matched with
     * contains, so distinct tags such as "walletCard_1" and "walletCard_2" give one fragment per
     * card.
     */
    public final static String CREDIT_CARD_COMPONENT_TAG = "creditCard";
    public final static String GIFT_CARD_COMPONENT_TAG = "giftCard";
    public final static String ANDROID_PAY_TAG="androidPay";
    public final static String MASTERPASS_TAG="masterPass";
    public final static String WEB_PAYMENT_COMPONENT_TAG = "webPayment";
    public final static String WE_CHAT_COMPONENT_TAG = "weChatPayment";
    public final static String ALIPAY_COMPONENT_TAG = "alipayPayment";
    public final static String WALLET_CARD_COMPONENT_TAG = "walletCard_";
    public final static String LOYALTY_CARD_COMPONENT_TAG = "loyaltyCard";
    public final static String PAY_WITH_POINTS_COMPONENT_TAG = "payWithPoints";

    public static PaymentComponent getPaymentComponent(String tag, FragmentManager fragmentManager, @IdRes int containerViewId, Object extras) {
    	// The cast means a fragment under this tag that is not a PaymentComponent throws
    	// ClassCastException.
    	PaymentComponent paymentFragment = (PaymentComponent) fragmentManager.findFragmentByTag(tag);

        // An existing fragment is returned without extras being applied; extras are only read when
        // a new wallet card component is built.
        if (paymentFragment == null) {

        	// This check stands outside the else-if chain below. For its tag none of the later
        	// branches match, so the component it creates is kept.
        	if(tag.equals(ANDROID_PAY_TAG)) {
        		paymentFragment = new AndroidPayComponent();
        	}
        	if(tag.equals(MASTERPASS_TAG)) {
        		paymentFragment = new MasterPassComponent();
        	}
            else if (tag.equals(WEB_PAYMENT_COMPONENT_TAG)) {
                paymentFragment = new WebPaymentComponent();
            }
            else if (tag.equals(CREDIT_CARD_COMPONENT_TAG)) {
                paymentFragment = new CreditCardPaymentComponent();
            }
            else if (tag.equals(WE_CHAT_COMPONENT_TAG)) {
                paymentFragment = new WeChatPaymentComponent();
            }
            else if (tag.equals(ALIPAY_COMPONENT_TAG)) {
                paymentFragment = new AlipayPaymentComponent();
            }
            else if (tag.contains(WALLET_CARD_COMPONENT_TAG)) {
                if (extras != null && extras instanceof WalletCard) {
                    paymentFragment = WalletCardComponent.newInstance((WalletCard)extras);
                }
            }
            else if (tag.equals(LOYALTY_CARD_COMPONENT_TAG)) {
                paymentFragment = new LoyaltyCardPaymentComponent();
            }
            else if (tag.equals(PAY_WITH_POINTS_COMPONENT_TAG)) {
                paymentFragment = new PointsPaymentComponent();
            }
            else if (tag.equals(GIFT_CARD_COMPONENT_TAG)) {
            	paymentFragment = new GiftCardPaymentComponent();
            }

            // Null here means no branch matched, so nothing is added and the caller receives null.
            if (paymentFragment != null) {
                commitNewFragment(paymentFragment, tag, fragmentManager, containerViewId);
            }
        }

        return paymentFragment;
    }

    /**
     * commit schedules the add rather than running it at once, so the fragment attaches on a later
     * pass of the main thread while the caller already holds the instance. commit throws
     * IllegalStateException once the host activity has saved its state.
     */
    private static void commitNewFragment(PaymentComponent paymentFragment, String tag, FragmentManager fragmentManager, int containerViewId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerViewId, paymentFragment, tag);
        transaction.commit();
    }
}
