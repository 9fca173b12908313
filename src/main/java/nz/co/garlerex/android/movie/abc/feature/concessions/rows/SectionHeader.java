/*
 * Holder for a section header inside a concession's options, showing a title, a required badge and
 * an item-count label. drawModifierGroup handles modifier groups and drawConcession handles
 * package items; both need the public context for string resources.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionUtils;

import unnamed.ModifierGroup;
import unnamed.PackageItem;
import unnamed.StringUtils;
import android.support.v7.widget.RecyclerView;

public class SectionHeader extends RecyclerView.ViewHolder {

    public Context context;

    public TextView titleTextView;
    public TextView itemCountTextView;
    public View requiredBadgeView;

    public static SectionHeader newInstance(LayoutInflater layoutInflater, ViewGroup root) {
        View view = layoutInflater.inflate(R.layout.header_item, root, false);
        SectionHeader viewHolder = new SectionHeader(view);
        return viewHolder;
    }

    public SectionHeader(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.header_item_textView_title);

        itemCountTextView = (TextView) itemView.findViewById(R.id.textView_item_count);
        requiredBadgeView = (View) itemView.findViewById(R.id.textView_required_badge);

    }

    public void drawModifierGroup(ModifierGroup data) {
        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }

        titleTextView.setText(data.Description);
        // A minimum of 1 shows only the required badge, while a minimum above 1 hides the badge
        // and shows the count label. For example, minimum 3 formats number_of_items with 3, and
        // minimum 0 hides both.
        if (data.MinimumQuantity == 1) {
            requiredBadgeView.setVisibility(View.VISIBLE);
        } else {
            requiredBadgeView.setVisibility(View.GONE);
        }

        if (data.MinimumQuantity > 1) {
            String text = String.format(context.getString(R.string.number_of_items), data.MinimumQuantity);
            // If the formatted text is empty, the count label keeps the visibility and text left
            // from a previous bind.
            if (!StringUtils.isEmpty(text)) {
                itemCountTextView.setVisibility(View.VISIBLE);
                itemCountTextView.setText(text);
            }
        } else {
            itemCountTextView.setVisibility(View.GONE);
        }
    }

    public void drawConcession(PackageItem alternateItem, int quantityChosen) {
        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }

        // The title puts the quantity before the description, so Quantity 2 with description Drink
        // gives "2x Drink".
        String title = String.format("%dx %s", alternateItem.Quantity, alternateItem.Description);
        titleTextView.setText(title);

        // Single-selection items show the required badge and hide the count; others show
        // quantityChosen against Quantity, so 1 and 3 are passed to the
        // productSectionHeaderItemCount format.
        boolean isSelectSingle = ConcessionUtils.isSingleSelection(alternateItem);
        requiredBadgeView.setVisibility(isSelectSingle ? View.VISIBLE : View.GONE);

        String itemCountFormat = context.getString(R.string.productSectionHeaderItemCount);
        if(!isSelectSingle){
            String itemCountText = String.format(itemCountFormat, quantityChosen, alternateItem.Quantity);
            itemCountTextView.setText(itemCountText);
        }
        itemCountTextView.setVisibility(isSelectSingle ? View.GONE : View.VISIBLE);
    }
}
