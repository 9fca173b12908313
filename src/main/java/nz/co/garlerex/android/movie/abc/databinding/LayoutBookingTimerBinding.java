/*
 * Binds the booking-timer layout by resolving its root LinearLayout and its one id-registered
 * TextView into public fields; it holds no data variables and observes nothing. Every inflate and
 * bind path ends in the constructor, which maps the views once and then schedules a rebind whose
 * only effect is to clear the dirty flag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class LayoutBookingTimerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Registering the text view by resource id puts it at slot 1 of the mapped array, while
        // the container at slot 0 is found as the tagged root view.
        LayoutBookingTimerBinding.sViewsWithIds.put(2131297280, 1);
    }

    @NonNull
    public final LinearLayout timerContainer;
    @NonNull
    public final TextView timerTextView;
    /**
     * One bit, 0x1, stands for "everything needs binding"; zero means the views are current.
     */
    private long mDirtyFlags;

    public LayoutBookingTimerBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observable fields, which is zero because this layout
        // binds no observable values.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The array has two slots: index 0 is the container and index 1 is the text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.timerContainer = (LinearLayout) bindings[0];
        // After bind has checked the container's layout tag and mapBindings has used it, the tag
        // is cleared so that setRootTag can store this binding on the root.
        this.timerContainer.setTag(null);
        this.timerTextView = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as handled, but stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a rebind only resets the flags, so hasPendingBindings then
            // returns false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutBookingTimerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBookingTimerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (LayoutBookingTimerBinding) DataBindingUtil.inflate(inflater, R.layout.layout_booking_timer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBookingTimerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBookingTimerBinding inflate(@NonNull final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_booking_timer, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBookingTimerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBookingTimerBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view, including one
        // whose tag is null, throws before the constructor runs.
        if (!"layout/layout_booking_timer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBookingTimerBinding(bindingComponent, view);
    }
}
