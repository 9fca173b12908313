/*
 * Binds a footer of four optional text values: service fee, savings, points total and total. They
 * are set directly as strings rather than observed, so nothing here registers listeners. Each
 * setter stores its value, sets one dirty bit, notifies and requests a rebind. executeBindings
 * then updates only the text views whose bits are set, and hides the service fee, savings and
 * points views when their string is null or empty. Total is only given its text and is never
 * hidden.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.binding.Bindings;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class FragmentWizardListFooterBinding extends ViewDataBinding {
    /**
     * There are no included layouts and no views looked up by id; all five views are found through
     * their binding tags.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout empty;
    public final TextView fragmentWizardPointsTotal;
    public final TextView fragmentWizardSavings;
    public final TextView fragmentWizardTotal;
    /**
     * Dirty bits are 0x1 service fee, 0x2 savings, 0x4 points total, 0x8 total and 0x10 full
     * rebind. The field starts at -1 until invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1;
    private String mPointsTotal;
    private String mSavings;
    private String mServiceFee;
    private String mTotal;
    public final TextView textviewServiceFee;

    public FragmentWizardListFooterBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.empty = (LinearLayout) bindings[0];
        this.empty.setTag(null);
        this.fragmentWizardPointsTotal = (TextView) bindings[3];
        this.fragmentWizardPointsTotal.setTag(null);
        this.fragmentWizardSavings = (TextView) bindings[2];
        this.fragmentWizardSavings.setTag(null);
        this.fragmentWizardTotal = (TextView) bindings[1];
        this.fragmentWizardTotal.setTag(null);
        this.textviewServiceFee = (TextView) bindings[4];
        this.textviewServiceFee.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 16 (0x10) replaces all pending bits. Every mask in executeBindings
            // includes 0x10, so a full rebind updates every view.
            this.mDirtyFlags = 16;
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
        // Ids 40, 39, 34 and 48 select service fee, savings, points total and total; any other id
        // returns false. A non-String value makes the cast throw ClassCastException.
        if (40 == variableId) {
            setServiceFee((String) variable);
        } else if (39 == variableId) {
            setSavings((String) variable);
        } else if (34 == variableId) {
            setPointsTotal((String) variable);
        } else if (48 == variableId) {
            setTotal((String) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setServiceFee(String ServiceFee) {
        this.mServiceFee = ServiceFee;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    public String getServiceFee() {
        return this.mServiceFee;
    }

    public void setSavings(String Savings) {
        this.mSavings = Savings;
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public String getSavings() {
        return this.mSavings;
    }

    public void setPointsTotal(String PointsTotal) {
        this.mPointsTotal = PointsTotal;
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public String getPointsTotal() {
        return this.mPointsTotal;
    }

    public void setTotal(String Total) {
        this.mTotal = Total;
        synchronized (this) {
            this.mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public String getTotal() {
        return this.mTotal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the lock, so a setter called during binding leaves
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String serviceFee = this.mServiceFee;
        String savings = this.mSavings;
        String pointsTotal = this.mPointsTotal;
        String total = this.mTotal;
        boolean hasServiceFee = false;
        boolean hasSavings = false;
        boolean hasPointsTotal = false;
        // Example: setSavings("") alone sets 0x2, so only the 0x12 masks match. hasSavings becomes
        // false, the savings view gets empty text and is hidden, and the other views are
        // untouched.
        if ((0x11L & dirtyFlags) != 0) {
            hasServiceFee = !TextUtils.isEmpty(serviceFee);
        }
        if ((0x12L & dirtyFlags) != 0) {
            hasSavings = !TextUtils.isEmpty(savings);
        }
        if ((0x14L & dirtyFlags) != 0) {
            hasPointsTotal = !TextUtils.isEmpty(pointsTotal);
        }
        if ((0x14L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.fragmentWizardPointsTotal, pointsTotal);
            Bindings.bindVisibility(this.fragmentWizardPointsTotal, hasPointsTotal);
        }
        if ((0x12L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.fragmentWizardSavings, savings);
            Bindings.bindVisibility(this.fragmentWizardSavings, hasSavings);
        }
        // Total has no presence check, so it is shown even when null or empty.
        if ((0x18L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.fragmentWizardTotal, total);
        }
        if ((0x11L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textviewServiceFee, serviceFee);
            Bindings.bindVisibility(this.textviewServiceFee, hasServiceFee);
        }
    }

    public static FragmentWizardListFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWizardListFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentWizardListFooterBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_wizard_list_footer, root, attachToRoot, bindingComponent);
    }

    public static FragmentWizardListFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWizardListFooterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_wizard_list_footer, null, false), bindingComponent);
    }

    public static FragmentWizardListFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWizardListFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted; any other tag throws a
        // RuntimeException.
        if ("layout/fragment_wizard_list_footer_0".equals(view.getTag())) {
            return new FragmentWizardListFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
