/*
 * Binds an in-app message view model to a constraint layout that has a header, a body, an action
 * label and a dismiss button. When the view model is set or the binding is invalidated, a dirty
 * flag is raised and a rebind is requested. executeBindings then reads title, message, action
 * label, accent color and dismissible once and pushes them into the views. Click listeners are
 * attached only on the full-invalidate pass, and clicks are routed through
 * _internalCallbackOnClick to the model's dismiss or action methods. The model itself is not
 * observed, so changes inside it appear only after another setViewModel or invalidateAll.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.feature.messages.IInAppMessageViewModel;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.adapters.Converters;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class LayoutInAppMessageBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the three guideline ids to binding slots 5–7 so that mapBindings can find these views,
     * which carry no binding tag; slots 0–4 come from the tagged bound views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.guideline_left, 5);
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.guideline_right, 6);
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.guideline_top, 7);
    }
    // views
    public final android.widget.TextView body;
    /**
     * Visibility follows the model's dismissible flag, and a click on it calls the model's
     * dismiss.
     */
    public final android.widget.ImageButton dismissButton;
    public final android.support.constraint.Guideline guidelineLeft;
    public final android.support.constraint.Guideline guidelineRight;
    public final android.support.constraint.Guideline guidelineTop;
    public final android.widget.TextView header;
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Serves as the action control: its text is the action label, its background tint is the
     * accent color, and a click on it calls the model's action.
     */
    private final android.widget.TextView mboundView4;
    // variables
    private IInAppMessageViewModel mViewModel;
    // listeners
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;

    public LayoutInAppMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots cover the five tagged views plus the three guidelines; indexes here must
        // match the slot numbers used in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.body = (android.widget.TextView) bindings[3];
        this.body.setTag(null);
        this.dismissButton = (android.widget.ImageButton) bindings[2];
        this.dismissButton.setTag(null);
        this.guidelineLeft = (android.support.constraint.Guideline) bindings[5];
        this.guidelineRight = (android.support.constraint.Guideline) bindings[6];
        this.guidelineTop = (android.support.constraint.Guideline) bindings[7];
        this.header = (android.widget.TextView) bindings[1];
        this.header.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // The constructor ends with invalidateAll so that the first pass both fills the views and
        // attaches the click listeners.
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        // Both listeners call back into this binding, and the ids 1 and 2 select the branch in
        // _internalCallbackOnClick: 1 for dismiss, 2 for action.
        mCallback17 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-pass flag; it satisfies both the value mask 0x3 and the listener
                // mask 0x2 in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Variable id 52 is the only one this layout accepts; any other id returns false so the
        // caller knows the variable does not belong here.
        if (52 == variableId) {
            setViewModel((IInAppMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(IInAppMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, which reruns the value block but not the listener block,
            // because the listeners stay attached from the first pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public IInAppMessageViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change is ever handled and every call
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSecondaryAccentColor = 0;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelActionLabel = null;
        java.lang.String viewModelMessage = null;
        boolean viewModelActionLabelEmpty = false;
        boolean viewModelTitleEmpty = false;
        boolean viewModelDismissible = false;
        IInAppMessageViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, every value keeps its default: null texts, color 0, and false
                // for each visibility binding.
                if (viewModel != null) {
                    // read viewModel.secondaryAccentColor
                    viewModelSecondaryAccentColor = viewModel.getSecondaryAccentColor();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.dismissible
                    viewModelDismissible = viewModel.getDismissible();
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                    // read viewModel.actionLabel
                    viewModelActionLabel = viewModel.getActionLabel();
                }


                // read !TextUtils.isEmpty(viewModel.actionLabel)
                viewModelActionLabelEmpty = !android.text.TextUtils.isEmpty(viewModelActionLabel);
                // read !TextUtils.isEmpty(viewModel.title)
                viewModelTitleEmpty = !android.text.TextUtils.isEmpty(viewModelTitle);
        }
        // Despite their names, the two *Empty booleans are true when the text is non-empty; for
        // example, a title "Sale" gives true, while null or "" gives false.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.body, viewModelMessage);
            nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.dismissButton, viewModelDismissible);
            TextViewBindingAdapter.setText(this.header, viewModelTitle);
            this.header.setTextColor(viewModelSecondaryAccentColor);
            nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.header, viewModelTitleEmpty);
            nz.co.garlerex.android.movie.abc.binding.Bindings.setBackgroundTintCompat(this.mboundView4, Converters.convertColorToColorStateList(viewModelSecondaryAccentColor));
            TextViewBindingAdapter.setText(this.mboundView4, viewModelActionLabel);
            nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.mboundView4, viewModelActionLabelEmpty);
        }
        // Reached only on the constructor or invalidateAll pass.
        if ((dirtyFlags & 0x2L) != 0) {

            this.dismissButton.setOnClickListener(mCallback16);
            this.mboundView4.setOnClickListener(mCallback17);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // The model is read once so that the null check and the call use the same reference even
        // if setViewModel runs in between.
        IInAppMessageViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        switch(sourceId) {
            case 2: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.action();
                }
                break;
            }
            case 1: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.dismiss();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    public static LayoutInAppMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutInAppMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LayoutInAppMessageBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.layout_in_app_message, root, attachToRoot, bindingComponent);
    }

    public static LayoutInAppMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutInAppMessageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the new root.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.layout_in_app_message, null, false), bindingComponent);
    }

    public static LayoutInAppMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutInAppMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag marks a view inflated from this layout; any other tag, including null,
        // throws rather than binding the wrong view tree.
        if (!"layout/layout_in_app_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutInAppMessageBinding(bindingComponent, view);
    }
}
