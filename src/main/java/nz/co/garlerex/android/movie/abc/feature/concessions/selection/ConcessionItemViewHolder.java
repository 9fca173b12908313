/*
 * Binds one concession cell and handles taps on it. The grid adapter calls setItemId and then
 * setPriceAndLoyaltyPoints on every bind. The stored item id and loyalty flag are read later by
 * the two click handlers. A tap on the cell opens the concession popup for adding, or shows an
 * alert when the item needs a signed-in member. A tap on the badge opens the popup to edit the
 * item's last selection. The price line and loyalty line are chosen from the item type, discount
 * and recognition data, and the member's sign-in state.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.alerts.AlertType;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionItemWithQuantity;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupActivity;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.ui.utils.ConcessionHelperKt;

import unnamed.AlternateItem;
import android.support.v7.widget.RecyclerView;
import unnamed.Product;
import unnamed.SaleItem;

public class ConcessionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final OrderState orderState;
    public ImageView imageViewConcession;
    public TextView textViewConcessionName;
    public TextView textViewConcessionPrice;
    private final TextView textViewConcessionLoyaltyPoints;
    public TextView textViewBadge;
    /**
     * Set on every bind. When true, a tap only opens the popup if a loyalty member is signed in.
     */
    private boolean isRestrictedToLoyalty;
    /**
     * Id of the item currently bound to this reused holder. Both click handlers read it, so it
     * must be set before the cell can be tapped.
     */
    private String itemId;

    // region Helper attributes
    private final CurrencyDisplayFormatting currencyDisplayFormatting;
    private final ConcessionPagerFragment concessionPagerFragment;
    private final LoyaltyService loyaltyService;
    private final StringResources stringResources;
    private final AlertManager alertManager;
    private final AppSettings appSettings;
    private final SelectedConcessions selectedConcessions;
    // endregion

    public ConcessionItemViewHolder(
            View itemView, OrderState orderState,
            CurrencyDisplayFormatting currencyDisplayFormatting,
            ConcessionPagerFragment concessionPagerFragment,
            LoyaltyService loyaltyService,
            StringResources stringResources,
            AlertManager alertManager,
            AppSettings appSettings,
            SelectedConcessions selectedConcessions) {

        super(itemView);

        this.orderState = orderState;
        this.currencyDisplayFormatting = currencyDisplayFormatting;
        this.concessionPagerFragment = concessionPagerFragment;
        this.loyaltyService = loyaltyService;
        this.stringResources = stringResources;
        this.alertManager = alertManager;
        this.appSettings = appSettings;
        this.selectedConcessions = selectedConcessions;

        itemView.setOnClickListener(this);
        imageViewConcession = (ImageView) itemView.findViewById(R.id.imageViewConcession);
        textViewConcessionName = (TextView) itemView.findViewById(R.id.textViewConcessionName);
        textViewConcessionPrice = (TextView) itemView.findViewById(R.id.textViewConcessionPrice);
        textViewConcessionLoyaltyPoints = (TextView) itemView.findViewById(R.id.loyaltyPointsTextView);
        textViewBadge = (TextView) itemView.findViewById(R.id.textViewBadge);

        // The badge edits the most recent selection of this item rather than adding a new one,
        // passing that selection's id to the popup.
        textViewBadge.setOnClickListener(v -> {
            Selection selection = selectedConcessions.getLastSelection(itemId);
            ConcessionPopupActivity.startForEditing(itemId, selection.getId(), true, concessionPagerFragment, 2001);
        });

        // View elevation exists only from API 21, so older devices keep the badge without the
        // raised style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float textElevation = itemView.getContext().getResources().getDimension(2131165317);
            textViewBadge.setElevation(textElevation);
            textViewBadge.setBackgroundResource(2131230851);
        }

    }

    public void setItemId(String itemId, boolean isRestrictedToLoyalty) {
        this.itemId = itemId;
        this.isRestrictedToLoyalty = isRestrictedToLoyalty;
    }

    /**
     * Fills the price line and then picks one loyalty line. Without a signed-in member the line is
     * hidden. A discounted product shows its best discount. An alternate parent shows its cheapest
     * point cost among the alternates. A plain sale item with recognition shows its point cost, or
     * the quantity allowance when that cost is zero or less. INVISIBLE is used instead of GONE so
     * the line keeps its space in the cell.
     */
    public void setPriceAndLoyaltyPoints(ConcessionItemWithQuantity concessionItemWithQuantity) {
        Product productItem = concessionItemWithQuantity.concessionItem;
        CharSequence price = ConcessionHelperKt.formatPriceLabel(productItem, stringResources, currencyDisplayFormatting, orderState.getCinemaId().getValue());
        textViewConcessionPrice.setText(price);
        // An empty price label removes the price view from the layout instead of showing a blank
        // line.
        textViewConcessionPrice.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        if (loyaltyService.isMemberLoggedIn()) {
            if (productItem.hasDiscount()) {
                String bestDiscountText = ConcessionHelperKt.getBestDiscountText(productItem, stringResources, currencyDisplayFormatting, orderState.getCinemaId().getValue());
                textViewConcessionLoyaltyPoints.setText(bestDiscountText);
                textViewConcessionLoyaltyPoints.setVisibility(TextUtils.isEmpty(bestDiscountText) ? View.INVISIBLE : View.VISIBLE);
            } else if (productItem instanceof SaleItem) {
                SaleItem saleItemItem = (SaleItem) productItem;
                if (saleItemItem.isAlternateParent()) {
                    // Starts from the first alternate's cost, or null if it has no recognition,
                    // and the loop keeps the lowest cost among alternates that have recognition.
                    // For example, costs of 300, none and 250 give 250, while no recognition
                    // anywhere leaves null and hides the line.
                    Double lowestRecognitionPrice = saleItemItem.AlternateItems[0].hasRecognition() ? saleItemItem.AlternateItems[0].getRecognitionPointsCost() : null;
                    for (AlternateItem item : saleItemItem.AlternateItems) {
                        if (item.hasRecognition() && (lowestRecognitionPrice == null || lowestRecognitionPrice > item.getRecognitionPointsCost())) {
                            lowestRecognitionPrice = item.getRecognitionPointsCost();
                        }
                    }
                    if (lowestRecognitionPrice != null) {
                        String formatString = appSettings.getFormattedPoints(lowestRecognitionPrice);
                        String points = stringResources.getString(2131689972, formatString);
                        // Puts the formatted points string into a second format string, so the
                        // cheapest cost is shown as a lower bound for the whole group.
                        String fromText = String.format(stringResources.getString(2131689660), points);
                        textViewConcessionLoyaltyPoints.setText(fromText);
                        textViewConcessionLoyaltyPoints.setVisibility(View.VISIBLE);
                    } else {
                        textViewConcessionLoyaltyPoints.setVisibility(View.INVISIBLE);
                    }
                } else if (saleItemItem.hasRecognition()) {
                    Double recognitionPoints = productItem.getRecognitionPointsCost() ;
                    if (recognitionPoints > 0) {
                        String formatString = appSettings.getFormattedPoints(recognitionPoints);
                        String points = stringResources.getString(2131689972, formatString);
                        textViewConcessionLoyaltyPoints.setText(points);
                    } else {
                        // A zero or lower point cost shows the maximum recognition quantity
                        // instead of a cost.
                        Integer maxPointsQuantity = productItem.getRecognitionMaxQuantity();
                        String pointsAllowance = stringResources.getString(2131689939, maxPointsQuantity);
                        textViewConcessionLoyaltyPoints.setText(pointsAllowance);
                    }
                    textViewConcessionLoyaltyPoints.setVisibility(View.VISIBLE);
                } else {
                    textViewConcessionLoyaltyPoints.setVisibility(View.INVISIBLE);
                }
            } else {
                textViewConcessionLoyaltyPoints.setVisibility(View.INVISIBLE);
            }
        } else {
            textViewConcessionLoyaltyPoints.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Check items requiring membership or not.
        if (isRestrictedToLoyalty && !loyaltyService.isMemberLoggedIn())
            alertManager.showAlertDialog(v.getContext(), AlertType.BUCKET_A, 2131689667);
        else
            ConcessionPopupActivity.startForAdding(itemId, concessionPagerFragment, 2001);
    }
}
