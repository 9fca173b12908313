/*
 * Fills a spinner from a fixed array of code and label pairs, and gives static helpers that move
 * between a code and the spinner selection. The spinner shows each item's toString, which is the
 * label, while the helpers read and write the code.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * Spinner adapter for the member's gender. The member profile stores the gender as a code ("M",
 * "F"); the spinner shows its label.
 */
public class GendersAdapter extends ArrayAdapter<GendersAdapter.GenderItem> {

    /**
     * Order matters: position 0 is what a spinner selects first, and setGenderValue stops at the
     * first matching position.
     */
    private static final GenderItem[] GENDERS = {
            new GenderItem("M", "Male"),
            new GenderItem("F", "Female")
    };

    public GendersAdapter(Context context, int simpleSpinnerItem, GenderItem[] items) {
        super(context, simpleSpinnerItem, items);
    }

    public static SpinnerAdapter newInstance(Context context) {
        GendersAdapter adapter = new GendersAdapter(context, android.R.layout.simple_spinner_item, GENDERS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Selects the given gender code (case ignored); an unknown or empty code keeps the current
     * selection.
     */
    public static void setGenderValue(Spinner genderView, String gender) {
        if (gender == null || genderView.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < genderView.getAdapter().getCount(); i++) {
            Object item = genderView.getAdapter().getItem(i);
            // The instanceof test lets the helper run against any adapter; e.g. "f" passes
            // equalsIgnoreCase with "F" at position 1, so setSelection(1) is called.
            if (item instanceof GenderItem && ((GenderItem) item).code.equalsIgnoreCase(gender)) {
                genderView.setSelection(i);
                break;
            }
        }
    }

    /**
     * The code of the selected gender, or null when none is selected.
     */
    public static String getGenderValue(Spinner genderView) {
        Object item = genderView.getSelectedItem();
        // An item of another type also gives null.
        return item instanceof GenderItem ? ((GenderItem) item).code : null;
    }

    public static class GenderItem {
        final String code;
        final String label;

        GenderItem(String code, String label) {
            this.code = code;
            this.label = label;
        }

        @Override
        public String toString() {
            // ArrayAdapter draws the toString of each item, so this label is what the spinner rows
            // show.
            return label;
        }
    }
}
