/*
 * Decides which payment options fit the current order from app settings, the order total, loyalty
 * membership and saved wallet cards, asks PaymentComponentFactory for a component per option, and
 * tracks which one is selected. The button manager must be set before initComponents builds the
 * ordered map, which also restores a saved selection tag from the bundle. updateComponentsState
 * then wires tap listeners and applies the initial selection once component views exist. A tap
 * arrives through onSelected, which reselects across the map, records the tag for
 * onSaveInstanceState and forwards the tap to the outer listener, while cleanup empties the
 * selection state between uses.
 */
package nz.co.garlerex.android.movie.abc.feature.payments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse.MemberBalance;
import nz.co.garlerex.android.movie.abc.androidpay.AndroidPay;
import nz.co.garlerex.android.movie.abc.androidpay.ButtonManager;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CardWalletData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentMethod;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PaymentSummaryComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.IMasterPass;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;
import nz.co.garlerex.android.movie.abc.models.WalletCard;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.utils.MemberBalanceUtils;

import com.google.inject.Inject;
import unnamed.MemberProfile;

public class PaymentComponentManager implements PaymentComponent.OnSelectedListener
{
    /**
     * Keys are option tags, with saved cards keyed per access token, and insertion order in
     * getAvailableComponents is the fallback selection order. Null until initComponents runs.
     */
    private Map<String, PaymentComponent> mComponentMap;

    private PaymentComponent mSelectedPaymentComponent = null;
    /**
     * Bundle key under which onSaveInstanceState writes the selected component's tag and
     * initComponents reads it back.
     */
    private static final String KEY_SELECTED_COMPONENT_TAG = "PaymentComponentManager_mSelectedPaymentComponent";
    /**
     * Tag to select on the next updateComponentsState. It is set from the restored bundle, by
     * onSelected and by selectFirstPaymentOption; null means the first map entry is used.
     */
    private String mPreviousSelectedTag;

    private final CardWalletData mCardWalletData;
    private final LoyaltyService mLoyaltyService;
    private final AppSettings mAppSettings;
    private final IServiceTaskManager mServiceTaskManager;

    private final AndroidPay androidPay;
    private final IMasterPass masterPass;
    private final OrderPricing orderPricing;
    /**
     * Held weakly so this manager does not keep the outer listener reachable; once that object is
     * collected, selections are no longer forwarded.
     */
    private WeakReference<PaymentComponent.OnSelectedListener> paymentComponentOnSelectedListener;
    /**
     * Handed to each component as it is created, so it must be set before initComponents; setting
     * it later does not reach components already in the map.
     */
    private ButtonManager buttonManager;

    @Inject
    public PaymentComponentManager(
            final CardWalletData cardWalletData,
            final LoyaltyService loyaltyService, final AppSettings appSettings,
            final IServiceTaskManager iServiceTaskManager,
            final AndroidPay androidPay,
            final IMasterPass masterPass,
            final OrderPricing orderPricing)
    {
        super();
        mCardWalletData = cardWalletData;
        mLoyaltyService = loyaltyService;
        mAppSettings = appSettings;
        mServiceTaskManager = iServiceTaskManager;

        this.androidPay = androidPay;
        this.masterPass = masterPass;
        this.orderPricing = orderPricing;
    }

    public void setPaymentComponentSelectedListener(final PaymentComponent.OnSelectedListener paymentComponentOnSelectedListener) {
        this.paymentComponentOnSelectedListener = new WeakReference<PaymentComponent.OnSelectedListener>(paymentComponentOnSelectedListener);
    }

    public void initComponents(Bundle savedInstanceState, FragmentManager fragmentManager)
    {
        // Delegates with a container id of 0, which is passed unchanged to
        // PaymentComponentFactory.
        initComponents(savedInstanceState, fragmentManager, 0);
    }

    public void initComponents(Bundle savedInstanceState, FragmentManager fragmentManager, final int containerId)
    {
        // Rebuilds the map on every call, re-checking each option against current settings and the
        // order total.
        mComponentMap = getAvailableComponents(fragmentManager, containerId);
        mPreviousSelectedTag = null;
        if (savedInstanceState != null) {
            // Only the tag survives a restart; the matching component is found again by key in
            // updateComponentsState.
            mPreviousSelectedTag = savedInstanceState.getString(KEY_SELECTED_COMPONENT_TAG);
        }
    }

