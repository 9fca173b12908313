/*
 * Custom LinearLayout that inflates the session line layout into itself through data binding and
 * shows whatever SessionLineModel is passed to populateModel. Every constructor ends in initView,
 * so the binding exists before populateModel can be called.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.sessionpicker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.databinding.SessionLineBinding;

public class SessionLineView extends LinearLayout {
    private SessionLineBinding binding;

    public SessionLineView(Context context) {
        super(context);
        initView();
    }

    public SessionLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SessionLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop onward, which is why
     * the annotation is needed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SessionLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated layout becomes this view's child without a
        // separate addView.
        binding = SessionLineBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void populateModel(SessionLineModel model) {
        // The layout's binding expressions read the model's getters, and a later call replaces the
        // values shown.
        binding.setModel(model);
    }
}
