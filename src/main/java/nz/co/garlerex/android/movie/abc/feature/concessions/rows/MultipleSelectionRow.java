/*
 * Row holder that shows one selectable item with a quantity spinner, for modifiers (drawModifier)
 * and for alternate items (drawConcession). Callers set public fields such as context, cinemaId,
 * maxQuantity, lastItem and the show flags before drawing. Both draw methods rebuild the spinner
 * adapter from maxQuantity and select the given position. drawConcession also builds a loyalty
 * label from the injected loyalty service, app settings and string resources.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.rows;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.inject.Inject;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.Utils;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.ui.utils.ConcessionHelperKt;
import nz.co.garlerex.android.movie.abc.ui.utils.SpinnerUtils;

import unnamed.AlternateItem;
import unnamed.Modifier2;
import unnamed.SaleItem;
import unnamed.StringUtils;
import android.support.v7.widget.RecyclerView;

public final class MultipleSelectionRow extends RecyclerView.ViewHolder {

    public Context context;

    public boolean enabled;

    public boolean showPrice;

    public boolean showPoints = true;
    
    public String pricePrefix = "+ ";

    private TextView descriptionTextView;
    private TextView priceTextView;
    private TextView loyaltyPointsTextView;

    public Spinner quantitySpinner;
    public View divider;

    public AdapterView.OnItemSelectedListener spinnerListener;
    public boolean lastItem;

    /**
     * Both draw methods read this to build the spinner entries; it starts at zero unless the
     * caller sets it.
     */
    public int maxQuantity;

    @Inject private AppSettings appSettings;

    @Inject private LoyaltyService loyaltyService;

    @Inject private StringResources stringResources;

    @Inject private CurrencyDisplayFormatting currencyDisplayFormatting;

    public final int defaultMaxQuantity = 5;
    public String cinemaId;

    private MultipleSelectionRow(View view) {
        super(view);

        // Injection fills the four services that drawConcession reads.
        Injection.getInjector().injectMembers(this);


        descriptionTextView = (TextView) view.findViewById(R.id.item_description_view_title);
        quantitySpinner = (Spinner) view.findViewById(R.id.item_description_view_quantity_spinner);
        priceTextView = (TextView) view.findViewById(R.id.item_description_view_price);
        loyaltyPointsTextView = (TextView) view.findViewById(R.id.item_description_view_points);

        divider = view.findViewById(R.id.concession_checkbox_row_divider);
    }

    public static MultipleSelectionRow newInstance(LayoutInflater layoutInflater, ViewGroup root) {
        View view = layoutInflater.inflate(R.layout.item_description_view, root, false);
        MultipleSelectionRow viewHolder = new MultipleSelectionRow(view);
        return viewHolder;
    }

    public void setSpinnerListener(AdapterView.OnItemSelectedListener spinnerListener) {
        this.spinnerListener = spinnerListener;
        quantitySpinner.setOnItemSelectedListener(spinnerListener);
    }

    public MultipleSelectionRow setEnabled(boolean enabled) {
        this.enabled = enabled;

        // Besides storing the flag, this applies it at once to the spinner's enabled state and
        // alpha, while the other setters only store a flag read at draw time.
        SpinnerUtils.setEnabledAndAlpha(quantitySpinner, enabled);

        return this;
    }

    public MultipleSelectionRow setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
        return this;
    }

    public MultipleSelectionRow setShowPoints(boolean showPoints) {
        this.showPoints = showPoints;
        return this;
    }


    public void drawModifier(SaleItem saleItem, Modifier2 modifier, int selectionPos) {
        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }

        descriptionTextView.setText(modifier.Description);

        // Cleared first so a recycled row shows no stale price when showPrice is off or the
        // formatted price is empty.
        priceTextView.setText("");
        if (showPrice) {
            double exchangeRate = 1.0;
            saleItem.getDiscountInfo();

            // exchangeRate is 1.0, so 150 cents stays 150 before formatting for cinemaId and
            // prefixing with pricePrefix.
            String priceString = Utils.getItemPriceString((int)(modifier.PriceInCents * exchangeRate), cinemaId);
            if (!StringUtils.isEmpty(priceString)) {
                priceTextView.setText(pricePrefix + priceString);
            }
        }

        divider.setVisibility(lastItem ? View.VISIBLE : View.GONE);

        String[] arrays = Utils.getArray(maxQuantity, context);
        quantitySpinner.setAdapter(Utils.getArrayAdapter(arrays, context));
        // Passing false for animate jumps straight to the position; drawConcession calls the
        // one-argument form instead.
        quantitySpinner.setSelection(selectionPos, false);
    }

    public void drawConcession(AlternateItem data, int selectionPos){
        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }

        descriptionTextView.setText(data.Description);

        priceTextView.setText("");
        if (showPrice) {
            // Unlike drawModifier, the price label here comes from the shared helper and is shown
            // without pricePrefix.
            CharSequence priceString = ConcessionHelperKt.formatPriceLabel(data, stringResources, currencyDisplayFormatting, cinemaId);
            priceTextView.setText(priceString);
        }

        // The points text stays empty unless points are enabled and a member is logged in; a
        // discount takes precedence over recognition points.
        String pointsText = "";
        if (showPoints && loyaltyService.isMemberLoggedIn()) {
            if (data.hasDiscount()) {
                pointsText = ConcessionHelperKt.getDiscountText(data, stringResources, currencyDisplayFormatting, cinemaId);
                // A leading space separates the discount text from the price when both are shown.
                if(showPrice && !TextUtils.isEmpty(pointsText)){
                    pointsText = " " + pointsText;
                }
            } else if (data.hasRecognition() && loyaltyService.isMemberLoggedIn()) {
                Double points = data.getRecognitionPointsCost();
                // A positive cost shows the earn label with formatted points, and zero or less
                // shows the qualifies label with the maximum recognition quantity; the boxed cost
                // is unboxed for this comparison, so it must be non-null whenever hasRecognition
                // is true.
                if(points > 0) {
                    pointsText = stringResources.getString(R.string.earn_x_points, appSettings.getFormattedPoints(points));
                } else {
                    pointsText = stringResources.getString(R.string.qualifies_for_x_points, data.getRecognitionMaxQuantity());
                }
            }
        }

        // Non-empty text is wrapped in parentheses, so label text X shows as (X); empty text sets
        // null, clearing any label left from a previous bind.
        loyaltyPointsTextView.setText(TextUtils.isEmpty(pointsText) ? null
                : "(" + pointsText + ")");

        divider.setVisibility(lastItem ? View.VISIBLE : View.GONE);

        String[] arrays = Utils.getArray(maxQuantity, context);
        quantitySpinner.setAdapter(Utils.getArrayAdapter(arrays, context));
        quantitySpinner.setSelection(selectionPos);
    }
}