    public PaymentSummaryComponent initSummary(FragmentManager fragmentManager, final int containerId)
    {
        // Reuses a summary component the FragmentManager already holds under its tag, such as one
        // restored after a configuration change, so a second copy is not added.
        PaymentSummaryComponent summaryComponent = (PaymentSummaryComponent) fragmentManager.findFragmentByTag(PaymentSummaryComponent.TAG);
        if (summaryComponent == null)
        {
            summaryComponent = new PaymentSummaryComponent();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(containerId, summaryComponent, PaymentSummaryComponent.TAG);
            ft.commit();
        }

        return summaryComponent;
    }

    public void updateComponentsState()
    {
        // Counts entries so the first one can be chosen when no previous tag is known.
        int counter = 0;
        for(Iterator<Map.Entry<String, PaymentComponent>> it = mComponentMap.entrySet().iterator(); it.hasNext();)
        {
            final Map.Entry<String, PaymentComponent> mapEntry = it.next();
            final String tag = mapEntry.getKey();
            final PaymentComponent component = mapEntry.getValue();

            final View componentView = component.getView();
            if (componentView != null) {
                // Only components with a visible view report taps to this manager; hidden ones get
                // a null listener, and components with no view yet keep whatever listener they
                // had.
                component.setOnSelectedListener(componentView.getVisibility() == View.VISIBLE ? this : null);
            }

            // Selects the entry whose key equals the remembered tag, or the first entry when there
            // is no tag. Example: three entries and a null tag select entry 0 and deselect entries
            // 1 and 2. If a tag is set but matches no key, every entry is deselected.
            if((mPreviousSelectedTag != null && mPreviousSelectedTag.equals(tag)) || (mPreviousSelectedTag == null && counter == 0))
            {
                mSelectedPaymentComponent = component;
                component.select();
                // With a single option there is nothing to choose between, so its radio button is
                // hidden.
                if (mComponentMap.size() == 1) {
                    component.showRadioButton(false);
                }
            }
            else
            {
                component.deselect();
            }
            counter++;
        }
    }

    public void cleanup() {

        if (mComponentMap != null) {
            // The map is emptied rather than nulled, so later loops over it simply do nothing; the
            // button manager and outer listener are kept.
            mComponentMap.clear();
        }

        mSelectedPaymentComponent = null;
        mPreviousSelectedTag = null;
    }


    /**
     * Selects the first visible payment option and deselects the other visible ones.
     */
    public  void selectFirstPaymentOption()
    {
        // Unlike updateComponentsState, components with no view or a hidden view are left
        // untouched, and the chosen tag is remembered for the next updateComponentsState.
        boolean isFirstItem = true;

        for(Iterator<Map.Entry<String, PaymentComponent>> it = mComponentMap.entrySet().iterator(); it.hasNext();)
        {
            final Map.Entry<String, PaymentComponent> mapEntry = it.next();
            final PaymentComponent component = mapEntry.getValue();

            final View componentView = component.getView();
            if (componentView != null && componentView.getVisibility() == View.VISIBLE) {

                if(isFirstItem) {
                    component.select();
                    mSelectedPaymentComponent = component;
                    mPreviousSelectedTag = component.getTag();
                    isFirstItem = false;
                }
                else {
                    component.deselect();
                }
            }
        }
    }

