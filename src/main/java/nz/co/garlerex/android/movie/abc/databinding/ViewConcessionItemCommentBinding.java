/*
 * Binds the view_concession_item_comment layout to an IConcessionDeliveryViewModel. The root
 * LinearLayout's visibility follows getDeliveryAvailable, the edit text shows getComment, and
 * typed text flows back through setComment. No observables are watched: the slot count is 0 and
 * onFieldChange always returns false. The views therefore refresh only when setViewModel sets 0x1
 * or invalidateAll sets 0x2, and a later change inside the view model does not reach them on its
 * own.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.BR;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.concessions.MultilineDoneButtonEditText;
import nz.co.garlerex.android.movie.abc.feature.concessions.base.IConcessionDeliveryViewModel;

import android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged;
import android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter.OnTextChanged;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class ViewConcessionItemCommentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final MultilineDoneButtonEditText viewConcessionItemCommentEditText;
    // variables
    @Nullable
    IConcessionDeliveryViewModel mViewModel;
    // Inverse Binding Event Handlers
    private InverseBindingListener viewConcessionItemCommentEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(viewConcessionItemCommentEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            IConcessionDeliveryViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // This marks nothing dirty here, so typing does not start a binding pass.
                viewModel.setComment(callbackArg_0);
            }
        }
    };
    // End Of Inverse Binding Event Handlers
    private long mDirtyFlags = -1;

    public ViewConcessionItemCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Two slots, both found by tag: 0 is the root layout and 1 is the edit text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewConcessionItemCommentEditText = (MultilineDoneButtonEditText) bindings[1];
        this.viewConcessionItemCommentEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, which lies inside both masks, so the first pass fills both views and
            // attaches the text watcher.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IConcessionDeliveryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable IConcessionDeliveryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 lies in mask 0x3 but not 0x2, so a new view model refreshes visibility and text
            // without attaching the watcher again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public IConcessionDeliveryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Always false, because no observable is ever registered with updateRegistration.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelDeliveryAvailable = false;
        java.lang.String viewModelComment = null;
        IConcessionDeliveryViewModel viewModel = mViewModel;

        // Both values are read in the same pass; with no view model, deliveryAvailable stays false
        // and the comment stays null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.deliveryAvailable
                viewModelDeliveryAvailable = viewModel.getDeliveryAvailable();
                // read viewModel.comment
                viewModelComment = viewModel.getComment();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The visibility and the text are always written together, since both use the same
            // mask 0x3.
            Bindings.bindVisibility(this.mboundView0, viewModelDeliveryAvailable);
            TextViewBindingAdapter.setText(this.viewConcessionItemCommentEditText, viewModelComment);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on a full refresh; the listener reads mViewModel when the text
            // changes, so a new view model needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.viewConcessionItemCommentEditText, (BeforeTextChanged) null, (OnTextChanged) null, (AfterTextChanged) null, viewConcessionItemCommentEditTextandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ViewConcessionItemCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewConcessionItemCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (ViewConcessionItemCommentBinding) DataBindingUtil.<ViewConcessionItemCommentBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.view_concession_item_comment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewConcessionItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewConcessionItemCommentBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag and builds the binding.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.view_concession_item_comment, null, false), bindingComponent);
    }

    @NonNull
    public static ViewConcessionItemCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewConcessionItemCommentBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/view_concession_item_comment_0"; a view from any
        // other layout throws a RuntimeException before any views are mapped.
        if (!"layout/view_concession_item_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewConcessionItemCommentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
