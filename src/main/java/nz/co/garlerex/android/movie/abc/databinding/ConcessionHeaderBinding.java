/*
 * Binds the concession header layout to an IConcessionHeaderViewModel in both directions. Going
 * forward, setViewModel stores the model, sets dirty bit 1 and requests a rebind, and
 * executeBindings reads the title, description, divider flag, quantity options and quantity and
 * pushes them into the views. Going back, the spinner's inverse listener reads the chosen value
 * and calls setQuantity on whichever model is current. A null model leaves every value at its
 * empty default, so the title falls back to a string resource. Instances come from inflate and
 * bind, which check the root's layout tag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.binding.SpinnerBindings;
import nz.co.garlerex.android.movie.abc.feature.concessions.base.IConcessionHeaderViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class ConcessionHeaderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout concessionHeader;
    public final TextView concessionHeaderDescription;
    public final FrameLayout concessionHeaderDescriptionHolder;
    public final View concessionHeaderDivider;
    private InverseBindingListener concessionHeaderSpinnerselectedValueAttrChanged;
    public final Spinner concessionHeaderSpinner;
    public final TextView concessionHeaderTitle;
    private long mDirtyFlags = -1;
    /**
     * Package-private and read by the inner listener; it stays null until setViewModel is called.
     */
    IConcessionHeaderViewModel mViewModel;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The description holder carries no expression, so mapBindings finds it by resource id and
        // stores it in slot 5.
        sViewsWithIds.put(R.id.concession_header_description_holder, 5);
    }

    public ConcessionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Writes the spinner's selected value back to the view model
        this.concessionHeaderSpinnerselectedValueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The model is looked up when the selection changes, so a model set later still
                // gets the update; with no model the value is dropped.
                String spinnerValue = SpinnerBindings.getSelectedValue(ConcessionHeaderBinding.this.concessionHeaderSpinner);
                IConcessionHeaderViewModel viewModel = ConcessionHeaderBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModel.setQuantity(spinnerValue);
                }
            }
        };
        // Six slots: 0 to 4 hold the views updated in executeBindings, and 5 holds the holder.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.concessionHeader = (LinearLayout) bindings[0];
        this.concessionHeader.setTag(null);
        this.concessionHeaderDescription = (TextView) bindings[1];
        this.concessionHeaderDescription.setTag(null);
        this.concessionHeaderDescriptionHolder = (FrameLayout) bindings[5];
        this.concessionHeaderDivider = (View) bindings[4];
        this.concessionHeaderDivider.setTag(null);
        this.concessionHeaderSpinner = (Spinner) bindings[3];
        this.concessionHeaderSpinner.setTag(null);
        this.concessionHeaderTitle = (TextView) bindings[2];
        this.concessionHeaderTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind; together with the view-model bit 1 it makes up mask 3.
            this.mDirtyFlags = 2;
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
        // Only id 52 is accepted, matching the id that setViewModel passes to
        // notifyPropertyChanged.
        if (52 != variableId) {
            return false;
        }
        setViewModel((IConcessionHeaderViewModel) variable);
        return true;
    }

    public void setViewModel(IConcessionHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public IConcessionHeaderViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock, so changes made during the pass set bits for the
            // next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        IConcessionHeaderViewModel viewModel = this.mViewModel;
        boolean titleIsNull = false;
        String titleText = null;
        String stringViewModelDescription = null;
        String[] arrayViewModelQuantityOptions = null;
        String stringViewModelQuantity = null;
        boolean booleanViewModelDividerVisible = false;
        boolean descriptionVisible = false;
        String viewModelTitle = null;
        if ((3 & dirtyFlags) != 0) {
            // Each getter is called once per pass; with a null model the title, description,
            // options and quantity stay null and the divider flag stays false.
            if (viewModel != null) {
                viewModelTitle = viewModel.getTitle();
                booleanViewModelDividerVisible = viewModel.getDividerVisible();
                stringViewModelDescription = viewModel.getDescription();
                arrayViewModelQuantityOptions = viewModel.getQuantityOptions();
                stringViewModelQuantity = viewModel.getQuantity();
            }
            // Only a null title triggers the fallback; an empty title string is shown as it is.
            titleIsNull = viewModelTitle == null;
            // TextUtils.isEmpty treats null and "" alike, so a description of "" also gives
            // descriptionVisible false.
            boolean descriptionEmpty = TextUtils.isEmpty(stringViewModelDescription);
            if ((3 & dirtyFlags) != 0) {
                if (titleIsNull) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            descriptionVisible = !descriptionEmpty;
        }
        if ((3 & dirtyFlags) != 0) {
            // Falls back to the default header text when the view model has no title
            if (titleIsNull) {
                // Loads concession_header_add_remove through the title view's resources.
                viewModelTitle = this.concessionHeaderTitle.getResources().getString(R.string.concession_header_add_remove);
            }
            titleText = viewModelTitle;
        }
        if ((3 & dirtyFlags) != 0) {
            Bindings.bindVisibility(this.concessionHeaderDescription, descriptionVisible);
            TextViewBindingAdapter.setText(this.concessionHeaderDescription, stringViewModelDescription);
            Bindings.bindVisibility(this.concessionHeaderDivider, booleanViewModelDividerVisible);
            // The spinner gets its options first, then the current quantity along with the inverse
            // listener created in the constructor, which is reused on every pass.
            SpinnerBindings.bindSpinnerData(this.concessionHeaderSpinner, arrayViewModelQuantityOptions);
            SpinnerBindings.bindSpinnerSelectedValue(this.concessionHeaderSpinner, stringViewModelQuantity, this.concessionHeaderSpinnerselectedValueAttrChanged);
            TextViewBindingAdapter.setText(this.concessionHeaderTitle, titleText);
        }
    }

    public static ConcessionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ConcessionHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.concession_header, root, attachToRoot, bindingComponent);
    }

    public static ConcessionHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.concession_header, null, false), bindingComponent);
    }

    public static ConcessionHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view carries the concession_header layout tag.
        if ("layout/concession_header_0".equals(view.getTag())) {
            return new ConcessionHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
