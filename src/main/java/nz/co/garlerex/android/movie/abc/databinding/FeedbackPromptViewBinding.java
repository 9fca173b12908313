/*
 * Binds a FeedbackPromptViewModel to a prompt TextView and to positive and negative Buttons, and
 * exposes a ViewFlipper found by id. The shown values are ObservableFields, so the binding keeps
 * four listener slots: slot 3 on the view model itself and slots 0 to 2 on its promptMessage,
 * positiveButtonLabel and negativeButtonLabel fields. A change to any watched object reaches
 * onFieldChange, which sets that slot's bit in mDirtyFlags. executeBindings then rereads and
 * re-registers only the fields whose masks contain a set bit, and writes only the matching views.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackPromptViewModel;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;

public class FeedbackPromptViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The flipper takes index 4 and is found by id. The constructor does not clear its tag or
        // bind it to any value.
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.view_flipper, 4);
    }
    // views
    public final Button negativeButton;
    public final Button positiveButton;
    public final android.widget.ViewFlipper viewFlipper;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    // variables
    private FeedbackPromptViewModel mViewModel;

    private long mDirtyFlags = -1;
    public FeedbackPromptViewBinding(DataBindingComponent bindingComponent, View root) {
        // Four observed-object slots, one for each local field id handled in onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.negativeButton = (Button) bindings[2];
        this.negativeButton.setTag(null);
        this.positiveButton = (Button) bindings[3];
        this.positiveButton.setTag(null);
        this.viewFlipper = (android.widget.ViewFlipper) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. Each view's mask (0x19, 0x1a, 0x1c) contains it,
                // so all three texts and registrations are redone.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 52 is the one setViewModel passes to notifyPropertyChanged. Any other id is rejected
        // with false.
        if (52 == variableId) {
            setViewModel((FeedbackPromptViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FeedbackPromptViewModel ViewModel) {
        // Points slot 3 at the new model before the field is stored, so later change notifications
        // come from the current model.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public FeedbackPromptViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Each case matches a slot number given to updateRegistration, and each handler sets
            // the dirty bit of the same number (slot 0 sets 0x1, slot 3 sets 0x8).
            case 0 :
                return onChangeViewModelPromptMessage((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPositiveButtonLabel((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelNegativeButtonLabel((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModel((FeedbackPromptViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPromptMessage(ObservableField<String> ViewModelPromptMessage, int fieldId) {
        // Field id 0 is the id an ObservableField reports when its value is set. Any other id is
        // ignored and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositiveButtonLabel(ObservableField<String> ViewModelPositiveButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNegativeButtonLabel(ObservableField<String> ViewModelNegativeButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(FeedbackPromptViewModel ViewModel, int fieldId) {
        // Only a whole-object change to the view model counts. A notification for any single
        // property id is ignored, because the three fields have their own slots.
        if (fieldId == 0) {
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
        java.lang.String viewModelPositiveButtonLabelGet = null;
        ObservableField<String> viewModelNegativeButtonLabel = null;
        java.lang.String viewModelNegativeButtonLabelGet = null;
        ObservableField<String> viewModelPromptMessage = null;
        FeedbackPromptViewModel ViewModel = mViewModel;
        ObservableField<String> viewModelPositiveButtonLabel = null;
        java.lang.String viewModelPromptMessageGet = null;

        // 0x1f covers all five bits, so the block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {

                // Mask 0x19 is promptMessage (0x1), view model (0x8) and full refresh (0x10). For
                // example, if only positiveButtonLabel changed, dirtyFlags is 0x2: 0x2 & 0x19 is
                // 0, so this block is skipped, while 0x2 & 0x1a is 0x2, so the positive label is
                // reread.
                if ((dirtyFlags & 0x19L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.promptMessage
                        viewModelPromptMessage = ViewModel.promptMessage;
                    }
                    // Runs even when ViewModel is null. It points slot 0 at the current field
                    // object, so after the model is swapped the old field's changes stop reaching
                    // this binding.
                    updateRegistration(0, viewModelPromptMessage);
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.positiveButtonLabel
                        viewModelPositiveButtonLabel = ViewModel.positiveButtonLabel;
                    }
                    updateRegistration(1, viewModelPositiveButtonLabel);
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.negativeButtonLabel
                        viewModelNegativeButtonLabel = ViewModel.negativeButtonLabel;
                    }
                    updateRegistration(2, viewModelNegativeButtonLabel);
                }

                // Values are read only after all registrations are in place. With a null model or
                // a null field the string stays null and the view's text is set to null.
                if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModelPromptMessage != null) {
                        // read ViewModel.promptMessage.get()
                        viewModelPromptMessageGet = viewModelPromptMessage.get();
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModelPositiveButtonLabel != null) {
                        // read ViewModel.positiveButtonLabel.get()
                        viewModelPositiveButtonLabelGet = viewModelPositiveButtonLabel.get();
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModelNegativeButtonLabel != null) {
                        // read ViewModel.negativeButtonLabel.get()
                        viewModelNegativeButtonLabelGet = viewModelNegativeButtonLabel.get();
                    }
                }
        }
        // Each view is written only when its own mask matches. A change to one label leaves the
        // other two views untouched.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelPromptMessageGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.negativeButton, viewModelNegativeButtonLabelGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.positiveButton, viewModelPositiveButtonLabelGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.promptMessage
        flag 1 (0x2L): viewModel.positiveButtonLabel
        flag 2 (0x4L): viewModel.negativeButtonLabel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    public static FeedbackPromptViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FeedbackPromptViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FeedbackPromptViewBinding)DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.feedback_prompt_view, root, attachToRoot, bindingComponent);
    }
    public static FeedbackPromptViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FeedbackPromptViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result through bind, so the tag is checked.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.feedback_prompt_view, null, false), bindingComponent);
    }
    public static FeedbackPromptViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FeedbackPromptViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from feedback_prompt_view carries this tag; any other view raises a
        // RuntimeException that shows the tag it found.
        if (!"layout/feedback_prompt_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackPromptViewBinding(bindingComponent, view);
    }
}
