/*
 * Drives the credit card payment form: each field setter writes into the shared OrderState and
 * then runs a silent validation through FormValidator, which reads the annotated accessor fields
 * below. setView must be called before onViewReady. onViewReady checks the order's cinema, film
 * and session, shows only the fields the settings enable, fills them from the order or a saved
 * card, and validates. A validate(true) run routes failures through CreditCardValidationCallBack
 * back into setFailedValidations, which focusFirstErrorField reads later. getPaymentInfo turns the
 * order state into a payment, and onPaymentComplete then either stores the card locally or calls
 * the card wallet service.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import eu.inmite.android.lib.validations.form.annotations.Custom;
import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.MaxNumberValue;
import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.MinNumberValue;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserCreditCardSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VistaSettings;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.feature.payments.models.CreditCardPartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.CreditCardPaymentErrorPresenterCallbacks;
import nz.co.garlerex.android.movie.abc.utils.CreditCardCompany;
import nz.co.garlerex.android.movie.abc.utils.CreditCardUtils;
import nz.co.garlerex.android.movie.abc.validation.BaseValidationAccessor;
import nz.co.garlerex.android.movie.abc.validation.CreditCardValidator;
import nz.co.garlerex.android.movie.abc.validation.FormValidator;
import nz.co.garlerex.android.movie.abc.validation.FutureDateValidator;
import nz.co.garlerex.android.movie.abc.validation.SilentValidationCallback;
import nz.co.garlerex.android.movie.abc.validation.Validatable;

import com.google.inject.Inject;
import com.google.common.base.Preconditions;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;

public class CreditCardPaymentPresenter implements CreditCardPaymentErrorPresenterCallbacks, Validatable {
    OrderState mOrderState;
    UserCreditCardSettings mUserCreditCardSettings;
    AppSettings mSettings;

    private CinemaData mCinemaData;
    private FilmData mFilmData;
    private SessionData mSessionData;

    @Inject
    public CreditCardPaymentPresenter(OrderState orderState, AppSettings appSettings, UserCreditCardSettings userCreditCardSettings,
                                      CinemaData cinemaData, FilmData filmData, SessionData sessionData, LoyaltyService loyaltyService,
                                      IServiceTaskManager serviceTaskManager) {
        mOrderState = orderState;
        mSettings = appSettings;
        mUserCreditCardSettings = userCreditCardSettings;

        mCinemaData = cinemaData;
        mFilmData = filmData;
        mSessionData = sessionData;

        mLoyaltyService = loyaltyService;

        mServiceTaskManager = serviceTaskManager;
    }

    private LoyaltyService mLoyaltyService;
    private IServiceTaskManager mServiceTaskManager;
    /**
     * Applied to the view in onViewReady and showRadioButton; it stays true until
     * showRadioButton(false) is called.
     */
    private boolean mShowRadioButton = true;

    // Validation Vars
    private List<FormValidator.ValidationFail> mFailedValidations;

    /**
     * FormValidator reads each accessor below through its annotations. The order values run the
     * NotEmpty checks on all six fields first (1 to 6) and the length, range, date and card checks
     * after them (7 to 11). The anonymous classes read this presenter's mView and mOrderState when
     * they are called, so validation needs setView to have run.
     */
    @NotEmpty(messageId = 2131689713, order = 1)
    private BaseValidationAccessor mCardNameValidationAccessor = new BaseValidationAccessor() {

        @Override
        public int getViewId() {
            return mView.getCardNameFieldId();
        }

        @Override
        public String getValue() {
            return mOrderState.getCardName().getValue();
        }

        @Override
        public void handleError(int messageId) {
            mView.setCardNameError(messageId);
        }
    };

    @NotEmpty(messageId = 2131689706, order = 2)
    @MinLength(value = 13, messageId = 2131689707, order = 7)
    @Custom(value = CreditCardValidator.class, messageId = 2131689707, order = 11)
    private BaseValidationAccessor mCardNumberEditTextValidationAccessor = new BaseValidationAccessor() {

        @Override
        public int getViewId() {
            return mView.getCardNumberFieldId();
        }

        @Override
        public String getValue() {
            return mOrderState.getCreditCardNumber().getValue();
        }

        @Override
        public boolean isDisabled() {
            // bindOrderStateToView fills a saved card as its masked number. While the field still
            // equals that mask, all of its checks are skipped. Once a different number is entered,
            // the empty, length and card checks apply again.
            return haveLocalSavedCard() && mUserCreditCardSettings.getMaskedCardNumber().equals(mOrderState.getCreditCardNumber().getValue());
        }

        @Override
        public void handleError(int messageId) {
            mView.setCardNumberError(messageId);
        }
    };

    /**
     * The month is checked as a number from 1 to 12. The min and max checks share order 8 and the
     * same message.
     */
    @NotEmpty(messageId = 2131689709, order = 3)
    @MinNumberValue(value = "1", messageId = 2131689710, order = 8)
    @MaxNumberValue(value = "12", messageId = 2131689710, order = 8)
    private BaseValidationAccessor mCardExpiryMonthEditTextValidationAccessor = new BaseValidationAccessor() {

        @Override
        public int getViewId() {
            return mView.getCardExpiryMonthFieldId();
        }

        @Override
        public String getValue() {
            return mOrderState.getCardExpiryMonth().getValue();
        }

        @Override
        public boolean isDisabled() {
            // Month and year are skipped entirely when the settings do not use card expiry, which
            // matches the fields hidden in showHideFieldsBySetting.
            return !mSettings.isCreditCardExpiryUsed();
        }

        @Override
        public void handleError(int messageId) {
            mView.setCardExpiryMonthError(messageId);
        }
    };

    @NotEmpty(messageId = 2131689711, order = 4)
    @MinLength(value = 4, messageId = 2131689712, order = 9)
    @MaxLength(value = 4, messageId = 2131689712, order = 9)
    @Custom(value = FutureDateValidator.class, messageId = 2131689708, order = 10)
    private BaseValidationAccessor mCardExpiryYearEditTextValidationAccessor = new BaseValidationAccessor() {

        @Override
        public int getViewId() {
            return mView.getCardExpiryYearFieldId();
        }

        @Override
        public String getValue(Annotation annotation) {
            // Only the Custom date check gets the combined value: month "7" and year "2030" give
            // "7-2030" for FutureDateValidator. The empty and length checks see the year alone, so
            // "30" fails the four-character rule.
            return annotation instanceof Custom
                    ? mOrderState.getCardExpiryMonth().getValue() + "-" + mOrderState.getCardExpiryYear().getValue()
                    : mOrderState.getCardExpiryYear().getValue();
        }

        @Override
        public boolean isDisabled() {
            return !mSettings.isCreditCardExpiryUsed();
        }

        @Override
        public void handleError(int messageId) {
            mView.setCardExpiryYearError(messageId);
        }
    };

    @NotEmpty(messageId = 2131689714, order = 5)
    private BaseValidationAccessor mCardSecurityEditTextValidationAccessor = new BaseValidationAccessor() {

        @Override
        public int getViewId() {
            return mView.getCardSecurityFieldId();
        }

        @Override
        public String getValue() {
            return mOrderState.getCardSecurity().getValue();
        }

        @Override
        public boolean isDisabled() {
            // The security code is validated only when the settings use CVN. The zip code below
            // follows the same rule with getZipCodeRequired.
            return !mSettings.isUseCvn();
        }

        @Override
        public void handleError(int messageId) {
            mView.setCardSecurityError(messageId);
        }
    };

    @NotEmpty(messageId = 2131689715, order = 6)
    private BaseValidationAccessor mZipCodeEditTextValidationAccessor = new BaseValidationAccessor() {

        @Override
        public int getViewId() {
            return mView.getZipCodeFieldId();
        }

        @Override
        public String getValue() {
            return mOrderState.getZipCode().getValue();
        }

        @Override
        public boolean isDisabled() {
            return !mSettings.getZipCodeRequired();
        }

        @Override
        public void handleError(int messageId) {
            mView.setZipCodeError(messageId);
        }
    };

    private PaymentComponentViewState mViewState;
    CreditCardPaymentView mView;

    /**
     * Each setter writes the new value into the order state and then runs a silent validation, so
     * validity is recomputed without showing messages.
     */
    public void setZipCode(String zipCode) {
        mOrderState.getZipCode().setValue(zipCode);
        validate(false);
    }

    public void setCardSecurity(String cardSecurity) {
        mOrderState.getCardSecurity().setValue(cardSecurity);
        validate(false);
    }

    public void setCardExpiryYear(String cardExpiryYear) {
        mOrderState.getCardExpiryYear().setValue(cardExpiryYear);
        validate(false);
    }

    public void setCardExpiryMonth(String cardExpiryMonth) {
        mOrderState.getCardExpiryMonth().setValue(cardExpiryMonth);
        validate(false);
    }

    public void setCardNumber(String cardNumber) {
        mOrderState.getCreditCardNumber().setValue(cardNumber);
        // The CVN max length is updated before validating, so the security field follows the card
        // type while the number is typed.
        if (mSettings.isUseCvn()) {
            setSecurityNumberLengthBasedOnCardNumber(cardNumber);
        }
        validate(false);
    }

    public void setSecurityNumberLengthBasedOnCardNumber(String cardNumber) {

        // American Express numbers allow a four-digit security code; every other company found by
        // CreditCardUtils allows three.
        if (CreditCardUtils.findCreditCardCompany(cardNumber) == CreditCardCompany.AmericanExpress) {
            mView.setSecurityMaxLength(4);
        } else {
            mView.setSecurityMaxLength(3);
        }
    }

    public void setCardName(String cardName) {
        mOrderState.getCardName().setValue(cardName);
        validate(false);
    }

    public boolean validate(boolean isShowMessage) {
        // false uses SilentValidationCallback. true uses CreditCardValidationCallBack, which hands
        // the failures to setFailedValidations on this presenter before the default handling runs.
        return !isShowMessage ?
                FormValidator.validate(this, new SilentValidationCallback()) :
                FormValidator.validate(this, new CreditCardValidationCallBack(this, this));
    }

    public void focusFirstErrorField() {
        // mFailedValidations is assigned only through setFailedValidations, which in this code is
        // reached through validate(true), so that call must come first. An empty list does
        // nothing.
        if (!mFailedValidations.isEmpty()) {
            List<Integer> viewIdList = new ArrayList<>();

            for (FormValidator.ValidationFail failedValidation : mFailedValidations) {
                // Only BaseValidationAccessor failures carry a view id, and negative ids are
                // dropped.
                if (failedValidation.validationAccessor instanceof BaseValidationAccessor) {
                    int viewId = ((BaseValidationAccessor) failedValidation.validationAccessor).getViewId();
                    if (viewId >= 0) {
                        viewIdList.add(viewId);
                    }
                }
            }

            // Ids are ordered by the view's field index, not by failure order. For example,
            // failures on zip code and card name focus the card name field if the view gives it
            // the lower index.
            if (viewIdList.size() > 1) {
                Collections.sort(viewIdList, new CreditCardFieldComparator(this, mView));
            }

            if (!viewIdList.isEmpty()) {
                mView.focusView(viewIdList.get(0));
            }
        }
    }

    public void onViewReady() {
        // Needs setView first, since it reads both mView and mViewState.
        mView.setRadioButtonVisibility(mShowRadioButton);

        mView.setRadioButtonChecked(mViewState.isRadioButtonSelected());

        // Preconditions.checkNotNull throws when the order's cinema is unknown. Outside the food
        // and drink flow it also throws when the film or session is unknown, so nothing is bound
        // for an incomplete order.
        validateCinemaFilmSessionExist();

        showHideFieldsBySetting();

        bindOrderStateToView();

        // Fields are filled before enableListeners, and the closing silent validation then
        // reflects the bound values.
        mView.enableListeners();

        validate(false);
    }

    @Subscribe
    public void onSettingsUpdatedEvent(SettingsUpdatedEvent settingsUpdatedEvent) {
        // A settings change replays the whole setup, so visibility, prefilled values and validity
        // follow the new settings.
        onViewReady();
    }

    private void validateCinemaFilmSessionExist() {
        Preconditions.checkNotNull(mCinemaData.getCinemaForId(mOrderState.getCinemaId().getValue()),
                String.format("Attempting to make a payment without specifying a valid Cinema (Cinema ID %s).", mOrderState.getCinemaId()));

        if (!mOrderState.isFoodAndDrinkFlow()) {
            Preconditions.checkNotNull(mFilmData.getFilmForId(mOrderState.getFilmId().getValue()),
                    String.format("Attempting to make a payment without specifying a valid Film (Film ID %s).", mOrderState.getFilmId()));

            Preconditions.checkNotNull(mSessionData.getSessionForId(mOrderState.getIndexingSessionId().getValue()),
                    String.format("Attempting to make a payment without specifying a valid Session (Session ID %s).", mOrderState.getIndexingSessionId()));
        }
    }

    // Validation Callback
    @Override
    public void setFailedValidations(List<FormValidator.ValidationFail> failedValidations) {
        // Keeps the list reference as given for focusFirstErrorField to read.
        this.mFailedValidations = failedValidations;
    }

    public void showRadioButton(boolean showRadioButton) {
        // The value is stored as well as applied, so a later onViewReady restores the same
        // visibility.
        this.mShowRadioButton = showRadioButton;
        mView.setRadioButtonVisibility(mShowRadioButton);
    }

    private void showHideFieldsBySetting() {
        mView.setCardExpiryVisibility(mSettings.isCreditCardExpiryUsed());
        mView.setCardSecurityVisibility(mSettings.isUseCvn());
        mView.setZipCodeVisibility(mSettings.getZipCodeRequired());
    }

    public void setView(CreditCardPaymentView creditCardPaymentView, PaymentComponentViewState viewState) {
        mView = creditCardPaymentView;
        mViewState = viewState;
    }

    public void setRememberCreditCardDetailsEnabled(boolean enabled) {
        mOrderState.getSaveCardToWallet().setValue(enabled);
    }

    final boolean haveLocalSavedCard() {
        return mUserCreditCardSettings.haveSavedCard();
    }

    private void bindOrderStateToView() {
        // For name, expiry and zip, a saved card fills only fields whose order value is empty, and
        // it writes both the view and the order state. Otherwise the order value is shown
        // unchanged. The security code is never prefilled.
        if (haveLocalSavedCard() && StringUtils.isEmpty(mOrderState.getCardName().getValue())) {

            mView.setCardName(mUserCreditCardSettings.getCardHolderName());
            mOrderState.getCardName().setValue(mUserCreditCardSettings.getCardHolderName());
        } else {
            mView.setCardName(mOrderState.getCardName().getValue());
        }

        // A saved card wins over the demo number only while the order has no number. Otherwise a
        // configured demo number replaces whatever the order held and locks the field.
        if (haveLocalSavedCard() && StringUtils.isEmpty(mOrderState.getCreditCardNumber().getValue())) {
            setMaskedCreditCardNumber();
        } else if (!StringUtils.isEmpty(mSettings.getDemoCreditCardNumber())) {
            mView.setCardNumber(mSettings.getDemoCreditCardNumber());
            mView.setCardNumberEditDisabled();

            mOrderState.getCreditCardNumber().setValue(mSettings.getDemoCreditCardNumber());
        } else {
            mView.setCardNumber(mOrderState.getCreditCardNumber().getValue());
        }

        // Expiry and zip are bound only when their settings are on, so hidden fields keep whatever
        // the order state already holds.
        if (mSettings.isCreditCardExpiryUsed()) {
            if (haveLocalSavedCard() && StringUtils.isEmpty(mOrderState.getCardExpiryMonth().getValue())) {
                mView.setCardExpiryMonth(mUserCreditCardSettings.getCardExpiryMonth());
                mOrderState.getCardExpiryMonth().setValue(mUserCreditCardSettings.getCardExpiryMonth());
            } else {
                mView.setCardExpiryMonth(mOrderState.getCardExpiryMonth().getValue());
            }

            if (haveLocalSavedCard() && StringUtils.isEmpty(mOrderState.getCardExpiryYear().getValue())) {
                mView.setCardExpiryYear(mUserCreditCardSettings.getCardExpiryYear());
                mOrderState.getCardExpiryYear().setValue(mUserCreditCardSettings.getCardExpiryYear());
            } else {
                mView.setCardExpiryYear(mOrderState.getCardExpiryYear().getValue());
            }
        }

        if (mSettings.isUseCvn()) {
            mView.setCardSecurity(mOrderState.getCardSecurity().getValue());
        }

        if (mSettings.getZipCodeRequired()) {
            if (haveLocalSavedCard() && StringUtils.isEmpty(mOrderState.getZipCode().getValue())) {
                mView.setZipCode(mUserCreditCardSettings.getZipCode());
                mOrderState.getZipCode().setValue(mUserCreditCardSettings.getZipCode());
            } else {
                mView.setZipCode(mOrderState.getZipCode().getValue());
            }
        }

        mView.setRememberDetailChecked(mOrderState.getSaveCardToWallet().getValue());
    }

    public void setMaskedCreditCardNumber() {
        // The view shows and the order stores the masked number, while the real number decides the
        // CVN length. getPaymentInfo later swaps the mask back for the real number.
        mView.setCardNumber(mUserCreditCardSettings.getMaskedCardNumber());
        if (mSettings.isUseCvn()) {
            setSecurityNumberLengthBasedOnCardNumber(mUserCreditCardSettings.getCardNumber());
        }

        mOrderState.getCreditCardNumber().setValue(mUserCreditCardSettings.getMaskedCardNumber());
    }

    public void clear() {
        // Empties the six card fields but leaves the save-to-wallet flag. The rebind then refills,
        // from a saved card if there is one, every field bindOrderStateToView fills when empty, so
        // a saved card's values come straight back.
        mOrderState.getCardName().setValue("");
        mOrderState.getCreditCardNumber().setValue("");
        mOrderState.getCardExpiryMonth().setValue("");
        mOrderState.getCardExpiryYear().setValue("");
        mOrderState.getCardSecurity().setValue("");
        mOrderState.getZipCode().setValue("");

        bindOrderStateToView();
    }

    public PartialPayment getPaymentInfo(int id) {
        // id is passed to CreditCardPartialPayment as given. Fields whose settings are off are not
        // assigned here.
        CreditCardPartialPayment creditCardPartialPayment = new CreditCardPartialPayment(id);
        creditCardPartialPayment.setTitle(mView.getLocalisedString(2131689695));
        creditCardPartialPayment.NameOnCard = mOrderState.getCardName().getValue();

        // An unchanged masked value means the saved card is used, so the real number from settings
        // is sent. Any other value is sent as entered.
        if (haveLocalSavedCard() && mUserCreditCardSettings.getMaskedCardNumber().equals(mOrderState.getCreditCardNumber().getValue())) {
            creditCardPartialPayment.CardNumber = mUserCreditCardSettings.getCardNumber();
        } else {
            creditCardPartialPayment.CardNumber = mOrderState.getCreditCardNumber().getValue();
        }

        if (mSettings.isCreditCardExpiryUsed()) {
            creditCardPartialPayment.CardExpiryMonth = mOrderState.getCardExpiryMonth().getValue();
            creditCardPartialPayment.CardExpiryYear = mOrderState.getCardExpiryYear().getValue();

            // SaveCardToWallet is assigned only when expiry is used and isMemberLoggedIn is true.
            // It takes the order flag when VistaSettings has the card wallet enabled, and false
            // otherwise.
            if (mLoyaltyService.isMemberLoggedIn()) {
                if (VistaSettings.INSTANCE.getCardWalletEnabled()) {
                    creditCardPartialPayment.SaveCardToWallet = mOrderState.getSaveCardToWallet().getValue();
                } else {
                    creditCardPartialPayment.SaveCardToWallet = false;
                }
            }
        }

        if (mSettings.isUseCvn()) {
            creditCardPartialPayment.CardCVC = mOrderState.getCardSecurity().getValue();
        }

        if (mSettings.getZipCodeRequired()) {
            creditCardPartialPayment.CustomerZipCode = mOrderState.getZipCode().getValue();
        }

        return creditCardPartialPayment;
    }

    public void onPaymentComplete() {
        // The local save runs first. The card wallet call follows only on the loyalty path with
        // the save flag set, which is the one case where the local save returns early.
        saveLocalCardIfNecessary();

        if (saveCardToLoyaltyWalletEnabled() && mOrderState.getSaveCardToWallet().getValue()) {
            mServiceTaskManager.getCardWallet();
        }
    }

    private void saveLocalCardIfNecessary() {
        if (mOrderState.getSaveCardToWallet().getValue()) {
            if (saveCardToLoyaltyWalletEnabled()) {
                // The card goes to the loyalty wallet instead of local settings.
                return;
            }

            mUserCreditCardSettings.setCardHolderName(mOrderState.getCardName().getValue());
            // A number containing twelve dots in a row is not written, so the stored card number
            // stays as it was. The name, expiry and zip are still updated.
            if (!mOrderState.getCreditCardNumber().getValue().contains("............")) {
                mUserCreditCardSettings.setCardNumber(mOrderState.getCreditCardNumber().getValue());
            }

            if (mSettings.isCreditCardExpiryUsed()) {
                mUserCreditCardSettings.setCardExpiryMonth(mOrderState.getCardExpiryMonth().getValue());
                mUserCreditCardSettings.setCardExpiryYear(mOrderState.getCardExpiryYear().getValue());
            }

            if (mSettings.getZipCodeRequired()) {
                mUserCreditCardSettings.setZipCode(mOrderState.getZipCode().getValue());
            }
        }
    }

    // The loyalty card wallet is used when loyalty and card wallet are enabled and a member is logged in.
    private boolean saveCardToLoyaltyWalletEnabled() {
        return mSettings.getLoyaltyEnabled() &&
                mSettings.getCardWalletEnabled() &&
                mLoyaltyService.getLoyaltyMember() != null;
    }

    public void clearValidationErrors() {
        // mFailedValidations is left as it was, so focusFirstErrorField still sees the last
        // failures.
        FormValidator.clearErrors(this);
    }
}
