/*
 * Holder for the header row above a concession's details. It either shows a quantity spinner for
 * the product (drawConcession) or an options title with the spinner hidden (drawTitleOptions), and
 * offsetDescription pads the description area. The public context must be set before
 * drawConcession, which uses it to build the spinner entries.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.concessions.Utils;
import nz.co.garlerex.android.movie.abc.ui.utils.TextViewUtils;

import unnamed.ConcessionItemType;
import unnamed.Product;
import android.support.v7.widget.RecyclerView;

public class Header extends RecyclerView.ViewHolder {

    public Context context;

    public View descriptionHolder;

    public TextView descriptionTextView;
    public TextView titleTextView;
    public View divider;
    public Spinner quantitySpinner;

    public AdapterView.OnItemSelectedListener quantitySpinnerListener;

    public void setQuantitySpinnerListener(AdapterView.OnItemSelectedListener quantitySpinnerListener) {
        this.quantitySpinnerListener = quantitySpinnerListener;
        quantitySpinner.setOnItemSelectedListener(quantitySpinnerListener);
    }

    public static Header newInstance(LayoutInflater layoutInflater, ViewGroup root) {
        View view = layoutInflater.inflate(R.layout.header, root, false);
        return new Header(view);
    }

    public Header(View itemView) {
        super(itemView);
        descriptionTextView = (TextView) itemView.findViewById(R.id.header_description);
        titleTextView = (TextView) itemView.findViewById(R.id.header_title);
        divider = itemView.findViewById(R.id.header_divider);
        quantitySpinner = (Spinner) itemView.findViewById(R.id.header_quantity_spinner);
        descriptionHolder = itemView.findViewById(R.id.header_description_holder);
    }

    public void drawConcession(Product data, int quantity) {
        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }

        TextViewUtils.setTextAndVisibility(descriptionTextView, data.getExtendedDescription());

        titleTextView.setText(R.string.choose_quantity);

        String[] arrayMin = Utils.getArrayMin(quantity, context);

        quantitySpinner.setAdapter(Utils.getArrayAdapter(arrayMin, context));
        // The selected position is the quantity itself, so quantity 2 selects the third entry of
        // the list built from it.
        quantitySpinner.setSelection(quantity);

        // Simple packages hide the divider, and every other product type shows it.
        divider.setVisibility(data.getType() == ConcessionItemType.PACKAGE_SIMPLE ? View.GONE : View.VISIBLE);
    }

    public void drawTitleOptions(Context context, Product data){
        // drawConcession never sets the spinner visible again, so after this call the holder keeps
        // the spinner hidden.
        quantitySpinner.setVisibility(View.GONE);
        titleTextView.setText(R.string.options);
        // This method uses its own context argument rather than the context field, so it does not
        // need the field to be set.
        titleTextView.setTextColor(context.getResources().getColor(R.color.black87));
        TextViewUtils.setTextAndVisibility(descriptionTextView, data.getExtendedDescription());
        divider.setVisibility(View.GONE);
    }

    /**
     * alignToRight becomes the right padding and viewSize the minimum height of the description
     * holder; for example (48, 120) leaves 48 px on the right and keeps the area at least 120 px
     * tall.
     */
    public void offsetDescription(int alignToRight, int viewSize) {

        descriptionHolder.setMinimumHeight(viewSize);
        descriptionHolder.setPadding(0, 0, alignToRight, 0);
    }
}
