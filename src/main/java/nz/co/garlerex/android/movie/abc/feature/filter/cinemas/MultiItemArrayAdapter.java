/*
 * The selection is the caller's own list, changed in place and returned as is by
 * getSelectedIndices, so the caller sees every toggle. Rows use the platform's multiple-choice
 * layout and show each item's toString.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.LinkedList;
import java.util.List;

/**
 * List adapter for MultiSelectionListActivity: each row shows a title and an optional subtitle and
 * is checked while its index is in the selection. Tapping a row toggles it; when maxSelectable
 * (0 = no limit) is reached, the oldest selected index gives way to the new one.
 */
public class MultiItemArrayAdapter extends ArrayAdapter<MultiItemArrayAdapter.MultiLineItem> {

    /**
     * Kept in the order the indices were added, so the first entry is the oldest and is the one
     * dropped at the limit.
     */
    private final LinkedList<Integer> mSelection;
    private final int mMaxSelectable;
    private final MultiItemArrayAdapterSelectionListener mListener;

    public MultiItemArrayAdapter(Context context, MultiLineItem[] items, LinkedList<Integer> selection, int maxSelectable, MultiItemArrayAdapterSelectionListener listener) {
        super(context, android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, items);
        mSelection = selection;
        mMaxSelectable = maxSelectable;
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The superclass fills text1 with the item's toString, so a subtitle shows as a second
        // line of the same text.
        View view = super.getView(position, convertView, parent);
        CheckedTextView textView = (CheckedTextView) view.findViewById(android.R.id.text1);
        textView.setChecked(mSelection.contains(position));
        // A new listener is set on every bind, so a recycled row always toggles the position it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return view;
    }

    private void toggle(int position) {
        if (mSelection.contains(position)) {
            // Integer.valueOf makes remove drop the value; remove(int) would remove by index
            // instead.
            mSelection.remove(Integer.valueOf(position));
        } else {
            // With maxSelectable 2 and selection [3, 5], tapping row 7 removes 3 and leaves [5,
            // 7].
            if (mMaxSelectable > 0 && mSelection.size() >= mMaxSelectable) {
                mSelection.removeFirst();
            }
            mSelection.add(position);
        }
        // Redraws all rows so their checks match the new selection.
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSelectionChanged();
        }
    }

    public List<Integer> getSelectedIndices() {
        return mSelection;
    }

    public static class MultiLineItem {
        final String title;
        final String subtitle;

        public MultiLineItem(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        @Override
        public String toString() {
            // A null subtitle shows the title alone.
            return subtitle == null ? title : title + "\n" + subtitle;
        }
    }

    public interface MultiItemArrayAdapterSelectionListener {
        void onSelectionChanged();
    }
}
