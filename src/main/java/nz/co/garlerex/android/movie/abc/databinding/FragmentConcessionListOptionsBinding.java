/*
 * Binds a concession list-options view model to a swipe-to-refresh layout that holds a scrolling
 * list of three included radio-button layouts. Change notifications arrive through onFieldChange,
 * which sets one bit per observed source in mDirtyFlags. setViewModel and invalidateAll also set
 * bits and request a rebind. executeBindings then takes and clears the flags, re-reads only the
 * sources whose bits are set, re-registers observers on them, and pushes the values into the views
 * and child bindings. User input flows the other way: a swipe calls viewModel.onRefresh through
 * the refresh callback, and refreshingAttrChanged copies the layout's refreshing state back into
 * viewModel.refreshing. Instances are built by bind or inflate, which first check the root view's
 * tag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import nz.co.garlerex.android.movie.abc.BR;
import nz.co.garlerex.android.movie.abc.R;

import android.databinding.generated.callback.OnRefreshListener;

public class FragmentConcessionListOptionsBinding extends android.databinding.ViewDataBinding implements OnRefreshListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight view slots are mapped. Slot 4 (linearLayout2) hosts three includes at slots 5, 6
        // and 7: one next-booking layout followed by two copies of radio_button_view.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(4, 
            new String[] {"layout_next_booking_radio_button_view", "radio_button_view", "radio_button_view"},
            new int[] {5, 6, 7},
            new int[] {R.layout.layout_next_booking_radio_button_view,
                R.layout.radio_button_view, R.layout.radio_button_view});
        sViewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout linearLayout2;
    public final android.widget.ProgressBar listEmptyLoadingGenericProgress;
    public final android.widget.TextView listEmptyLoadingGenericText;
    public final android.support.v4.widget.SwipeRefreshLayout listSwipeRefreshLayout;
    private final android.support.v4.widget.NestedScrollView mboundView3;
    public final nz.co.garlerex.android.movie.abc.databinding.LayoutNextBookingRadioButtonViewBinding radioButtonExistingBooking;
    public final nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding radioButtonPickupAtCounter;
    public final nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding radioButtonWithoutBooking;
    /**
     * Created in the constructor with id 1 and routed to _internalCallbackOnRefresh. It is
     * attached to the layout only when the invalidateAll bit 0x400 is set.
     */
    private final android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener mCallback14;
    // variables
    nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionDeliveryModeContract.ViewModel mViewModel;

    // Writes the swipe layout's refreshing state back into viewModel.refreshing
    private android.databinding.InverseBindingListener refreshingAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.refreshing
            boolean refreshingBoolean = listSwipeRefreshLayout.isRefreshing();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionDeliveryModeContract.ViewModel viewModel = mViewModel;



            // Both null checks drop the swipe state silently when no view model is set or it has
            // no refreshing observable, so a swipe before setViewModel changes nothing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.getRefreshing() != null
                boolean viewModelRefreshingJavaLangObjectNull = false;
                // viewModel.refreshing
                android.databinding.ObservableBoolean viewModelRefreshing = null;



                viewModelRefreshing = viewModel.getRefreshing();
                viewModelRefreshingJavaLangObjectNull = (viewModelRefreshing) != (null);
                if (viewModelRefreshingJavaLangObjectNull) {




                    viewModelRefreshing.set((refreshingBoolean));
                }
            }
        }
    };

    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll replaces the value with 0x400.
     */
    private long mDirtyFlags = -1L;
    public FragmentConcessionListOptionsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Nine observable local fields, matching localFieldIds 0 to 8 handled in onFieldChange.
        super(bindingComponent, root, 9);
        // Walks the root's tagged views into an array indexed by slot. Included layouts come back
        // as child binding objects rather than views, which is why slots 5 to 7 are cast to
        // binding types.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.linearLayout2 = (android.widget.LinearLayout) bindings[4];
        // Clears the tag that mapBindings used to locate the view, once the reference is held in a
        // field.
        this.linearLayout2.setTag(null);
        this.listEmptyLoadingGenericProgress = (android.widget.ProgressBar) bindings[1];
        this.listEmptyLoadingGenericProgress.setTag(null);
        this.listEmptyLoadingGenericText = (android.widget.TextView) bindings[2];
        this.listEmptyLoadingGenericText.setTag(null);
        this.listSwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        this.listSwipeRefreshLayout.setTag(null);
        this.mboundView3 = (android.support.v4.widget.NestedScrollView) bindings[3];
        this.mboundView3.setTag(null);
        this.radioButtonExistingBooking = (nz.co.garlerex.android.movie.abc.databinding.LayoutNextBookingRadioButtonViewBinding) bindings[5];
        // Registers the child binding so its lifecycle and pending state follow this binding.
        setContainedBinding(this.radioButtonExistingBooking);
        this.radioButtonPickupAtCounter = (nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding) bindings[7];
        setContainedBinding(this.radioButtonPickupAtCounter);
        this.radioButtonWithoutBooking = (nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding) bindings[6];
        setContainedBinding(this.radioButtonWithoutBooking);
        setRootTag(root);
        // listeners
        mCallback14 = new OnRefreshListener(this, 1);
        // Called last, after every field and the callback exist, so the first executeBindings
        // performs a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This is enough because 0x400 is part of every read mask
                // in executeBindings, so this one bit re-reads every source, and it is also the
                // only bit that attaches the refresh listeners.
                mDirtyFlags = 0x400L;
        }
        // Children are invalidated as well, so they fully rebind in the same pass when
        // executeBindingsOn runs them.
        radioButtonExistingBooking.invalidateAll();
        radioButtonWithoutBooking.invalidateAll();
        radioButtonPickupAtCounter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any of this binding's own bits are set or any child still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (radioButtonExistingBooking.hasPendingBindings()) {
            return true;
        }
        if (radioButtonWithoutBooking.hasPendingBindings()) {
            return true;
        }
        if (radioButtonPickupAtCounter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id leaves state unchanged and returns
        // false, so callers can tell the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionDeliveryModeContract.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionDeliveryModeContract.ViewModel viewModel) {
        // The field is written before the bit is set, so the rebind that follows reads the new
        // model.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x200 is in every read mask, so a new model makes executeBindings re-read all of its
            // properties and move each observer registration onto the new objects.
            mDirtyFlags |= 0x200L;
        }
        // Lets observers of this binding's own viewModel property react to the replacement.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionDeliveryModeContract.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1, 3, 4, 6, 7 and 8 match the updateRegistration calls in executeBindings, and 0, 2
        // and 5 are the contained child bindings. Each handler sets bit 1 shifted left by its id.
        // The child bits 0x1, 0x4 and 0x20 appear in no mask below; they only keep
        // hasPendingBindings true until the next pass clears them.
        switch (localFieldId) {
            case 0 :
                return onChangeRadioButtonPickupAtCounter((nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPickupCounterViewModel((nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.DeliveryModeSelectionItemViewModel) object, fieldId);
            case 2 :
                return onChangeRadioButtonExistingBooking((nz.co.garlerex.android.movie.abc.databinding.LayoutNextBookingRadioButtonViewBinding) object, fieldId);
            case 3 :
                return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelExistingBookingViewModel((nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.NextBookingDeliverySelectionItemViewModel) object, fieldId);
            case 5 :
                return onChangeRadioButtonWithoutBooking((nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding) object, fieldId);
            case 6 :
                return onChangeViewModelWithoutBookingViewModel((nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.DeliveryModeSelectionItemViewModel) object, fieldId);
            case 7 :
                return onChangeViewModelRefreshing((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelSnackbar((nz.co.garlerex.android.movie.abc.binding.snackbar.ObservableBindingSnackbar) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRadioButtonPickupAtCounter(nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding RadioButtonPickupAtCounter, int fieldId) {
        // Only a whole-object (BR._all) notification marks the source dirty. A change to a
        // specific property id returns false and leaves the flags untouched; every handler below
        // follows the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupCounterViewModel(nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.DeliveryModeSelectionItemViewModel ViewModelPickupCounterViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRadioButtonExistingBooking(nz.co.garlerex.android.movie.abc.databinding.LayoutNextBookingRadioButtonViewBinding RadioButtonExistingBooking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExistingBookingViewModel(nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.NextBookingDeliverySelectionItemViewModel ViewModelExistingBookingViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRadioButtonWithoutBooking(nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding RadioButtonWithoutBooking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWithoutBookingViewModel(nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.DeliveryModeSelectionItemViewModel ViewModelWithoutBookingViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(android.databinding.ObservableBoolean ViewModelRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSnackbar(nz.co.garlerex.android.movie.abc.binding.snackbar.ObservableBindingSnackbar ViewModelSnackbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives while this pass
        // runs therefore sets fresh bits for the next pass instead of being cleared by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoadingGet = false;
        // variables
        nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.DeliveryModeSelectionItemViewModel viewModelPickupCounterViewModel = null;
        int androidViewViewGONEViewVISIBLE = 0;
        nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.NextBookingDeliverySelectionItemViewModel viewModelExistingBookingViewModel = null;
        nz.co.garlerex.android.movie.abc.binding.snackbar.ObservableBindingSnackbar viewModelSnackbar = null;
        boolean viewModelRefreshingGet = false;
        nz.co.garlerex.android.movie.abc.binding.snackbar.BindingSnackbar viewModelSnackbarGet = null;
        nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionDeliveryModeContract.ViewModel viewModel = mViewModel;
        nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.DeliveryModeSelectionItemViewModel viewModelWithoutBookingViewModel = null;
        android.databinding.ObservableBoolean viewModelRefreshing = null;
        android.databinding.ObservableBoolean viewModelLoading = null;

        // 0x7da is the union of the read masks below. Each mask is one source bit plus 0x200
        // (viewModel) and 0x400 (invalidateAll). For example, 0x608 is loading 0x8 plus 0x600.
        if ((dirtyFlags & 0x7daL) != 0) {


            if ((dirtyFlags & 0x602L) != 0) {

                    // read viewModel.pickupCounterViewModel
                    viewModelPickupCounterViewModel = viewModel != null ? viewModel.getPickupCounterViewModel() : null;
                    // Moves local field 1's observer onto the current object, or drops it when the
                    // model or property is null, so later changes land in
                    // onChangeViewModelPickupCounterViewModel.
                    updateRegistration(1, viewModelPickupCounterViewModel);
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    // read viewModel.loading
                    viewModelLoading = viewModel != null ? viewModel.getLoading() : null;
                    updateRegistration(3, viewModelLoading);
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    // read viewModel.existingBookingViewModel
                    viewModelExistingBookingViewModel = viewModel != null ? viewModel.getExistingBookingViewModel() : null;
                    updateRegistration(4, viewModelExistingBookingViewModel);
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    // read viewModel.withoutBookingViewModel
                    viewModelWithoutBookingViewModel = viewModel != null ? viewModel.getWithoutBookingViewModel() : null;
                    updateRegistration(6, viewModelWithoutBookingViewModel);
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    // read viewModel.refreshing
                    viewModelRefreshing = viewModel != null ? viewModel.getRefreshing() : null;
                    updateRegistration(7, viewModelRefreshing);
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    // read viewModel.snackbar
                    viewModelSnackbar = viewModel != null ? viewModel.getSnackbar() : null;
                    updateRegistration(8, viewModelSnackbar);
            }


            // A null loading observable reads as false. With true, the scroll view gets 8
            // (View.GONE); with false it gets 0 (View.VISIBLE). Bits 0x800 and 0x1000 record which
            // branch ran, but only in this local copy.
            if ((dirtyFlags & 0x608L) != 0) {

                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading != null ? viewModelLoading.get() : false;
                if((dirtyFlags & 0x608L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.loading.get() ? 8 : 0
                    androidViewViewGONEViewVISIBLE = ((viewModelLoadingGet) ? (8) : (0));
            }
            if ((dirtyFlags & 0x680L) != 0) {


                    // read viewModel.refreshing.get()
                    viewModelRefreshingGet = viewModelRefreshing != null ? viewModelRefreshing.get() : false;
            }
            if ((dirtyFlags & 0x700L) != 0) {


                    // read viewModel.snackbar.get()
                    viewModelSnackbarGet = viewModelSnackbar != null ? viewModelSnackbar.get() : null;
            }
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // The progress bar, the text view and mboundView3 all take their state from the same
            // loading value read above.
            nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.listEmptyLoadingGenericProgress, viewModelLoadingGet);
            nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.listEmptyLoadingGenericText, viewModelLoadingGet);
            this.mboundView3.setVisibility(androidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // Pushes the model's refreshing value into the layout. This one-way direction runs on
            // any change of refreshing or of the model.
            nz.co.garlerex.android.movie.abc.binding.SwipeRefreshLayoutBindings.onRefreshListener(this.listSwipeRefreshLayout, viewModelRefreshingGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            nz.co.garlerex.android.movie.abc.binding.snackbar.SnackbarBindings.setSnackbar(this.listSwipeRefreshLayout, viewModelSnackbarGet);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // The refresh callback and the inverse listener are attached only on the invalidateAll
            // bit, not on ordinary property changes.
            nz.co.garlerex.android.movie.abc.binding.SwipeRefreshLayoutBindings.onRefreshListener(this.listSwipeRefreshLayout, mCallback14, refreshingAttrChanged);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // May pass null when the model or its property is null, leaving the child with no
            // model.
            this.radioButtonExistingBooking.setViewModel(viewModelExistingBookingViewModel);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.radioButtonPickupAtCounter.setViewModel(viewModelPickupCounterViewModel);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.radioButtonWithoutBooking.setViewModel(viewModelWithoutBookingViewModel);
        }
        // Children run on every pass, whatever the flags. Because this comes after their
        // setViewModel calls, they bind new models in the same pass.
        executeBindingsOn(radioButtonExistingBooking);
        executeBindingsOn(radioButtonWithoutBooking);
        executeBindingsOn(radioButtonPickupAtCounter);
    }
    /**
     * Forwards a swipe to viewModel.onRefresh and does nothing while no model is set.
     */
    @Override
    public final void _internalCallbackOnRefresh(int callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionDeliveryModeContract.ViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onRefresh();
        }
    }
    public static FragmentConcessionListOptionsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConcessionListOptionsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentConcessionListOptionsBinding)android.databinding.DataBindingUtil.<FragmentConcessionListOptionsBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.fragment_concession_list_options, root, attachToRoot, bindingComponent);
    }
    public static FragmentConcessionListOptionsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConcessionListOptionsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.fragment_concession_list_options, null, false), bindingComponent);
    }
    public static FragmentConcessionListOptionsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConcessionListOptionsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from the fragment_concession_list_options layout carries this tag.
        // Any other view fails with a RuntimeException that shows its actual tag.
        if (!"layout/fragment_concession_list_options_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConcessionListOptionsBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): radioButtonPickupAtCounter
        flag 1 (0x2L): viewModel.pickupCounterViewModel
        flag 2 (0x4L): radioButtonExistingBooking
        flag 3 (0x8L): viewModel.loading
        flag 4 (0x10L): viewModel.existingBookingViewModel
        flag 5 (0x20L): radioButtonWithoutBooking
        flag 6 (0x40L): viewModel.withoutBookingViewModel
        flag 7 (0x80L): viewModel.refreshing
        flag 8 (0x100L): viewModel.snackbar
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidateAll
        flag 11 (0x800L): viewModel.loading.get() is false
        flag 12 (0x1000L): viewModel.loading.get() is true
    flag mapping end*/
}
