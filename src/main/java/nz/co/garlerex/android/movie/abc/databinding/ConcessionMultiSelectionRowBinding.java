/*
 * Holds direct references to the views of a concession multi-selection row. The constructor finds
 * the description, price, loyalty points, spinner, divider and prices container by id and keeps
 * them in public fields for callers to fill. No variables are bound, so the dirty-flag cycle only
 * records that a first bind is due, and executeBindings just clears that record.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class ConcessionMultiSelectionRowBinding extends ViewDataBinding {
    public final TextView concessionMultiSelectionRowDescription;
    public final TextView concessionMultiSelectionRowLoyaltyPoints;
    public final TextView concessionMultiSelectionRowPrice;
    public final Spinner concessionMultiSelectionRowSpinner;
    public final View listRowItemBottomDivider;
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final FrameLayout mboundView0;
    public final LinearLayout pricesLayout;

    static {
        sViewsWithIds.put(R.id.concession_multi_selection_row_description, 1);
        sViewsWithIds.put(R.id.pricesLayout, 2);
        sViewsWithIds.put(R.id.concession_multi_selection_row_price, 3);
        sViewsWithIds.put(R.id.concession_multi_selection_row_loyalty_points, 4);
        sViewsWithIds.put(R.id.concession_multi_selection_row_spinner, 5);
        sViewsWithIds.put(R.id.list_row_item_bottom_divider, 6);
    }

    public ConcessionMultiSelectionRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Only the root's binding tag is cleared, because the other views are found by id rather
        // than by tag.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.concessionMultiSelectionRowDescription = (TextView) bindings[1];
        this.concessionMultiSelectionRowLoyaltyPoints = (TextView) bindings[4];
        this.concessionMultiSelectionRowPrice = (TextView) bindings[3];
        this.concessionMultiSelectionRowSpinner = (Spinner) bindings[5];
        this.listRowItemBottomDivider = (View) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pricesLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        // Sets the single flag bit and schedules a pass that only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used. hasPendingBindings stays true until executeBindings
            // runs.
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
        // Nothing is stored for any id, and the result is true whatever id is passed.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on bound data, so clearing the flag under the lock is the whole
            // bind.
            this.mDirtyFlags = 0;
        }
    }

    public static ConcessionMultiSelectionRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionMultiSelectionRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ConcessionMultiSelectionRowBinding) DataBindingUtil.inflate(inflater, R.layout.concession_multi_selection_row, root, attachToRoot, bindingComponent);
    }

    public static ConcessionMultiSelectionRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionMultiSelectionRowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.concession_multi_selection_row, (ViewGroup) null, false), bindingComponent);
    }

    public static ConcessionMultiSelectionRowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionMultiSelectionRowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any root whose tag is not this layout's tag, and reports the tag it found.
        if ("layout/concession_multi_selection_row_0".equals(view.getTag())) {
            return new ConcessionMultiSelectionRowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
