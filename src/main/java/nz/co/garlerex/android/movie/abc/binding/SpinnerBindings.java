/*
 * Fills a Spinner from a string array and keeps its selection in step with a string value in both
 * directions. bindSpinnerData must have set the adapter before bindSpinnerSelectedValue can select
 * anything, because the latter searches that adapter. The listener it installs only signals a
 * change, and getSelectedValue then reads the value back.
 */
package nz.co.garlerex.android.movie.abc.binding;

import android.databinding.InverseBindingListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Binds a Spinner to an array of string options and two-way to the selected value.
 */
public class SpinnerBindings
{
    public static void bindSpinnerData(Spinner view, String[] options)
    {
        // A null array becomes an empty adapter, so the spinner shows no items instead of failing.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item,
                options == null ? new String[0] : options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        view.setAdapter(adapter);
    }

    public static void bindSpinnerSelectedValue(Spinner view, String value, final InverseBindingListener selectedValueChanged)
    {
        // With a null value or no adapter the selection is left alone, but the listener below is
        // still installed.
        if (value != null && view.getAdapter() != null)
        {
            for (int i = 0; i < view.getAdapter().getCount(); i++)
            {
                // The first equal item wins; e.g. options {"A","B","B"} with value "B" selects
                // position 1, and a value not in the list changes nothing.
                if (value.equals(view.getAdapter().getItem(i)))
                {
                    // When the spinner is already at i, no setSelection call is made, so an echoed
                    // value does not set the position again.
                    if (view.getSelectedItemPosition() != i)
                    {
                        view.setSelection(i);
                    }
                    break;
                }
            }
        }
        // Replaced on every call; both callbacks only notify, and the value itself comes from
        // getSelectedValue.
        view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id)
            {
                if (selectedValueChanged != null)
                {
                    selectedValueChanged.onChange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                if (selectedValueChanged != null)
                {
                    selectedValueChanged.onChange();
                }
            }
        });
    }

    public static String getSelectedValue(Spinner view)
    {
        Object item = view.getSelectedItem();
        // null when nothing is selected; otherwise the item's toString.
        return item == null ? null : item.toString();
    }
}
