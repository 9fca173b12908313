/*
 * Binds the cinema-name and screen-name text views to a BookingDetailCinemaInformationViewModel
 * and watches that model as an observable. setViewModel registers the model in observed slot 0,
 * stores it, sets dirty bit 0x1 and requests a rebind. A whole-object change notification from the
 * model goes through onFieldChange to onChangeViewModel, which sets the same bit. executeBindings
 * then reads the name, the screen name and two visibility flags, points one reused click listener
 * at the model and applies everything to the views. The divider, grid and container are only
 * referenced by id.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingDetailCinemaInformationViewModel;
import nz.co.garlerex.android.movie.abc.ui.views.BookingDetailsSeatListContainer;
import nz.co.garlerex.android.movie.abc.ui.views.JaggedEdgedLinearLayout;

public class BookingDetailCinemaInformationBinding extends ViewDataBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final JaggedEdgedLinearLayout bookingDetailSeatList;
    public final TextView bookingDetailSeatListCinemaName;
    public final LinearLayout bookingDetailSeatListContainer;
    public final View bookingDetailSeatListHeaderDivider;
    public final TextView bookingDetailSeatListScreenName;
    public final BookingDetailsSeatListContainer gridLayout;
    private long mDirtyFlags;
    private BookingDetailCinemaInformationViewModel mViewModel;
    /**
     * Created lazily on the first pass that has a model, then re-pointed at each new model instead
     * of being replaced.
     */
    private BookingDetailCinemaInformationBinding$OnClickListenerImpl mViewModelOnClickCinemaAndroidViewViewOnClickListener;

    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three id-only views go into slots 3 to 5; slots 0 to 2 are the tagged root and the two
        // text views.
        BookingDetailCinemaInformationBinding.sViewsWithIds.put(2131296324, 3);
        BookingDetailCinemaInformationBinding.sViewsWithIds.put(2131296801, 4);
        BookingDetailCinemaInformationBinding.sViewsWithIds.put(2131296323, 5);
    }

    public BookingDetailCinemaInformationBinding(final DataBindingComponent bindingComponent, final View view) {
        // The argument 1 is the number of observed local fields; slot 0 is used for the view
        // model.
        super(bindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, view, 6, BookingDetailCinemaInformationBinding.sIncludes, BookingDetailCinemaInformationBinding.sViewsWithIds);
        (this.bookingDetailSeatList = (JaggedEdgedLinearLayout)mapBindings[0]).setTag((Object)null);
        (this.bookingDetailSeatListCinemaName = (TextView)mapBindings[1]).setTag((Object)null);
        this.bookingDetailSeatListContainer = (LinearLayout)mapBindings[5];
        this.bookingDetailSeatListHeaderDivider = (View)mapBindings[3];
        (this.bookingDetailSeatListScreenName = (TextView)mapBindings[2]).setTag((Object)null);
        this.gridLayout = (BookingDetailsSeatListContainer)mapBindings[4];
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidation bit is set; the mask 0x3 in executeBindings covers this bit
            // and the model bit 0x1.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        if (52 == n) {
            this.setViewModel((BookingDetailCinemaInformationViewModel)o);
        }
        else {
            b = false;
        }
        return b;
    }

    public void setViewModel(final BookingDetailCinemaInformationViewModel mViewModel) {
        // Registering before the field is assigned drops the previous model's registration in slot
        // 0 and attaches the new model, or leaves the slot empty when the model is null.
        this.updateRegistration(0, mViewModel);
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Variable id 52 matches the id that setVariable routes to this setter.
        this.notifyPropertyChanged(52);
        super.requestRebind();
    }

    public BookingDetailCinemaInformationViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Only slot 0 is registered, so notifications from any other slot are ignored.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeViewModel((BookingDetailCinemaInformationViewModel)o, n2);
            }
        }
    }

    private boolean onChangeViewModel(final BookingDetailCinemaInformationViewModel obj, final int wasNotifiedConst) {
        // A value of 0 is a whole-object change; notifications about a specific property arrive
        // with other ids and return false, which leaves the bindings untouched.
        if (wasNotifiedConst == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        boolean b;
        boolean b2;
        int visibility2;
        int visibility3;
        String screenName;
        SpannableString cinemaName;
        BookingDetailCinemaInformationBinding$OnClickListenerImpl onClickCinemaListener;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        b = false;
        b2 = false;
        visibility2 = 0;
        visibility3 = 0;
        screenName = null;
        cinemaName = null;
        onClickCinemaListener = null;
        // The model is read once so the whole pass uses a single model.
        final BookingDetailCinemaInformationViewModel mViewModel = this.mViewModel;
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // With a null model, both texts stay null, both flags stay false so both views get 8
            // (View.GONE), and no click listener is set.
            if (mViewModel != null) {
                cinemaName = mViewModel.getCinemaName();
                screenName = mViewModel.getScreenName();
                b = mViewModel.isScreenNameVisible();
                BookingDetailCinemaInformationBinding$OnClickListenerImpl mViewModelOnClickCinemaAndroidViewViewOnClickListener;
                if ((mViewModelOnClickCinemaAndroidViewViewOnClickListener = this.mViewModelOnClickCinemaAndroidViewViewOnClickListener) == null) {
                    mViewModelOnClickCinemaAndroidViewViewOnClickListener = new BookingDetailCinemaInformationBinding$OnClickListenerImpl();
                    this.mViewModelOnClickCinemaAndroidViewViewOnClickListener = mViewModelOnClickCinemaAndroidViewViewOnClickListener;
                }
                // setValue returns the listener, or null when the model is null, so the cinema
                // name is only clickable while a model is bound.
                onClickCinemaListener = mViewModelOnClickCinemaAndroidViewViewOnClickListener.setValue(mViewModel);
                b2 = mViewModel.isCinemaNameVisible();
            }
            if ((mDirtyFlags & 0x3L) != 0x0L) {
                if (b) {
                    mDirtyFlags |= 0x8L;
                }
                else {
                    mDirtyFlags |= 0x4L;
                }
            }
            if ((mDirtyFlags & 0x3L) != 0x0L) {
                if (b2) {
                    mDirtyFlags |= 0x20L;
                }
                else {
                    mDirtyFlags |= 0x10L;
                }
            }
            // A true flag gives 0 (View.VISIBLE) and a false flag gives 8 (View.GONE), with each
            // text view handled separately.
            visibility2 = (b ? 0 : 8);
            visibility3 = (b2 ? 0 : 8);
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // Passing null here removes any listener that was set on an earlier pass.
            this.bookingDetailSeatListCinemaName.setOnClickListener(onClickCinemaListener);
            TextViewBindingAdapter.setText(this.bookingDetailSeatListCinemaName, cinemaName);
            this.bookingDetailSeatListCinemaName.setVisibility(visibility3);
            TextViewBindingAdapter.setText(this.bookingDetailSeatListScreenName, screenName);
            this.bookingDetailSeatListScreenName.setVisibility(visibility2);
        }
    }

    public static BookingDetailCinemaInformationBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static BookingDetailCinemaInformationBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaching it only when the
        // boolean is true.
        return DataBindingUtil.inflate(layoutInflater, 2131427375, viewGroup, b, dataBindingComponent);
    }

    public static BookingDetailCinemaInformationBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static BookingDetailCinemaInformationBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        // The view is inflated detached, then checked and wrapped by bind.
        return bind(layoutInflater.inflate(2131427375, (ViewGroup)null, false), dataBindingComponent);
    }

    public static BookingDetailCinemaInformationBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BookingDetailCinemaInformationBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Any other tag, null included, causes a RuntimeException that reports the tag it found.
        if ("layout/booking_detail_cinema_information_0".equals(view.getTag())) {
            return new BookingDetailCinemaInformationBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