    private Map<String, PaymentComponent> getAvailableComponents(FragmentManager fragmentManager, final int containerId)
    {
        // A LinkedHashMap keeps the order of the checks below, and updateComponentsState falls
        // back to the first entry, so the order of these blocks decides the default option. A
        // repeated key replaces the value but keeps its first position.
        Map<String, PaymentComponent> componentMap = new LinkedHashMap<>();

        // check android pay availablility - disable for 0 value cart
        if (isAndroidPayEnabled()) {
            PaymentComponent paymentComponent = PaymentComponentFactory.getPaymentComponent("androidPay", fragmentManager, containerId, null);
            // The factory may return null for a tag; that option is then left out of the map.
            if(paymentComponent != null){
                paymentComponent.setButtonManager(buttonManager);
                componentMap.put("androidPay", paymentComponent);
            }
        }

        // check masterpass availability
        if (isMasterPassEnabled()) {
            PaymentComponent paymentComponent = PaymentComponentFactory.getPaymentComponent("masterPass", fragmentManager, containerId, null);
            if (paymentComponent != null) {
                paymentComponent.setButtonManager(buttonManager);
                componentMap.put("masterPass", paymentComponent);
            }
        }

        // check if web payment should be enabled
        if(isWebPaymentEnabled())
        {
            PaymentComponent paymentComponent = PaymentComponentFactory.getPaymentComponent("webPayment", fragmentManager, containerId, null);
            if(paymentComponent != null){
                paymentComponent.setButtonManager(buttonManager);
                componentMap.put("webPayment", paymentComponent);
            }
        }

        if(isCreditCardEnabled())
        {
            PaymentComponent paymentComponent = PaymentComponentFactory.getPaymentComponent("creditCard", fragmentManager, containerId, null);
            if(paymentComponent != null){
                paymentComponent.setButtonManager(buttonManager);
                componentMap.put("creditCard", paymentComponent);
            }
        }

        // check saved cards (disable for 0 value cart)
        if (orderPricing.getOrderTotalInCentsIncludingFee() != 0)
        {
            // May be empty when the wallet has not been loaded yet; see getSavedCards.
            List<WalletCard> cards = this.getSavedCards();
            for (WalletCard savedCard: cards)
            {
                String tagForSavedCard = "walletCard_" + savedCard.getAccessToken();
                PaymentComponent paymentComponent = PaymentComponentFactory.getPaymentComponent(tagForSavedCard, fragmentManager, containerId, savedCard);

                if(paymentComponent != null){
                    paymentComponent.setButtonManager(buttonManager);
                    componentMap.put(tagForSavedCard, paymentComponent);
                }
            }
        }

        // check if weChat should be enabled
        if(isWeChatEnabled())
        {
            PaymentComponent paymentComponent = PaymentComponentFactory.getPaymentComponent("weChatPayment", fragmentManager, containerId, null);
            if(paymentComponent != null){
                paymentComponent.setButtonManager(buttonManager);
                componentMap.put("weChatPayment", paymentComponent);
            }
        }

        // Alipay
        if(isAlipayEnabled())
        {
            PaymentComponent paymentComponent = PaymentComponentFactory.getPaymentComponent("alipayPayment", fragmentManager, containerId, null);
            if(paymentComponent != null){
                paymentComponent.setButtonManager(buttonManager);
                componentMap.put("alipayPayment", paymentComponent);
            }
        }

        // if user has valid loyalty card, make it available as a payment method
        if (isLoyaltyCardValidPaymentOption())
        {
            PaymentComponent paymentComponent = PaymentComponentFactory.getPaymentComponent("loyaltyCard", fragmentManager, containerId, null);
            if(paymentComponent != null){
                paymentComponent.setButtonManager(buttonManager);
                componentMap.put("loyaltyCard", paymentComponent);
            }
        }

        if (isPayWithPointsValidPaymentOption())
        {
            PaymentComponent paymentComponent = PaymentComponentFactory.getPaymentComponent("payWithPoints", fragmentManager, containerId, null);
            if(paymentComponent != null){
                paymentComponent.setButtonManager(buttonManager);
                componentMap.put("payWithPoints", paymentComponent);
            }
        }


        if(isGiftCardEnabled())
        {
            PaymentComponent paymentComponent = PaymentComponentFactory.getPaymentComponent("giftCard", fragmentManager, containerId, null);
            if (paymentComponent != null) {
                paymentComponent.setButtonManager(buttonManager);
                componentMap.put("giftCard", paymentComponent);
            }
        }

        return componentMap;
    }

    private boolean isPayWithPointsValidPaymentOption() {

        // The setting is checked first, so the loyalty service is not queried when points payment
        // is off.
        if (!mAppSettings.isLoyaltyPointPaymentEnabled()) {
            return false;
        }

        MemberProfile member = mLoyaltyService.getLoyaltyMember();
        MemberBalance[] memberBalanceList = member != null ? member.BalanceList : null;

        // Picks the default balance from the member's list; null is passed when there is no
        // member.
        MemberBalance balance = MemberBalanceUtils.getDefaultMemberBalance(memberBalanceList);
        // Requires a member, a default balance, a nonzero points count, a redemption rate above 0
        // and a nonzero order total. Example: 1200 points at rate 0.5 on a 1500-cent order passes,
        // while the same balance at rate 0 fails the Float.compare check.
        return member != null && null != balance ?
                balance.getPointsRemaining() != 0.0 &&
                        null != balance.getRedemptionRate() &&
                        Float.compare(balance.getRedemptionRate().floatValue(), 0) > 0 &&
                        orderPricing.getOrderTotalInCentsIncludingFee() != 0
                : false;
    }

