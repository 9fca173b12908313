/*
 * A fragment that shows one loyalty account row made of an icon, a number and a label, in a normal
 * or compact layout. newInstance packs these values into the fragment's arguments bundle, and
 * onCreateView reads them back when it builds the view. The click listener is not part of the
 * arguments. It is held only in this instance and attached to the row when the view is created.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

public class LoyaltyItemRowComponent extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes the values, and onCreateView, which reads
     * them.
     */
    private static final String ICON = "icon";
    private static final String NUMBER = "number";
    private static final String LABEL = "label";
    private static final String COMPACT_LAYOUT = "compact_layout";

    /**
     * Read once in onCreateView, so a listener set after the view exists does not reach that view.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Values go into the arguments bundle rather than fields, so they outlive the fragment
     * instance in the way Fragment arguments do.
     */
    public static LoyaltyItemRowComponent newInstance(
        @DrawableRes final int iconId,
        final String number,
        final String label,
        final boolean compactLayout) {

        LoyaltyItemRowComponent loyaltyItemRowComponent = new LoyaltyItemRowComponent();
        Bundle arguments = new Bundle();
        arguments.putInt(ICON, iconId);
        arguments.putString(NUMBER, number);
        arguments.putString(LABEL, label);
        arguments.putBoolean(COMPACT_LAYOUT, compactLayout);
        loyaltyItemRowComponent.setArguments(arguments);
        return loyaltyItemRowComponent;
    }

    public static LoyaltyItemRowComponent newInstance(
        final @DrawableRes int iconId,
        final String number,
        final String label) {
        // Defaults to the normal, non-compact layout.
        return newInstance(iconId, number, label, false);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The compact flag chooses between the two row layouts; both must contain the icon, number
        // and label views used below.
        View v = inflater.inflate(getArguments().getBoolean(COMPACT_LAYOUT) ? R.layout.component_loyalty_account_info_row_compact : R.layout.component_loyalty_account_info_row, container, false);

        ImageView iconImageView = (ImageView) v.findViewById(R.id.icon);
        TextView numberTextView = (TextView) v.findViewById(R.id.number);
        TextView labelTextView = (TextView) v.findViewById(R.id.label);

        // Missing arguments fall back to 0 for the icon and empty text for the number and label.
        @DrawableRes int iconId = getArguments().getInt(ICON, 0);
        String number = getArguments().getString(NUMBER, "");
        String label = getArguments().getString(LABEL, "");

        iconImageView.setImageResource(iconId);
        numberTextView.setText(number);
        labelTextView.setText(label);
        // A null listener leaves the row without a click handler.
        v.setOnClickListener(mOnClickListener);

        return v;
    }

    /**
     * Call before the view is created for the listener to take effect.
     */
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
