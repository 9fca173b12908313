/*
 * Binds the concession checkbox row layout only to hand its views to callers as fields. The row
 * has no variables, so executeBindings does nothing beyond clearing the dirty flags. The
 * constructor maps seven views, stores them and requests a first rebind. The static inflate and
 * bind methods build instances after checking the root's layout tag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class ConcessionCheckboxRowBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CheckBox checkbox;
    public final TextView description;
    public final View divider;
    public final TextView loyaltyPoints;
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;
    public final TextView price;
    public final LinearLayout pricesLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each child is found by resource id and gets its own slot from 1 to 6, while slot 0 is
        // the root.
        sViewsWithIds.put(R.id.description, 1);
        sViewsWithIds.put(R.id.prices_layout, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.loyalty_points, 4);
        sViewsWithIds.put(R.id.checkbox, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    public ConcessionCheckboxRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six id-mapped children.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[5];
        this.description = (TextView) bindings[1];
        this.divider = (View) bindings[6];
        this.loyaltyPoints = (TextView) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root's tag is cleared, and setRootTag then attaches this binding to it.
        this.rootLayout.setTag(null);
        this.price = (TextView) bindings[3];
        this.pricesLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables to track; it keeps
            // hasPendingBindings true until the next executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions, so there is no view work; clearing the flags ends the
            // pending state.
            this.mDirtyFlags = 0;
        }
    }

    public static ConcessionCheckboxRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionCheckboxRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ConcessionCheckboxRowBinding) DataBindingUtil.inflate(inflater, R.layout.concession_checkbox_row, root, attachToRoot, bindingComponent);
    }

    public static ConcessionCheckboxRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionCheckboxRowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the layout tag through bind.
        return bind(inflater.inflate(R.layout.concession_checkbox_row, null, false), bindingComponent);
    }

    public static ConcessionCheckboxRowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionCheckboxRowBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without the concession_checkbox_row layout tag raises RuntimeException naming the
        // tag it found.
        if ("layout/concession_checkbox_row_0".equals(view.getTag())) {
            return new ConcessionCheckboxRowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
