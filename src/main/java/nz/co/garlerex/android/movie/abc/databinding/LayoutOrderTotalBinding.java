/*
 * Binds a booking total view model to a row of three texts: total price, total points and a
 * savings description. The model is observed under slot 0, and each reported property maps to its
 * own dirty bit, so only the views that depend on it are rewritten. When a description is present,
 * the root's horizontal padding is chosen from one of two dimension resources and the savings text
 * receives a true visibility binding. Empty total points hide the points text with View.GONE.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class LayoutOrderTotalBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Both are null because every bound view in this layout is found through its binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView textViewSavings1;
    public final android.widget.TextView textViewTotalPoints;
    public final android.widget.TextView textViewTotalPrice;
    // variables
    private nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView.ViewModel mViewModel;

    public LayoutOrderTotalBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: the view model in slot 0.
        super(bindingComponent, root, 1);
        // Four tagged views map to slots 0–3: the root, the price, the points and the savings
        // text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewSavings1 = (android.widget.TextView) bindings[3];
        this.textViewSavings1.setTag(null);
        this.textViewTotalPoints = (android.widget.TextView) bindings[2];
        this.textViewTotalPoints.setTag(null);
        this.textViewTotalPrice = (android.widget.TextView) bindings[1];
        this.textViewTotalPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-pass bit, and every mask below contains it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (52 == variableId) {
            setViewModel((nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView.ViewModel ViewModel) {
        // Registering under slot 0 moves the property listener to the new model so that its
        // changes reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView.ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView.ViewModel ViewModel, int fieldId) {
        // Field id 0 (the whole model) maps to 0x1, 11 to 0x2 (description), 50 to 0x4
        // (totalPrice) and 49 to 0x8 (totalPoints), following the flag mapping; unknown ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float horizontalPadding = 0;
        java.lang.CharSequence viewModelTotalPrice = null;
        java.lang.CharSequence viewModelDescription = null;
        boolean viewModelShowSavings = false;
        java.lang.CharSequence viewModelTotalPoints = null;
        boolean androidTextEmptyViewModelTotalPoints = false;
        int totalPointsVisibility = 0;
        nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView.ViewModel viewModel = mViewModel;

        // 0x1f means any source bit is set, so the values are read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 covers the model, totalPrice or the full pass.
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalPrice
                    viewModelTotalPrice = viewModel.getTotalPrice();
                }
            }
            // 0x13 covers the model, description or the full pass; the padding and the savings
            // text both depend on the description.
            if ((dirtyFlags & 0x13L) != 0) {

                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }


                // read !TextUtils.isEmpty(viewModel.description)
                viewModelShowSavings = !android.text.TextUtils.isEmpty(viewModelDescription);
                // showSavings is true only for non-null, non-empty text; the branch bits
                // 0x100/0x80 record the choice, and neither is read later in this method.
                if((dirtyFlags & 0x13L) != 0) {
                    if(viewModelShowSavings) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // padding depends on whether a description is shown
                horizontalPadding = ((viewModelShowSavings) ? (mboundView0.getResources().getDimension(2131165334)) : (mboundView0.getResources().getDimension(2131165331)));
            }
            // 0x19 covers the model, totalPoints or the full pass.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalPoints
                    viewModelTotalPoints = viewModel.getTotalPoints();
                }


                // read TextUtils.isEmpty(viewModel.totalPoints)
                androidTextEmptyViewModelTotalPoints = android.text.TextUtils.isEmpty(viewModelTotalPoints);
                // Empty or null points give GONE, so the view takes no space; for example, ""
                // gives GONE and "120" gives VISIBLE.
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidTextEmptyViewModelTotalPoints) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read TextUtils.isEmpty(viewModel.totalPoints) ? View.GONE : View.VISIBLE
                totalPointsVisibility = ((androidTextEmptyViewModelTotalPoints) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // getDimension returns pixels as a float, and the same value is applied to both the start
        // and the end padding of the root.
        if ((dirtyFlags & 0x13L) != 0) {

            ViewBindingAdapter.setPaddingStart(this.mboundView0, horizontalPadding);
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, horizontalPadding);
            TextViewBindingAdapter.setText(this.textViewSavings1, viewModelDescription);
            nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.textViewSavings1, viewModelShowSavings);
        }
        // The points view gets the computed visibility directly, whereas the savings view goes
        // through bindVisibility.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.textViewTotalPoints, viewModelTotalPoints);
            this.textViewTotalPoints.setVisibility(totalPointsVisibility);
        }
        // Only the price text depends on these bits.
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.textViewTotalPrice, viewModelTotalPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.description
        flag 2 (0x4L): viewModel.totalPrice
        flag 3 (0x8L): viewModel.totalPoints
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.totalPoints is not empty
        flag 6 (0x40L): viewModel.totalPoints is empty
        flag 7 (0x80L): viewModel.description is empty
        flag 8 (0x100L): viewModel.description is not empty
    flag mapping end*/

    public static LayoutOrderTotalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOrderTotalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LayoutOrderTotalBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.layout_order_total, root, attachToRoot, bindingComponent);
    }

    public static LayoutOrderTotalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOrderTotalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.layout_order_total, null, false), bindingComponent);
    }

    public static LayoutOrderTotalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOrderTotalBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag throws before any binding is built.
        if (!"layout/layout_order_total_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutOrderTotalBinding(bindingComponent, view);
    }
}
