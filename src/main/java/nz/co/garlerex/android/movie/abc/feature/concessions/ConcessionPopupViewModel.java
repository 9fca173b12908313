/*
 * Builds a read-only display model for one concession shown in a popup. The constructor works out
 * every value once: whether to show the price and the loyalty points, the price label with any
 * discount text appended, the title and the detail. The getters then only return those stored
 * values. Whether points are shown depends on whether a member is logged in when the model is
 * built, so it is not updated if that changes later. Editing is disabled, and edit only logs.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.ui.utils.ConcessionHelperKt;

import unnamed.ConcessionItemType;
import unnamed.Logger2;
import unnamed.Product;
import unnamed.SaleItem;

public class ConcessionPopupViewModel implements IConcessionViewModel{
    private final AppSettings appSettings;
    private final StringResources stringResources;
    private final LoyaltyService loyaltyService;

    private ObservableBoolean shouldShowPrice = new ObservableBoolean(false);
    private ObservableBoolean shouldShowPoints = new ObservableBoolean(false);

    private String priceInCents;
    private Double loyaltyPoints;
    private String title;
    private int recognitionMaxQuantity;
    private final String detail;

    public ConcessionPopupViewModel(Product concession,
            CurrencyDisplayFormatting formatting, OrderState orderState,
            AppSettings appSettings, StringResources stringResources,
            LoyaltyService loyaltyService){

        this.appSettings = appSettings;
        this.stringResources = stringResources;
        this.loyaltyService = loyaltyService;
        Integer maxQuantity = concession.getRecognitionMaxQuantity();
        // A missing maximum quantity becomes 0, so the quantity label in getLoyaltyPoints shows 0
        // rather than unboxing a null.
        recognitionMaxQuantity = maxQuantity == null? 0 : maxQuantity;

        boolean showPrice = concession.getShowPrice();
        if(concession.getType() == ConcessionItemType.SIMPLE
                || concession.getType() == ConcessionItemType.PACKAGE_SIMPLE
                || concession.getType() == ConcessionItemType.MODIFIER) {
            // Always show price of simple items
            showPrice = true;
        }

        //Alternate parent shows price only when its children share its price
        if(concession instanceof SaleItem) {
            SaleItem saleItem = (SaleItem) concession;
            if (saleItem.isAlternateParent()) {
                // This runs after the type check, so for an alternate parent it overrides even the
                // forced-on simple, package-simple and modifier cases.
                showPrice = saleItem.isChildrenParentSamePrice();
            }
        }

        shouldShowPrice.set(showPrice);

        boolean showPoints = concession.hasRecognition() && loyaltyService.isMemberLoggedIn();
        //Do not show points for Alternate parent with different points from children
        if(concession instanceof SaleItem) {
            SaleItem saleItem = (SaleItem) concession;
            if (saleItem.isAlternateParent()) {
                // The &= can only narrow the result, so points stay hidden without recognition or
                // a logged-in member, whatever the children share.
                showPoints &= saleItem.isChildrenParentSameLoyaltyPoints();
            }
        }
        shouldShowPoints.set(showPoints);
        // The cost is stored whether or not points are shown, but getLoyaltyPoints reads it only
        // when shouldShowPoints is true.
        loyaltyPoints = concession.getRecognitionPointsCost();
        if (showPrice) {
            // The cinema id comes from the current order state and is passed to the helper that
            // formats the price.
            final  CharSequence price = ConcessionHelperKt.formatPriceLabel(concession, stringResources, formatting, orderState.getCinemaId().getValue());
            // A null label becomes "", so the length check and the concatenation below never see
            // null.
            priceInCents = price == null ? "" : price.toString();
        } else {
            priceInCents = "";
        }

        title = concession.getDescription();
        detail = concession.getExtendedDescription();

        final String discountTitle = ConcessionHelperKt.getDiscountText(concession, stringResources, formatting, orderState.getCinemaId().getValue());
        // Discount text is appended even when the price is hidden. For example, price "$5.00" with
        // discount "10% off" gives "$5.00 (10% off)", and a hidden price gives "(10% off)".
        if (!TextUtils.isEmpty(discountTitle)) {
            if (priceInCents.length() > 0) {
                priceInCents += " ";
            }
            priceInCents += "(" + discountTitle + ")";
        }

    }

    public ObservableBoolean shouldShowPrice() {
        return shouldShowPrice;
    }

    public String getPriceInCents() {
        return priceInCents;
    }

    public ObservableBoolean getShouldShowPoints() {
        return shouldShowPoints;
    }

    @Override
    public CharSequence getLoyaltyPoints() {
        // When points are hidden this returns an empty string, whatever cost was stored.
        if (!shouldShowPoints.get()){
            return "";
        }

        // A cost of 150.0 gives the number string filled with the app-formatted 150. A cost of 0.0
        // or less with max quantity 2 gives the quantity string filled with 2.
        return (loyaltyPoints > 0.0)
                ? stringResources.getString(R.string.concession_loyalty_points_number, appSettings.getFormattedPoints(loyaltyPoints))
                // When there is no info about points available in Recognition, available points info will show number of recognition max quantity
                : stringResources.getString(R.string.concession_loyalty_points_quantity, recognitionMaxQuantity);
    }

    @Override
    public boolean getEditable() {
        return false;
    }

    @Override
    public boolean getShowDetails() {
        return false;
    }

    @Override
    public void edit() {
        Logger2.log("Not Editable");
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getDetails() {
        return detail;
    }

    @Override
    public CharSequence getPrice() {
        return priceInCents;
    }
}
