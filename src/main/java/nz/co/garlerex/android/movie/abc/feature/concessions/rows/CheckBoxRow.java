/*
 * Row holder that shows one modifier of a sale item as a checkbox line with a description, an
 * optional price and a divider. Callers set the public fields, such as cinemaId, showPrice,
 * lastItem and pricePrefix, before calling drawModifier, which reads them when filling the bound
 * views.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ConcessionCheckboxRowBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.concessions.Utils;

import unnamed.SaleItem;
import unnamed.Modifier2;
import unnamed.StringUtils;
import android.support.v7.widget.RecyclerView;

public final class CheckBoxRow extends RecyclerView.ViewHolder {

    private final ConcessionCheckboxRowBinding binding;

    public String cinemaId;

    public Context context;

    public boolean enabled;

    public boolean showPrice;

    public boolean showPoints = true;

    public boolean lastItem;
    
    public String pricePrefix = "+ ";

    private CheckBoxRow(View view) {
        super(view);

        Injection.getInjector().injectMembers(this);

        // Find views
        this.binding = ConcessionCheckboxRowBinding.bind(view);
    }

    public static CheckBoxRow newInstance(LayoutInflater layoutInflater, ViewGroup root) {
        View view = layoutInflater.inflate(R.layout.concession_checkbox_row, root, false);
        return new CheckBoxRow(view);
    }

    public CheckBoxRow setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
        return this;
    }

    public CheckBoxRow setShowPoints(boolean showPoints) {
        this.showPoints = showPoints;
        return this;
    }

    public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener checkBoxListener) {
        binding.checkbox.setOnCheckedChangeListener(checkBoxListener);
    }

    public void drawModifier(SaleItem concession, Modifier2 modifier, boolean isSelected) {
        binding.description.setText(modifier.Description);

        // The price is cleared first, so a recycled row keeps no earlier price when showPrice is
        // false or the formatted string is empty.
        binding.price.setText("");
        if (showPrice) {
            double exchangeRate = 1.0;
            concession.getDiscountInfo();

            // With exchangeRate fixed at 1.0 the amount passes through unchanged: 250 cents stays
            // 250 before formatting for cinemaId, then is shown after pricePrefix, "+ " by
            // default.
            String priceString = Utils.getItemPriceString((int) (modifier.PriceInCents * exchangeRate), cinemaId);
            if (!StringUtils.isEmpty(priceString)) {
                binding.price.setText(pricePrefix + priceString);
            }
        }

        binding.divider.setVisibility(lastItem ? View.VISIBLE : View.GONE);

        // The checked state is set last; if it changes, a listener already attached through
        // setCheckBoxListener receives the callback.
        binding.checkbox.setChecked(isSelected);
    }
    
}
