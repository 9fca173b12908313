/*
 * Row holder for a concession product in a quantity list, showing the description, the formatted
 * price, the current quantity with plus and minus buttons, and an optional points label.
 * drawConcession takes a Selection. For a PackageSelection it also shows a formatted package
 * sub-description and aligns the price and button columns to the top instead of centring them. The
 * public context must be set before drawing, since the package formatter needs it and the draw
 * fails fast without it.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.rows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPackageStringFormatter;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.PackageSelection;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;

import com.google.inject.Inject;
import unnamed.Product;
import android.support.v7.widget.RecyclerView;

public class ConcessionRow  extends RecyclerView.ViewHolder  {

    public LinearLayout itemPriceLayout;
    public LinearLayout buttonBoxLayout;
    public TextView pointsText;
    public TextView priceText;
    public TextView subDescriptionText;
    public TextView descriptionText;
    public Button plusButton;
    public TextView dataText;
    public Button minusButton;
    public Context context;

    /**
     * Filled by the member injection in the constructor, not through constructor parameters.
     */
    @Inject CurrencyDisplayFormatting currencyFormatter;
    @Inject ConcessionPackageStringFormatter packageStringFormatter;

    public ConcessionRow(View itemView) {
        super(itemView);

        Injection.getInjector().injectMembers(this);

        minusButton = (Button) itemView.findViewById(R.id.concession_minus_button);
        dataText = (TextView) itemView.findViewById(R.id.concession_quantity_data);
        plusButton = (Button) itemView.findViewById(R.id.concession_plus_button);

        descriptionText = (TextView) itemView.findViewById(R.id.item_quantity_row_description);
        subDescriptionText = (TextView) itemView.findViewById(R.id.item_quantity_row_sub_description);
        priceText = (TextView) itemView.findViewById(R.id.item_quantity_row_price);
        pointsText = (TextView) itemView.findViewById(R.id.item_quantity_row_points);

        itemPriceLayout = (LinearLayout) itemView.findViewById(R.id.network_flow_concession_item_price_layout);
        buttonBoxLayout = (LinearLayout) itemView.findViewById(R.id.concession_button_box);
    }

    public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup root) {

        View view = layoutInflater.inflate(R.layout.item_quantity_row, root, false);
        return new ConcessionRow(view);
    }

    public void drawConcession(Selection data) {
        // Checked for every selection, although only the package branch passes the context on.
        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }

        Product concession = data.getConcession();

        descriptionText.setText(concession.getDescription());

        priceText.setText(currencyFormatter.formatCurrency(null, concession.getPriceInCents()));

        dataText.setText(String.valueOf(data.getQuantity()));
        // Minus is INVISIBLE rather than GONE at zero quantity, so it keeps its space and the
        // quantity text does not shift; the same rule is applied again at the end of the method.
        minusButton.setVisibility(data.getQuantity() > 0 ? View.VISIBLE : View.INVISIBLE);

        // Points show only for a non-null, non-zero recognition points cost, and the null check
        // comes first so a null value is never unboxed; only the label's visibility is set here,
        // never its text.
        boolean showPoints = concession.getRecognitionPointsCost() != null && concession.getRecognitionPointsCost() != 0;
        // The layout params objects are changed in place and then set back, so each view applies
        // its new gravity.
        LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams) itemPriceLayout.getLayoutParams();
        LinearLayout.LayoutParams buttonBoxLayoutParams = (LinearLayout.LayoutParams) buttonBoxLayout.getLayoutParams();

        if (!showPoints) {
            pointsText.setVisibility(View.GONE);
        } else {
            pointsText.setVisibility(View.VISIBLE);
        }

        // Both branches set gravity and sub-description visibility, so a recycled holder that
        // switches between package and plain selections keeps nothing of the other layout.
        if (data instanceof PackageSelection) {
            priceParams.gravity = Gravity.TOP;
            itemPriceLayout.setLayoutParams(priceParams);

            buttonBoxLayoutParams.gravity = Gravity.TOP;
            buttonBoxLayout.setLayoutParams(buttonBoxLayoutParams);

            subDescriptionText.setVisibility(View.VISIBLE);
            // The package text is built from the whole selection and the context.
            String strippedDescription = packageStringFormatter.formatConcessionPackage((PackageSelection)data, context);
            subDescriptionText.setText(strippedDescription);
        } else {
            priceParams.gravity = Gravity.CENTER_VERTICAL;
            itemPriceLayout.setLayoutParams(priceParams);

            buttonBoxLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            buttonBoxLayout.setLayoutParams(buttonBoxLayoutParams);
            subDescriptionText.setVisibility(View.GONE);
        }

        minusButton.setVisibility(data.getQuantity() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
