/*
 * Binds a delivery-mode choice row (a clickable container, a title, a description and a radio
 * button) to a DeliveryModeSelectionItemViewModel. The view model is observed under local id 5 and
 * five of its ObservableBoolean fields under ids 0 to 4. A change in any of them sets its own
 * dirty bit (0x1 selectable, 0x2 selected, 0x4 description visible, 0x8 selected for text colour,
 * 0x10 visible, 0x20 view model), and 0x40 marks a full invalidation. executeBindings refreshes
 * only the views fed by the bits it finds set. A click on the container is routed through
 * _internalCallbackOnClick to the view model's onSelected.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.DeliveryModeSelectionItemViewModel;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class RadioButtonViewBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;

    public final android.widget.RadioButton radioButton;

    private DeliveryModeSelectionItemViewModel mViewModel;

    private long mDirtyFlags = -1L;

    public RadioButtonViewBinding(DataBindingComponent bindingComponent, View root) {
        // Six local observable slots: ids 0 to 4 for the boolean fields and 5 for the view model
        // itself.
        super(bindingComponent, root, 6);

        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        mboundView0 = (android.widget.LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (android.widget.TextView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (android.widget.TextView) bindings[2];
        mboundView2.setTag(null);
        radioButton = (android.widget.RadioButton) bindings[3];
        radioButton.setTag(null);
        setRootTag(root);
        // listeners

        mCallback22 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone reaches every update branch, since every mask tested in executeBindings
            // includes it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 52 maps to the view model; other ids return false.
        if (52 == variableId) {
            setViewModel((DeliveryModeSelectionItemViewModel) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setViewModel(DeliveryModeSelectionItemViewModel ViewModel) {
        // The view model is registered under slot 5, so when it notifies with fieldId 0,
        // onChangeViewModel sets 0x20 and its title and description are read again.
        updateRegistration(5, ViewModel);
        mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public DeliveryModeSelectionItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot number matches an updateRegistration call in executeBindings; unknown slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectable((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelDescriptionVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsSelected((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModel((DeliveryModeSelectionItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSelectable(ObservableBoolean modelSelectable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelSelected(ObservableBoolean modelSelected, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelDescriptionVisible(ObservableBoolean modelDescriptionVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeViewModelIsSelected(ObservableBoolean modelIsSelected, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeViewModelVisible(ObservableBoolean modelVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeViewModel(DeliveryModeSelectionItemViewModel modelViewModel, int fieldId) {
        // fieldId 0 means the whole view model changed; notifications for individual property ids
        // are ignored here.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared together under the lock, so a change during this pass
        // schedules the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ObservableBoolean modelSelectable = null;
        java.lang.String modelMainTitle = null;
        float modelIsSelectableAlpha = 0.0f;
        ObservableBoolean modelSelected = null;
        boolean modelSelectedGet1 = false;
        boolean modelDescriptionVisibleGet = false;
        boolean modelVisibleGet = false;
        java.lang.String modelDescription = null;
        ObservableBoolean modelDescriptionVisible = null;
        DeliveryModeSelectionItemViewModel modelViewModel = mViewModel;
        ObservableBoolean modelVisible = null;
        int modelIsSelectedTextColor = 0;
        ObservableBoolean modelIsSelected = null;
        boolean modelIsSelectable = false;
        boolean modelIsSelectedGet = false;

        // 0x7f covers all seven bits this binding can set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is selectable (0x1), view model (0x20) or full (0x40). A null view model
            // or field reads as not selectable.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read ViewModel.selectable
                    if (modelViewModel != null) {
                        modelSelectable = modelViewModel.isSelectable();
                    }
                    updateRegistration(0, modelSelectable);


                    // read ViewModel.selectable.get()
                    modelIsSelectable = (modelSelectable != null) ? modelSelectable.get() : false;
                if((dirtyFlags & 0x61L) != 0) {
                    if(modelIsSelectable) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // Selectable rows keep full opacity; otherwise text is drawn at 0.22 alpha, so an
                // unavailable mode looks faded as well as disabled.
                modelIsSelectableAlpha = ((modelIsSelectable) ? (1.0f) : (0.22f));
            }

            // Title and description are plain values, read only on 0x20 or 0x40, when the view
            // model is set, notifies a whole change, or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (modelViewModel != null) {
                        // read ViewModel.mainTitle
                        modelMainTitle = modelViewModel.getMainTitle();
                        // read ViewModel.description
                        modelDescription = modelViewModel.getDescription();
                    }
            }
            // Mask 0x62: the selected field drives the radio button's checked state from slot 1.
            if ((dirtyFlags & 0x62L) != 0) {

                    // read ViewModel.selected
                    modelSelected = (modelViewModel != null) ? modelViewModel.isSelected() : null;
                    updateRegistration(1, modelSelected);


                    // read ViewModel.selected.get()
                    modelSelectedGet1 = (modelSelected != null) ? modelSelected.get() : false;
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read ViewModel.descriptionVisible
                    modelDescriptionVisible = (modelViewModel != null) ? modelViewModel.isDescriptionVisible() : null;
                    updateRegistration(2, modelDescriptionVisible);


                    // read ViewModel.descriptionVisible.get()
                    modelDescriptionVisibleGet = (modelDescriptionVisible != null) ? modelDescriptionVisible.get() : false;
            }
            // The same isSelected() observable is registered again under slot 3, so one change to
            // it sets both 0x2 and 0x8 and updates the checked state and the title colour
            // separately.
            if ((dirtyFlags & 0x68L) != 0) {

                    // read ViewModel.selected
                    modelIsSelected = (modelViewModel != null) ? modelViewModel.isSelected() : null;
                    updateRegistration(3, modelIsSelected);


                    // read ViewModel.selected.get()
                    modelIsSelectedGet = (modelIsSelected != null) ? modelIsSelected.get() : false;
                if((dirtyFlags & 0x68L) != 0) {
                    if(modelIsSelectedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // text color attribute: the app's own one when selected, textColorPrimary otherwise
                    modelIsSelectedTextColor = modelIsSelectedGet ? 2130969135 : android.R.attr.textColorPrimary;
            }
            // Mask 0x70: the visible field controls the whole row; a null field or view model
            // reads as false.
            if ((dirtyFlags & 0x70L) != 0) {

                    // read ViewModel.visible
                    modelVisible = (modelViewModel != null) ? modelViewModel.getVisible() : null;
                    updateRegistration(4, modelVisible);


                    // read ViewModel.visible.get()
                    modelVisibleGet = (modelVisible != null) ? modelVisible.get() : false;
            }
        }
        // The listener is attached only on a full pass; the click handler reads mViewModel when
        // clicked, so a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView0.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, modelMainTitle);
            TextViewBindingAdapter.setText(this.mboundView2, modelDescription);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Enabled state follows selectable on all four views, while the alpha fade applies to
            // the two text views only.
            this.mboundView0.setEnabled(modelIsSelectable);
            this.mboundView1.setEnabled(modelIsSelectable);
            this.mboundView2.setEnabled(modelIsSelectable);
            this.radioButton.setEnabled(modelIsSelectable);
            // View.setAlpha exists only from API 11, so older builds skip the fade and keep just
            // the enabled state.
            if(getBuildSdkInt() >= 11) {

                this.mboundView1.setAlpha(modelIsSelectableAlpha);
                this.mboundView2.setAlpha(modelIsSelectableAlpha);
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.radioButton, modelSelectedGet1);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Description visibility follows descriptionVisible; a null field or view model passes
            // false.
            Bindings.bindVisibility(this.mboundView2, modelDescriptionVisibleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Title colour switches between the two attributes chosen in the 0x68 branch.
            Bindings.bindTextColor(this.mboundView1, modelIsSelectedTextColor);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            Bindings.bindVisibility(this.mboundView0, modelVisibleGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        DeliveryModeSelectionItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click before any view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onSelected();
        }
    }

    /**
     * Shared by every rebind; holds the source id 1 set in the constructor.
     */
    private final android.view.View.OnClickListener mCallback22;

    public static RadioButtonViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RadioButtonViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Uses the given component; the three-argument overload supplies the default one.
        return (RadioButtonViewBinding) DataBindingUtil.inflate(inflater, 2131427636, root, attachToRoot, bindingComponent);
    }

    public static RadioButtonViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RadioButtonViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(2131427636, null, false), bindingComponent);
    }

    public static RadioButtonViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RadioButtonViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view raises a
        // RuntimeException.
        if (!"layout/radio_button_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RadioButtonViewBinding(bindingComponent, view);
    }
}
