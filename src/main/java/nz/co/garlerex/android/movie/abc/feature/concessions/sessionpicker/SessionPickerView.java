/*
 * LinearLayout that inflates the session picker layout into itself with data binding and displays
 * the SessionPickerModel given to populateModel. Each constructor calls initView, so populateModel
 * always finds a binding.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.sessionpicker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.databinding.SessionPickerBinding;

public class SessionPickerView extends LinearLayout {
    private SessionPickerBinding binding;

    public SessionPickerView(Context context) {
        super(context);
        initView();
    }

    public SessionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SessionPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The constructor that takes defStyleRes exists in LinearLayout only from Lollipop, which is
     * why the annotation is needed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SessionPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated layout to this view as its child.
        binding = SessionPickerBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void populateModel(SessionPickerModel model) {
        // The binding pushes the model's getters into the layout, and calling again swaps in new
        // values.
        binding.setModel(model);
    }
}