    private boolean isAndroidPayEnabled() {
        // Every option check except isMasterPassEnabled also requires a nonzero order total, so a
        // free order can only get that option, and only if it is allowed.
        return androidPay.isAllowed() && orderPricing.getOrderTotalInCentsIncludingFee() != 0;
    }

    private boolean isMasterPassEnabled()
    {
        return masterPass.isAllowed();
    }

    private boolean isWebPaymentEnabled() {
        return mAppSettings.getPaymentMethod() == PaymentMethod.WEB && orderPricing.getOrderTotalInCentsIncludingFee() != 0;
    }

    private boolean isCreditCardEnabled() {
        return mAppSettings.getPaymentMethod() == PaymentMethod.CREDIT && orderPricing.getOrderTotalInCentsIncludingFee() != 0;
    }

    private boolean isWeChatEnabled() {
        return mAppSettings.getPaymentWeChatEnabled() && orderPricing.getOrderTotalInCentsIncludingFee() != 0;
    }

    private boolean isAlipayEnabled() {
        return mAppSettings.getPaymentAlipayEnabled() && orderPricing.getOrderTotalInCentsIncludingFee() != 0;
    }

    private boolean isGiftCardEnabled() {
        return mAppSettings.isGiftCardPaymentEnabled() && orderPricing.getOrderTotalInCentsIncludingFee() != 0;
    }

    private boolean isLoyaltyCardValidPaymentOption() {
        MemberProfile loyaltyMember = mLoyaltyService.getLoyaltyMember();
        // Offered only when the member holds a gift card with a balance above 0 and the order
        // total is nonzero.
        return  loyaltyMember != null && loyaltyMember.GiftCard && loyaltyMember.GiftCardBalance > 0
                && orderPricing.getOrderTotalInCentsIncludingFee() != 0;
    }

    private List<WalletCard> getSavedCards() {

        List<WalletCard> walletCardList = new ArrayList<WalletCard>();

        // Cards are looked up only when the loyalty service allows it; otherwise the empty list is
        // returned.
        if (mLoyaltyService.shouldFetchSavedCards()) {
            try {
                // Copies the returned collection into a new list owned by this method.
                walletCardList = new ArrayList<WalletCard>(mCardWalletData.getData());
            }
            catch (NoDataAvailableException ex) {
                // No wallet data yet: this starts a fetch and returns the empty list, so saved
                // cards are missing from this build of the map.
                mServiceTaskManager.getCardWallet();
            }
        }

        return walletCardList;
    }

    @Override
    public void onSelected(PaymentComponent paymentComponent)
    {
        if(mComponentMap != null)
        {
            for (Iterator<Map.Entry<String, PaymentComponent>> it = mComponentMap.entrySet().iterator(); it.hasNext(); )
            {
                final Map.Entry<String, PaymentComponent> mapEntry = it.next();
                final PaymentComponent component = mapEntry.getValue();

                // Compared by identity, so only the exact instance passed in is selected and every
                // other entry is deselected.
                if(component == paymentComponent)
                    paymentComponent.select();
                else
                    component.deselect();
            }
        }

        // Recorded even when the map is null, so the choice still reaches onSaveInstanceState and
        // the next updateComponentsState.
        mSelectedPaymentComponent = paymentComponent;
        mPreviousSelectedTag = paymentComponent.getTag();

        // Nothing is forwarded if no listener was set or the referenced object has been collected.
        final PaymentComponent.OnSelectedListener listener = paymentComponentOnSelectedListener == null ? null : paymentComponentOnSelectedListener.get();
        if (listener != null)
            listener.onSelected(paymentComponent);
    }

    public void setButtonManager(ButtonManager buttonManager) {
        this.buttonManager = buttonManager;
    }

    public void onSaveInstanceState(Bundle outState)
    {
        // Nothing is written when no component is selected, so a restore then falls back to the
        // first entry.
        if(mSelectedPaymentComponent != null)
            outState.putString(KEY_SELECTED_COMPONENT_TAG, mSelectedPaymentComponent.getTag());
    }

    public PaymentComponent getSelectedPaymentComponent() {
        return mSelectedPaymentComponent;
    }

    public Map<String, PaymentComponent> getComponentMap()
    {
        // Returns the live map rather than a copy, so changes made by the caller affect this
        // manager's selection loops.
        return mComponentMap;
    }
}
