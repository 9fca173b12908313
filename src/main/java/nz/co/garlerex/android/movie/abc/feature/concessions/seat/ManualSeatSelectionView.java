/*
 * Compound view that inflates the manual seat-entry layout into itself through data binding and
 * connects its row and seat text fields to a ManualSeatSelectionViewModel. Every constructor runs
 * init, so the binding exists before setModelAndEventsListener is called. That method must be
 * called before the fields respond to the keyboard's Done action. Pressing Done in either field
 * submits the selection on the model and then hides the soft keyboard.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.seat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ManualSeatInputBinding;

public class ManualSeatSelectionView extends LinearLayout {
    /**
     * Created by init in every constructor; the inflated layout is attached to this LinearLayout
     * as its child because attachToRoot is true.
     */
    private ManualSeatInputBinding binding;

    public ManualSeatSelectionView(Context context) {
        super(context);
        init();
    }

    public ManualSeatSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManualSeatSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument super constructor only exists from Lollipop onward, which is why this
     * overload carries the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ManualSeatSelectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        binding = ManualSeatInputBinding.inflate(layoutInflater, this, true);
    }

    public void setModelAndEventsListener(final ManualSeatSelectionViewModel model) {
        // Views are looked up by id from the bound root; seatEditText is final because the
        // listener below reads its window token.
        final EditText seatEditText = (EditText) binding.getRoot().findViewById(R.id.seat_edit_text);
        EditText rowEditText = (EditText) binding.getRoot().findViewById(R.id.row_edit_text);

        // One listener serves both fields; any action other than Done returns false so the default
        // editor handling still runs.
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    model.submitSeatSelection();
                    InputMethodManager inputManager = (InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The seat field's token is used even when Done came from the row field, since
                    // both fields sit in the same window.
                    inputManager.hideSoftInputFromWindow(seatEditText.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        };

        seatEditText.setOnEditorActionListener(onEditorActionListener);
        rowEditText.setOnEditorActionListener(onEditorActionListener);

        // Gives the layout's binding expressions the model to read from.
        binding.setModel(model);
    }
}
