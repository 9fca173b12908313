/*
 * Holds one selectable row with a description, an optional price, a radio button and a divider,
 * and draws it from either a Modifier2 or an AlternateItem. newInstance inflates the row layout
 * and the constructor finds the child views. Callers set cinemaId, lastItem and showPrice before
 * calling drawModifier or drawConcession, because both read those fields at draw time.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.concessions.Utils;

import unnamed.AlternateItem;
import android.support.v7.widget.RecyclerView;
import unnamed.Modifier2;
import unnamed.StringUtils;

public class SingleSelectionRow extends RecyclerView.ViewHolder
{
    /**
     * Passed to the price formatting helpers, so it must be set before drawing whenever showPrice
     * is true.
     */
    public String cinemaId;
    /**
     * Controls the divider: it is visible only when this is true and gone otherwise.
     */
    public boolean lastItem;
    public TextView descriptionTextView;
    public TextView priceTextView;
    public RadioButton radioButton;
    public boolean showPrice;
    /**
     * Prepended only to modifier prices in drawModifier; drawConcession shows its formatted price
     * without it.
     */
    public String pricePrefix = "+ ";

    public View divider;

    public View.OnClickListener radioButtonListener;

    public SingleSelectionRow(View view)
    {
        super(view);

        descriptionTextView = view.findViewById(R.id.singleSelectionDescriptionTextView);
        priceTextView = view.findViewById(R.id.singleSelectionPriceTextView);
        radioButton = view.findViewById(R.id.singleSelectionRadioButton);
        divider = view.findViewById(R.id.seatSelectionRowSectionDivider);
    }

    public static SingleSelectionRow newInstance(LayoutInflater layoutInflater, ViewGroup parent)
    {
        View view = layoutInflater.inflate(R.layout.seat_single_selection_row, parent, false);
        return new SingleSelectionRow(view);
    }

    /**
     * The listener is stored in radioButtonListener as well as being attached to the radio button.
     */
    public void setRadioButtonListener(View.OnClickListener listener)
    {
        this.radioButtonListener = listener;
        radioButton.setOnClickListener(listener);
    }

    /**
     * Returns this so it can be chained onto newInstance.
     */
    public SingleSelectionRow setShowPrice(boolean sp)
    {
        this.showPrice = sp;
        return this;
    }

    public void drawModifier(Modifier2 modifier, boolean checked)
    {
        descriptionTextView.setText(modifier.Description);

        // Cleared first so a reused row does not keep an earlier price when showPrice is false or
        // the formatted price is empty.
        priceTextView.setText("");
        if (showPrice)
        {
            String integerPartMoneyString = Utils.getItemPriceString(modifier.PriceInCents, cinemaId);
            if (!StringUtils.isEmpty(integerPartMoneyString))
            {
                priceTextView.setText(pricePrefix + integerPartMoneyString);
            }
        }

        divider.setVisibility(lastItem?View.VISIBLE:View.GONE);

        radioButton.setChecked(checked);
    }

    public void drawConcession(AlternateItem concession, boolean checked)
    {
        descriptionTextView.setText(concession.Description);

        priceTextView.setText("");
        if (showPrice)
        {
            // Concession prices use a different formatting helper from modifiers and get no
            // prefix.
            String integerPartMoneyString = Utils.getConcessionItemPriceString(concession.PriceInCents, cinemaId);
            if (!StringUtils.isEmpty(integerPartMoneyString))
            {
                priceTextView.setText(integerPartMoneyString);
            }
        }

        divider.setVisibility(lastItem?View.VISIBLE:View.GONE);

        radioButton.setChecked(checked);
    }

}
