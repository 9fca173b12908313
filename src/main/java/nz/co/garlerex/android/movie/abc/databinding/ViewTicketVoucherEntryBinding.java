/*
 * Ties the voucher entry panel to a TicketVoucherEntryViewModelImpl and a plain progressBarEnabled
 * flag. Six view-model observables sit in registration slots 0 to 5; a change in any of them
 * arrives in onFieldChange, sets its bit and schedules a rebind. setViewModel (0x40) and
 * setProgressBarEnabled (0x80) set their own bits directly. executeBindings reads only the
 * observables whose bit, 0x40 or 0x100 is set, moves their registrations, then writes text, errors
 * and visibilities. Text typed into the two EditTexts flows back through the inverse listeners,
 * which set the view model's fields and so trigger the next pass.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged;
import android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged;
import android.databinding.adapters.TextViewBindingAdapter.OnTextChanged;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.BR;
import nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketVoucherEntryViewModelImpl;

/**
 * Binds the voucher entry panel to a TicketVoucherEntryViewModelImpl: barcode and PIN text both
 * ways, their errors, the add text shown with showAddButton, the PIN field shown with
 * isVoucherPinRequired, and the progress bar shown with progressBarEnabled. Bits 0x1 to 0x20 are
 * the six observables (slots 0 to 5), 0x40 a replaced view model, 0x80 progressBarEnabled and
 * 0x100 full invalidation.
 */
public class ViewTicketVoucherEntryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no binding tag: the camera image goes to slot 5 and the voucher list to
     * slot 6. Both are exposed as public fields and never written by this class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.ticket_voucher_entry_camera_image, 5);
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.ticket_voucher_entry_voucher_list, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView ticketVoucherEntryAddText;
    @NonNull
    public final EditText ticketVoucherEntryBarcode;
    @NonNull
    public final ImageView ticketVoucherEntryCameraImage;
    @NonNull
    public final EditText ticketVoucherEntryItemPin;
    @NonNull
    public final ProgressBar ticketVoucherEntryProgress;
    @NonNull
    public final RecyclerView ticketVoucherEntryVoucherList;
    // variables
    @Nullable
    private TicketVoucherEntryViewModelImpl mViewModel;
    /**
     * Not observable: only setProgressBarEnabled changes it, setting 0x80.
     */
    private boolean mProgressBarEnabled;
    // Inverse Binding Event Handlers
    private InverseBindingListener ticketVoucherEntryBarcodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.barcode.get()
            //         is viewModel.barcode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(ticketVoucherEntryBarcode);
            // Read when the text changes, so a later setViewModel is picked up without a new
            // watcher; with no view model or a null barcode field the typed text is not stored.
            TicketVoucherEntryViewModelImpl viewModel = mViewModel;
            if (viewModel != null && viewModel.barcode != null) {
                viewModel.barcode.set(callbackArg_0);
            }
        }
    };
    private InverseBindingListener ticketVoucherEntryItemPinandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pin.get()
            //         is viewModel.pin.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(ticketVoucherEntryItemPin);
            // Same rule for the PIN: nothing is stored while the view model or its pin field is
            // null.
            TicketVoucherEntryViewModelImpl viewModel = mViewModel;
            if (viewModel != null && viewModel.pin != null) {
                viewModel.pin.set(callbackArg_0);
            }
        }
    };
    // End Of Inverse Binding Event Handlers

    private long mDirtyFlags = -1;

    public ViewTicketVoucherEntryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six observable slots, numbered as in the updateRegistration calls of executeBindings.
        super(bindingComponent, root, 6);
        // Seven view slots: 0 to 4 are found by binding tags, 5 and 6 through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ticketVoucherEntryAddText = (TextView) bindings[3];
        this.ticketVoucherEntryAddText.setTag(null);
        this.ticketVoucherEntryBarcode = (EditText) bindings[1];
        this.ticketVoucherEntryBarcode.setTag(null);
        // Found by id only, so its tag is not cleared; the same holds for the voucher list.
        this.ticketVoucherEntryCameraImage = (ImageView) bindings[5];
        this.ticketVoucherEntryItemPin = (EditText) bindings[2];
        this.ticketVoucherEntryItemPin.setTag(null);
        this.ticketVoucherEntryProgress = (ProgressBar) bindings[4];
        this.ticketVoucherEntryProgress.setTag(null);
        this.ticketVoucherEntryVoucherList = (RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 matches every mask in executeBindings, so the first pass reads all
                // observables, sets every view and installs the text watchers.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits, including 0x40 or 0x80 from the setters before their
            // scheduled pass.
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
            setViewModel((TicketVoucherEntryViewModelImpl) variable);
        }
        else if (BR.progressBarEnabled == variableId) {
            // The Boolean is unboxed on this call, so a null value throws NullPointerException;
            // any id other than the two returns false.
            setProgressBarEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TicketVoucherEntryViewModelImpl ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of each of the six field masks, so a new view model, or null, re-reads
            // all six observables and moves their registrations.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public TicketVoucherEntryViewModelImpl getViewModel() {
        return mViewModel;
    }
    public void setProgressBarEnabled(boolean ProgressBarEnabled) {
        this.mProgressBarEnabled = ProgressBarEnabled;
        synchronized(this) {
            // 0x80 touches only the progress bar; the view model's observables are not re-read.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.progressBarEnabled);
        super.requestRebind();
    }
    public boolean getProgressBarEnabled() {
        return mProgressBarEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case is the slot passed to updateRegistration for that observable.
        switch (localFieldId) {
            case 0 :
                return onChangeObservable(fieldId, 0x1L);
            case 1 :
                return onChangeObservable(fieldId, 0x2L);
            case 2 :
                return onChangeObservable(fieldId, 0x4L);
            case 3 :
                return onChangeObservable(fieldId, 0x8L);
            case 4 :
                return onChangeObservable(fieldId, 0x10L);
            case 5 :
                return onChangeObservable(fieldId, 0x20L);
        }
        return false;
    }
    private boolean onChangeObservable(int fieldId, long flag) {
        // Only whole-object notifications count, and ObservableField and ObservableBoolean report
        // set() with BR._all. E.g. viewModel.pin.set(...) arrives as slot 1 and ORs in 0x2;
        // returning true lets ViewDataBinding schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        // Property-specific ids from these fields are ignored and no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass works on a local copy; bits set by a setter after the reset wait for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ValidatedObservableField<java.lang.String> viewModelBarcode = null;
        java.lang.String viewModelBarcodeGet = null;
        ValidatedObservableField<java.lang.String> viewModelPin = null;
        java.lang.String viewModelPinGet = null;
        ObservableField<java.lang.String> viewModelBarcodeError = null;
        java.lang.String viewModelBarcodeErrorGet = null;
        ObservableField<java.lang.String> viewModelPinError = null;
        java.lang.String viewModelPinErrorGet = null;
        ObservableBoolean viewModelShowAddButton = null;
        boolean viewModelShowAddButtonGet = false;
        int viewModelShowAddButtonViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelIsVoucherPinRequired = null;
        boolean viewModelIsVoucherPinRequiredGet = false;
        int viewModelIsVoucherPinRequiredViewVISIBLEViewGONE = 0;
        int progressBarEnabledViewVISIBLEViewGONE = 0;
        // Both variables are read once into locals, and every step of the pass uses these copies
        // rather than the fields.
        TicketVoucherEntryViewModelImpl viewModel = mViewModel;
        boolean progressBarEnabled = mProgressBarEnabled;

        // 0x17f is every bit except 0x80, so a progress-only change skips all view-model reads.
        if ((dirtyFlags & 0x17fL) != 0) {

            // Each field's mask is its own bit plus 0x40 and 0x100, here 0x141. A PIN change alone
            // (0x2) skips this block, so the barcode field is neither re-read nor re-registered.
            if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.barcode
                        viewModelBarcode = viewModel.barcode;
                    }
                    // Listens on the current barcode field in slot 0 and drops any listener on a
                    // field it replaced; a null field only clears the slot.
                    updateRegistration(0, viewModelBarcode);
                    if (viewModelBarcode != null) {
                        // read viewModel.barcode.get()
                        viewModelBarcodeGet = viewModelBarcode.get();
                    }
            }
            // 0x142: a PIN change, a new view model or a full rebind.
            if ((dirtyFlags & 0x142L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pin
                        viewModelPin = viewModel.pin;
                    }
                    updateRegistration(1, viewModelPin);
                    if (viewModelPin != null) {
                        // read viewModel.pin.get()
                        viewModelPinGet = viewModelPin.get();
                    }
            }
            // 0x144 for the barcode error; its value is later passed to setError.
            if ((dirtyFlags & 0x144L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.barcodeError
                        viewModelBarcodeError = viewModel.barcodeError;
                    }
                    updateRegistration(2, viewModelBarcodeError);
                    if (viewModelBarcodeError != null) {
                        // read viewModel.barcodeError.get()
                        viewModelBarcodeErrorGet = viewModelBarcodeError.get();
                    }
            }
            // 0x148 for the PIN error, handled the same way.
            if ((dirtyFlags & 0x148L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pinError
                        viewModelPinError = viewModel.pinError;
                    }
                    updateRegistration(3, viewModelPinError);
                    if (viewModelPinError != null) {
                        // read viewModel.pinError.get()
                        viewModelPinErrorGet = viewModelPinError.get();
                    }
            }
            if ((dirtyFlags & 0x150L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showAddButton
                        viewModelShowAddButton = viewModel.showAddButton;
                    }
                    updateRegistration(4, viewModelShowAddButton);
                    // When showAddButton is null, get() is skipped and false stands, so the add
                    // text gets GONE, which also frees its space.
                    if (viewModelShowAddButton != null) {
                        // read viewModel.showAddButton.get()
                        viewModelShowAddButtonGet = viewModelShowAddButton.get();
                    }
                    // read viewModel.showAddButton.get() ? View.VISIBLE : View.GONE
                    viewModelShowAddButtonViewVISIBLEViewGONE = ((viewModelShowAddButtonGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x160L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isVoucherPinRequired
                        viewModelIsVoucherPinRequired = viewModel.isVoucherPinRequired;
                    }
                    updateRegistration(5, viewModelIsVoucherPinRequired);
                    // Likewise a null isVoucherPinRequired yields GONE for the PIN field; get()
                    // returning true gives VISIBLE.
                    if (viewModelIsVoucherPinRequired != null) {
                        // read viewModel.isVoucherPinRequired.get()
                        viewModelIsVoucherPinRequiredGet = viewModelIsVoucherPinRequired.get();
                    }
                    // read viewModel.isVoucherPinRequired.get() ? View.VISIBLE : View.GONE
                    viewModelIsVoucherPinRequiredViewVISIBLEViewGONE = ((viewModelIsVoucherPinRequiredGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Only its own bit or a full rebind; a new view model leaves the progress bar as it was.
        if ((dirtyFlags & 0x180L) != 0) {
                // read progressBarEnabled ? View.VISIBLE : View.GONE
                progressBarEnabledViewVISIBLEViewGONE = ((progressBarEnabled) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x141L) != 0) {
            // Runs on 0x141 only, so changes to other observables do not rewrite the barcode while
            // the user types.
            TextViewBindingAdapter.setText(this.ticketVoucherEntryBarcode, viewModelBarcodeGet);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            // A null error clears the EditText's error; a non-null string shows it.
            this.ticketVoucherEntryBarcode.setError(viewModelBarcodeErrorGet);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            TextViewBindingAdapter.setText(this.ticketVoucherEntryItemPin, viewModelPinGet);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            this.ticketVoucherEntryItemPin.setError(viewModelPinErrorGet);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            // Visibility and PIN text have separate masks, so hiding the field when
            // isVoucherPinRequired is false keeps whatever PIN text it holds.
            this.ticketVoucherEntryItemPin.setVisibility(viewModelIsVoucherPinRequiredViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            this.ticketVoucherEntryAddText.setVisibility(viewModelShowAddButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // E.g. setProgressBarEnabled(true) sets 0x80, 0x180 matches, and the bar becomes
            // VISIBLE.
            this.ticketVoucherEntryProgress.setVisibility(progressBarEnabledViewVISIBLEViewGONE);
        }
        // The text watchers read mViewModel when called, so they are installed once.
        if ((dirtyFlags & 0x100L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.ticketVoucherEntryBarcode, (BeforeTextChanged)null, (OnTextChanged)null, (AfterTextChanged)null, ticketVoucherEntryBarcodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.ticketVoucherEntryItemPin, (BeforeTextChanged)null, (OnTextChanged)null, (AfterTextChanged)null, ticketVoucherEntryItemPinandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.barcode
        flag 1 (0x2L): viewModel.pin
        flag 2 (0x4L): viewModel.barcodeError
        flag 3 (0x8L): viewModel.pinError
        flag 4 (0x10L): viewModel.showAddButton
        flag 5 (0x20L): viewModel.isVoucherPinRequired
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): progressBarEnabled
        flag 8 (0x100L): null
    flag mapping end*/
    @NonNull
    public static ViewTicketVoucherEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewTicketVoucherEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewTicketVoucherEntryBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.view_ticket_voucher_entry, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewTicketVoucherEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewTicketVoucherEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent; bind checks the root's tag before constructing.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.view_ticket_voucher_entry, null, false), bindingComponent);
    }
    @NonNull
    public static ViewTicketVoucherEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewTicketVoucherEntryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without this layout's tag throws rather than being bound to the wrong views.
        if (!"layout/view_ticket_voucher_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTicketVoucherEntryBinding(bindingComponent, view);
    }
}
