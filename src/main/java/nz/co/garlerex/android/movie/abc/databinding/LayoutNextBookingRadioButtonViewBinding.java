/*
 * Binds a delivery-selection row made of an included radio button binding, an included booking
 * item binding, a frame shown when there is a next booking, and a card shown when that booking
 * cannot be delivered. The view model is observed under slot 1 and its bookingDeliverable
 * ObservableBoolean under slot 0, and their property changes set dirty bits. executeBindings
 * derives hasNextBooking and an undeliverable flag (hasNextBooking && !deliverable), then dims the
 * booking frame to 0.2 alpha when that flag is true. It also hands the model and the booking item
 * model to the included bindings and then runs their bindings. invalidateAll and
 * hasPendingBindings also reach into both included bindings.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.NextBookingDeliverySelectionItemViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class LayoutNextBookingRadioButtonViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots are used: radio_button_view is included in the root (slot 0) as slot 4, and
        // the booking option item is included in frame slot 2 as slot 5.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"radio_button_view"},
            new int[] {4},
            new int[] {nz.co.garlerex.android.movie.abc.R.layout.radio_button_view});
        sIncludes.setIncludes(2, 
            new String[] {"list_item_booking_delivery_option"},
            new int[] {5},
            new int[] {nz.co.garlerex.android.movie.abc.R.layout.list_item_booking_delivery_option});
        sViewsWithIds = null;
    }
    // views
    private final nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding mboundView0;
    private final android.widget.LinearLayout mboundView01;
    private final android.widget.FrameLayout mboundView1;
    private final android.widget.FrameLayout mboundView2;
    private final nz.co.garlerex.android.movie.abc.databinding.ListItemBookingDeliveryOptionBinding mboundView21;
    private final android.support.v7.widget.CardView mboundView3;
    // variables
    private NextBookingDeliverySelectionItemViewModel mViewModel;

    public LayoutNextBookingRadioButtonViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed local fields: 0 is the bookingDeliverable boolean and 1 is the view model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding) bindings[4];
        // Registering the included bindings as contained lets them take part in this binding's
        // lifecycle.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (nz.co.garlerex.android.movie.abc.databinding.ListItemBookingDeliveryOptionBinding) bindings[5];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.support.v7.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-pass bit; every mask in executeBindings (0x1f, 0x12, 0x16,
                // 0x17, 0x1a) contains it, so all blocks run.
                mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated too; otherwise they would keep showing values from
        // before.
        mboundView0.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either included binding has dirty bits.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (52 == variableId) {
            setViewModel((NextBookingDeliverySelectionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(NextBookingDeliverySelectionItemViewModel ViewModel) {
        // Registration under slot 1 moves the property listener to the new model, so its changes
        // reach onFieldChange with localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public NextBookingDeliverySelectionItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The localFieldId matches the slot given to updateRegistration: 0 is the boolean
                // registered in executeBindings and 1 is the model.
                return onChangeViewModelBookingDeliverable((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((NextBookingDeliverySelectionItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBookingDeliverable(android.databinding.ObservableBoolean ViewModelBookingDeliverable, int fieldId) {
        // ObservableBoolean reports a value change with field id 0, which maps to bit 0x1; other
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(NextBookingDeliverySelectionItemViewModel ViewModel, int fieldId) {
        // Field id 0 (the whole model) maps to 0x2, 20 to 0x4 (hasNextBooking in the mapping) and
        // 6 to 0x8 (bookingItemViewModel); returning true tells the base class to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 6) {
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
        boolean viewModelHasNextBooking = false;
        nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingItemContract.ViewModel viewModelBookingItemViewModel = null;
        float bookingItemAlpha = 0;
        // hasNextBooking && !bookingDeliverable.get()
        boolean viewModelHasNextBooking2 = false;
        android.databinding.ObservableBoolean viewModelBookingDeliverable = null;
        NextBookingDeliverySelectionItemViewModel viewModel = mViewModel;

        // 0x1f covers every source bit, so any change enters the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1a is model, bookingItemViewModel or full pass; a change to hasNextBooking alone
            // does not re-read the item model.
            if (((dirtyFlags & 0x1aL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.bookingItemViewModel
                        viewModelBookingItemViewModel = viewModel.getBookingItemViewModel();
                    }
            }
            // 0x17 includes the deliverable bit 0x1 because the undeliverable result combines it
            // with hasNextBooking, so both are recomputed together.
            if (((dirtyFlags & 0x17L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.hasNextBooking
                        viewModelHasNextBooking = viewModel.getHasNextBooking();
                    }
                if((dirtyFlags & 0x17L) != 0) {
                    if(viewModelHasNextBooking) {
                            // The branch bit 0x40 gates the next block, so when there is no next
                            // booking the boolean is neither read nor re-registered.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isBookingDeliverable
                    viewModelBookingDeliverable = viewModel.isBookingDeliverable();
                }
                // Registering the current boolean under slot 0 makes its later set() calls reach
                // onChangeViewModelBookingDeliverable.
                updateRegistration(0, viewModelBookingDeliverable);


                // read !(viewModel.isBookingDeliverable.get()), true when it is missing
                viewModelHasNextBooking2 = true;
                // A missing boolean counts as undeliverable: the value stays true unless a
                // non-null boolean reads true.
                if (viewModelBookingDeliverable != null) {
                    viewModelHasNextBooking2 = !viewModelBookingDeliverable.get();
                }
        }
        if ((dirtyFlags & 0x17L) != 0) {

                // Here the undeliverable flag is forced false when there is no next booking; for
                // example, hasNextBooking true with deliverable false gives true and alpha .2,
                // while hasNextBooking false gives false and alpha 1.
                if (!viewModelHasNextBooking) {
                    viewModelHasNextBooking2 = false;
                }
            if((dirtyFlags & 0x17L) != 0) {
                if(viewModelHasNextBooking2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // undeliverable bookings are dimmed
                bookingItemAlpha = ((viewModelHasNextBooking2) ? (.2f) : (1f));
        }
        else {
                // None of the 0x17 blocks run on this path, so this value is not used.
                viewModelHasNextBooking2 = false;
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The radio button binding receives this same model whenever the model or the full
            // pass is dirty.
            this.mboundView0.setViewModel(viewModel);
        }
        // 0x16 leaves out the deliverable bit, because the frame's visibility depends only on
        // hasNextBooking.
        if ((dirtyFlags & 0x16L) != 0) {

            nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.mboundView1, viewModelHasNextBooking);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // The alpha is applied only when the build SDK reports 11 or higher.
            if(getBuildSdkInt() >= 11) {
                this.mboundView2.setAlpha(bookingItemAlpha);
            }
            nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.mboundView3, viewModelHasNextBooking2);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView21.setViewModel(viewModelBookingItemViewModel);
        }
        // The included bindings are run here so that they show their new models in the same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView21);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bookingDeliverable
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.hasNextBooking
        flag 3 (0x8L): viewModel.bookingItemViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.hasNextBooking is false
        flag 6 (0x40L): viewModel.hasNextBooking is true
        flag 7 (0x80L): booking shown as deliverable
        flag 8 (0x100L): booking shown as undeliverable
    flag mapping end*/

    public static LayoutNextBookingRadioButtonViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutNextBookingRadioButtonViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil so that the binding is created for this layout under
        // the given parent.
        return (LayoutNextBookingRadioButtonViewBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.layout_next_booking_radio_button_view, root, attachToRoot, bindingComponent);
    }

    public static LayoutNextBookingRadioButtonViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutNextBookingRadioButtonViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.layout_next_booking_radio_button_view, null, false), bindingComponent);
    }

    public static LayoutNextBookingRadioButtonViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutNextBookingRadioButtonViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root tag other than this layout's tag throws instead of binding a mismatched view
        // tree.
        if (!"layout/layout_next_booking_radio_button_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutNextBookingRadioButtonViewBinding(bindingComponent, view);
    }
}
