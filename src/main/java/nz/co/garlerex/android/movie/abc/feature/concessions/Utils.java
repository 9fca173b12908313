/*
 * Static helpers for concession screens. They build price strings through
 * CurrencyDisplayFormatting, produce arrays of count choices running from "0" to n, and create a
 * spinner adapter whose dropdown rows are centred.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;

public class Utils {

    /**
     * this is meant for prices above $0
     */
    public static String getItemPriceString(int rawPrice, String currencyCode) {
        // Zero and negative prices give an empty string.
        if (rawPrice <= 0) {
            return "";
        } else {
            return new CurrencyDisplayFormatting("").formatCurrency(currencyCode, rawPrice);
        }
    }

    public static String getConcessionItemPriceString(int rawPrice, String currencyCode){
        // Only negative prices are blanked here; zero is still formatted, unlike in
        // getItemPriceString.
        return rawPrice < 0 ? "" : new CurrencyDisplayFormatting("").formatCurrency(currencyCode, rawPrice);
    }

    public static ArrayAdapter<CharSequence> getArrayAdapter(String[] strings, final Context context) {
        return new ArrayAdapter<CharSequence>(context, R.layout.custom_spinner_dropdown_item, strings) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The superclass may reuse convertView, so the gravity is set again on every call.
                TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                return textView;
            }
        };
    }

    public static String[] getArrayMin(int length, Context context) {
        // The target is at least the resource array's length minus one, and buildArray includes
        // both 0 and the target. With an 11-item resource array and length 5, the target is 10 and
        // the result is "0" to "10", which is never shorter than the resource array.
        int targetLength = Math.max(length, context.getResources().getStringArray(R.array.item_count_array).length - 1);
        return buildArray(targetLength);
    }

    public static String[] getArray(int length, Context context) {
        // Zero or negative lengths fall back to the predefined resource array.
        if (length <= 0) {
            return context.getResources().getStringArray(R.array.item_count_array);
        } else {
            return buildArray(length);
        }
    }

    public static String[] getArray(int length, StringResources resources) {
        if (length <= 0) {
            return resources.getStringArray(R.array.item_count_array);
        } else {
            return buildArray(length);
        }
    }

    private static String[] buildArray(int length) {
        List<String> items = new ArrayList<>();

        // Inclusive bound: length 3 yields "0", "1", "2", "3".
        for (int i = 0; i <= length; i++) {
            items.add(String.valueOf(i));
        }

        return items.toArray(new String[items.size()]);
    }
}
