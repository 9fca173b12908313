/*
 * Binds a BookingInfoStartMyOrderViewModel to a card with a start-my-order button and a close
 * button, hides the whole card while the view model's isClosed flag is true, and routes three
 * kinds of click to the view model: the card itself to onClickNoResponse, the button to
 * onClickStartMyOrder, the close button to onClickClose. mDirtyFlags holds three bits, 0x1
 * isClosed changed, 0x2 view model replaced and 0x4 full invalidation, which setters and change
 * callbacks set and executeBindings takes and clears. The three listener objects are created on
 * first need and then pointed at the current view model on each rebind that touches listeners.
 * Title and message views are only looked up, never given values.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingInfoStartMyOrderViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class BookingInfoStartMyOrderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Title and message have ids but no expressions; they take slots 3 and 4 of the mapped
        // array.
        sViewsWithIds.put(R.id.startMyOrderTitle, 3);
        sViewsWithIds.put(R.id.startMyOrderMessage, 4);
    }
    // views
    private final android.support.v7.widget.CardView mboundView0;
    public final android.widget.Button startMyOrderButton;
    public final android.widget.ImageButton startMyOrderCloseButton;
    public final android.widget.TextView startMyOrderMessage;
    public final android.widget.TextView startMyOrderTitle;
    // variables
    private BookingInfoStartMyOrderViewModel mViewModel;
    /**
     * All ones until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private BookingInfoStartMyOrderBinding$OnClickListenerImpl2 mStartMyOrderClickListener;
    private BookingInfoStartMyOrderBinding$OnClickListenerImpl mNoResponseClickListener;
    private BookingInfoStartMyOrderBinding$OnClickListenerImpl1 mCloseClickListener;

    public BookingInfoStartMyOrderBinding(DataBindingComponent bindingComponent, View root) {
        // One observable field is tracked: the view model's isClosed, in local slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.startMyOrderButton = (android.widget.Button) bindings[1];
        this.startMyOrderButton.setTag(null);
        this.startMyOrderCloseButton = (android.widget.ImageButton) bindings[2];
        this.startMyOrderCloseButton.setTag(null);
        // These two keep their tags, unlike the three bound views above, because they are found by
        // id and get no bound value.
        this.startMyOrderMessage = (android.widget.TextView) bindings[4];
        this.startMyOrderTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone meets both masks tested in executeBindings, 0x7 and 0x6, so the first
                // pass sets listeners and visibility.
                mDirtyFlags = 0x4L;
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
        // Variable id 52 is the only one handled; for every other id false is returned.
        if (52 == variableId) {
            setViewModel((BookingInfoStartMyOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(BookingInfoStartMyOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 matches both 0x6 and 0x7, so a new view model refreshes listeners and visibility
            // together.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public BookingInfoStartMyOrderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsClosed((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsClosed(ObservableBoolean ViewModelIsClosed, int fieldId) {
        // A change with fieldId 0 sets 0x1, which is inside 0x7 but not 0x6: visibility is
        // recomputed while the listeners stay as they are.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        android.databinding.ObservableBoolean viewModelIsClosed = null;
        BookingInfoStartMyOrderBinding$OnClickListenerImpl2 viewModelOnClickStartMyOrderViewBindingNzCoVistaAndroidMovieAbcBindingStartMyOrderClickListener = null;
        BookingInfoStartMyOrderBinding$OnClickListenerImpl1 viewModelOnClickCloseViewBindingNzCoVistaAndroidMovieAbcBindingCloseClickListener = null;
        boolean viewModelIsClosedGet = false;
        BookingInfoStartMyOrderBinding$OnClickListenerImpl viewModelOnClickNoResponseViewBindingNzCoVistaAndroidMovieAbcBindingNoResponseClickListener = null;
        nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingInfoStartMyOrderViewModel viewModel = mViewModel;
        int viewModelIsClosedViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                // With no view model this block is skipped and all three listener locals stay
                // null, so the card and both buttons get null listeners and taps do nothing.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    if (mNoResponseClickListener == null) {
                        mNoResponseClickListener = new BookingInfoStartMyOrderBinding$OnClickListenerImpl();
                    }
                    viewModelOnClickNoResponseViewBindingNzCoVistaAndroidMovieAbcBindingNoResponseClickListener = mNoResponseClickListener.setValue(viewModel);

                    if (mCloseClickListener == null) {
                        mCloseClickListener = new BookingInfoStartMyOrderBinding$OnClickListenerImpl1();
                    }
                    viewModelOnClickCloseViewBindingNzCoVistaAndroidMovieAbcBindingCloseClickListener = mCloseClickListener.setValue(viewModel);

                    if (mStartMyOrderClickListener == null) {
                        mStartMyOrderClickListener = new BookingInfoStartMyOrderBinding$OnClickListenerImpl2();
                    }
                    viewModelOnClickStartMyOrderViewBindingNzCoVistaAndroidMovieAbcBindingStartMyOrderClickListener = mStartMyOrderClickListener.setValue(viewModel);
                }


                // isClosed is reread and registered in slot 0 on every dirty pass, so a new view
                // model's ObservableBoolean takes over the subscription from the old one's.
                if (viewModel != null) {
                    // read viewModel.isClosed
                    viewModelIsClosed = viewModel.isClosed;
                }
                updateRegistration(0, viewModelIsClosed);


                // With no view model or no isClosed field the flag stays false, which shows the
                // card: true gives View.GONE, false or missing gives View.VISIBLE.
                if (viewModelIsClosed != null) {
                    // read viewModel.isClosed.get()
                    viewModelIsClosedGet = viewModelIsClosed.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsClosedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModelIsClosed.get() ? View.GONE : View.VISIBLE
                viewModelIsClosedViewVISIBLEViewGONE = ((viewModelIsClosedGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners are reassigned only when the view model changed or on full invalidation; a
        // lone isClosed change (0x1 & 0x6 = 0) leaves them.
        if ((dirtyFlags & 0x6L) != 0) {

                this.mboundView0.setOnClickListener(viewModelOnClickNoResponseViewBindingNzCoVistaAndroidMovieAbcBindingNoResponseClickListener);
                this.startMyOrderButton.setOnClickListener(viewModelOnClickStartMyOrderViewBindingNzCoVistaAndroidMovieAbcBindingStartMyOrderClickListener);
                this.startMyOrderCloseButton.setOnClickListener(viewModelOnClickCloseViewBindingNzCoVistaAndroidMovieAbcBindingCloseClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // Visibility is set on the root card, so hiding it also hides its buttons and
                // texts.
                this.mboundView0.setVisibility(viewModelIsClosedViewVISIBLEViewGONE);
        }
    }
    /**
     * Parented inflation goes through DataBindingUtil and parentless inflation through bind;
     * overloads without a component use the default one.
     */
    public static BookingInfoStartMyOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BookingInfoStartMyOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BookingInfoStartMyOrderBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.booking_info_start_my_order, root, attachToRoot, bindingComponent);
    }
    public static BookingInfoStartMyOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BookingInfoStartMyOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.booking_info_start_my_order, null, false), bindingComponent);
    }
    public static BookingInfoStartMyOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BookingInfoStartMyOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, raises a RuntimeException showing the tag it
        // carried.
        if (!"layout/booking_info_start_my_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookingInfoStartMyOrderBinding(bindingComponent, view);
    }
}
