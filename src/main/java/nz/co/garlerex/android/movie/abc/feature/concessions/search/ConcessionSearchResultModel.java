/*
 * Presentation model for one concession in the search results. The constructor copies display
 * fields from the product, then computes the price label and loyalty text once, using the selected
 * cinema from order state. The caller supplies the quantity, its visibility and the image URL. The
 * getters only read this precomputed state. The loyalty text depends on whether a member is logged
 * in, whether the product has a discount, and, for sale items, on the recognition point cost of
 * the item or of its alternates.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import android.text.TextUtils;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation.CornerType;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.ui.utils.ConcessionHelperKt;

import unnamed.AlternateItem;
import unnamed.Product;
import unnamed.SaleItem;
import unnamed.StringUtils;

public class ConcessionSearchResultModel
{

    private final String itemId;
    private final boolean restrictedToLoyalty;
    private final String mainText;
    private final String subText;
    /**
     * True only when the extended description is non-empty.
     */
    private final boolean showSubText;
    private final int maxLinesForSubText;
    private final String quantity;
    private final boolean showQuantity;
    private final String imageURL;
    private final CornerType cornerType;

    private final Product purchasableConcession;
    private final StringResources stringResources;
    private final LoyaltyService loyaltyService;
    private final CurrencyDisplayFormatting currencyDisplayFormatting;
    private final AppSettings appSettings;
    private final IOrderStateReader orderState;

    private CharSequence price;
    private boolean showPrice;

    private String loyaltyPoints;
    private boolean showLoyaltyPoints;

    public ConcessionSearchResultModel(String quantity, boolean showQuantity, String imageURL, Product concession,
                                       StringResources stringResources, AppSettings appSettings,
                                       LoyaltyService loyaltyService,
                                       CurrencyDisplayFormatting currencyDisplayFormatting,
                                       IOrderStateReader orderState)
    {
        this.itemId = concession.getId();
        this.restrictedToLoyalty = concession.isRestrictToLoyalty();
        this.mainText = concession.getDescription();
        this.subText = concession.getExtendedDescription();
        this.showSubText = !StringUtils.isEmpty(concession.getExtendedDescription());
        // Allows one line fewer of subtext when the product shows a price: two lines instead of
        // three.
        this.maxLinesForSubText = concession.getShowPrice() ? 2 : 3;
        this.quantity = quantity;
        this.showQuantity = showQuantity;
        this.imageURL = imageURL;
        this.cornerType = CornerType.RIGHT;
        // Default kept in the one branch updateLoyalty leaves untouched: a logged-in member with a
        // product that has no discount and is not a SaleItem, where loyaltyPoints also stays null.
        this.showLoyaltyPoints = false;

        this.purchasableConcession = concession;
        this.stringResources = stringResources;
        this.appSettings = appSettings;
        this.loyaltyService = loyaltyService;
        this.currencyDisplayFormatting = currencyDisplayFormatting;
        this.orderState = orderState;
        // Both helpers read the service and orderState fields, so they must run after those
        // assignments.
        updatePrice(concession);
        updateLoyalty(concession);
    }

    /**
     * Builds the price label for the selected cinema; the price row shows only when that label is
     * neither null nor empty, since TextUtils.isEmpty treats null as empty.
     */
    private void updatePrice(Product concession)
    {

        price = ConcessionHelperKt.formatPriceLabel(concession, stringResources, currencyDisplayFormatting,
                orderState.getSelectedCinemaId());
        showPrice = !TextUtils.isEmpty(price);
    }

    /**
     * Checks run in a fixed order: login first, then discount, then for sale items either the
     * alternates' lowest cost or the item's own recognition cost.
     */
    private void updateLoyalty(Product concession)
    {

        if (loyaltyService.isMemberLoggedIn())
        {
            if (concession.hasDiscount())
            {
                this.loyaltyPoints = ConcessionHelperKt.getBestDiscountText(concession, stringResources,
                        currencyDisplayFormatting, orderState.getSelectedCinemaId());
                // The discount helper may return null, and then the loyalty text stays hidden.
                showLoyaltyPoints = loyaltyPoints != null;
            }
            else if (concession instanceof SaleItem)
            {
                SaleItem saleItem = (SaleItem) concession;
                if (saleItem.isAlternateParent())
                {
                    // Seeds the minimum from the first alternate, or null when that alternate has
                    // no recognition; this requires a non-empty AlternateItems array.
                    Double lowestPoints = saleItem.AlternateItems[0].hasRecognition() ? saleItem
                            .AlternateItems[0].getRecognitionPointsCost() : null;
                    for (AlternateItem alternateItem : saleItem
                            .AlternateItems)
                    {
                        if (alternateItem.hasRecognition())
                        {
                            // Keeps the smallest cost among alternates that have recognition; for
                            // example, costs 300, none and 150 leave 150, while all-none leaves
                            // null and hides the text.
                            if (lowestPoints == null
                                    || lowestPoints > alternateItem.getRecognitionPointsCost())
                            {
                                lowestPoints = alternateItem.getRecognitionPointsCost();
                            }
                        }
                    }
                    if (lowestPoints != null)
                    {
                        final String points = stringResources.getString(R.string.concessions_recognition_text,
                                appSettings.getFormattedPoints(lowestPoints));
                        // The points text is inserted into the concessions_from_text format,
                        // marking it as the lowest cost among the alternates.
                        this.loyaltyPoints = String.format(
                                stringResources.getString(R.string.concessions_from_text), points);
                        this.showLoyaltyPoints = true;
                    }
                    else
                    {
                        this.showLoyaltyPoints = false;
                    }

                }
                else if (saleItem.hasRecognition())
                {
                    Double points = concession.getRecognitionPointsCost();
                    // A positive cost shows the formatted points; zero or less shows the
                    // maximum-quantity text instead.
                    if (points > 0)
                    {
                        this.loyaltyPoints = stringResources.getString(R.string.concessions_recognition_text,
                                appSettings.getFormattedPoints(points));
                    }
                    else
                    {
                        Integer itemQuantity = concession.getRecognitionMaxQuantity();
                        this.loyaltyPoints = stringResources.getString(R.string.concessions_maximum_quantity_text,
                                itemQuantity);
                    }
                    // Shown in both sub-cases, including when the maximum-quantity text is used.
                    this.showLoyaltyPoints = true;
                }
                else
                {
                    this.showLoyaltyPoints = false;
                }
            }
        }
        else
        {
            // Logged-out users never see loyalty text, and loyaltyPoints stays null.
            this.showLoyaltyPoints = false;
        }
    }

    public String getItemId()
    {

        return this.itemId;
    }

    public boolean isRestrictedToLoyalty()
    {

        return this.restrictedToLoyalty;
    }

    public CharSequence getMainText()
    {

        return this.mainText;
    }

    public CharSequence getSubText()
    {

        return this.subText;
    }

    public boolean isShowSubText()
    {

        return this.showSubText;
    }

    public int getMaxLinesForSubText()
    {

        return this.maxLinesForSubText;
    }

    public CharSequence getPrice()
    {

        return this.price;
    }

    public boolean isShowPrice()
    {

        return this.showPrice;
    }

    /**
     * Holds the caller's string, for example "0" when nothing is selected; whether it is shown is
     * the separate showQuantity flag.
     */
    public CharSequence getQuantity()
    {

        return this.quantity;
    }

    public boolean isShowQuantity()
    {

        return this.showQuantity;
    }

    public String getImageURL()
    {

        return this.imageURL;
    }

    public CornerType getCornerType()
    {

        return this.cornerType;
    }

    /**
     * Null whenever no loyalty text was built, so check isShowLoyaltyPoint before using it.
     */
    public CharSequence getLoyaltyPoints()
    {

        return this.loyaltyPoints;
    }

    public boolean isShowLoyaltyPoint()
    {

        return this.showLoyaltyPoints;
    }
}
