/*
 * Binds a booking row to a BookingItemContract ViewModel: image with fallback, title, rating, a
 * cinema name plus date and time line, and quantity text. A row click calls bookingClicked. Unlike
 * the rating and cinema lines, the quantity view gets text but its visibility is never set here.
 * The view model is not observed, so refreshes come only from setViewModel (bit 1) or
 * invalidateAll (bit 2). executeBindings then rereads every getter, and it attaches the click
 * listener only on a pass where bit 2 is set.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingItemContract.ViewModel;
import nz.co.garlerex.android.movie.abc.utils.StringUtils;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;

public class ListItemBookingDeliveryOptionBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The title layout and the two guidelines have no binding expressions, so they are found by id
     * and stored at indexes 6 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView cinemaNameView;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final ImageView imageView;
    public final TextView quantityView;
    public final TextView ratingView;
    public final FrameLayout titleLayout;
    public final TextView titleView;
    private final FrameLayout boundView0;
    private final View.OnClickListener mCallback39;
    private ViewModel mViewModel;
    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.guideline_start, 7);
        sViewsWithIds.put(R.id.guideline_end, 8);
    }

    public ListItemBookingDeliveryOptionBinding(DataBindingComponent bindingComponent, View view) {
        // Zero observable registration slots, so view-model property changes never reach
        // onFieldChange.
        super(bindingComponent, view, 0);
        Object[] objArr = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        this.cinemaNameView = (TextView) objArr[4];
        this.cinemaNameView.setTag(null);
        this.guidelineEnd = (Guideline) objArr[8];
        this.guidelineStart = (Guideline) objArr[7];
        this.imageView = (ImageView) objArr[1];
        this.imageView.setTag(null);
        this.boundView0 = (FrameLayout) objArr[0];
        this.boundView0.setTag(null);
        this.quantityView = (TextView) objArr[5];
        this.quantityView.setTag(null);
        this.ratingView = (TextView) objArr[3];
        this.ratingView.setTag(null);
        this.titleLayout = (FrameLayout) objArr[6];
        this.titleView = (TextView) objArr[2];
        this.titleView.setTag(null);
        setRootTag(view);
        // Listener id 1 forwards clicks to _internalCallbackOnClick. It must exist before
        // invalidateAll so the first pass can attach it to the root.
        this.mCallback39 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public static ListItemBookingDeliveryOptionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemBookingDeliveryOptionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other tag throws
        // RuntimeException.
        if ("layout/list_item_booking_delivery_option_0".equals(view.getTag())) {
            return new ListItemBookingDeliveryOptionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static ListItemBookingDeliveryOptionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemBookingDeliveryOptionBinding inflate(LayoutInflater layoutInflater, DataBindingComponent bindingComponent) {
        return bind(layoutInflater.inflate(2131427581, null, false), bindingComponent);
    }

    public static ListItemBookingDeliveryOptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemBookingDeliveryOptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent bindingComponent) {
        return (ListItemBookingDeliveryOptionBinding) DataBindingUtil.inflate(layoutInflater, 2131427581, viewGroup, z, bindingComponent);
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        ViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.bookingClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        boolean cinemaNameVisible;
        boolean ratingVisible;
        String cinemaNameAndTime;
        String cinemaName = null;
        String title = null;
        String dateAndTime = null;
        String fallbackImageUrl = null;
        String rating = null;
        String imageUrl = null;
        String quantity = null;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ViewModel viewModel = this.mViewModel;
        // 3 = 1|2. With a null view model all strings stay null, so texts clear and the cinema and
        // rating lines are hidden.
        if ((3 & j) != 0) {
            if (viewModel != null) {
                cinemaName = viewModel.getCinemaName();
                title = viewModel.getTitle();
                dateAndTime = viewModel.getDateAndTime();
                fallbackImageUrl = viewModel.getFallbackImageUrl();
                rating = viewModel.getRating();
                imageUrl = viewModel.getImageUrl();
                quantity = viewModel.getQuantity();
            }
            boolean isEmpty = TextUtils.isEmpty(cinemaName);
            // The cinema name and the date/time are joined with ", ". Visibility depends only on
            // the cinema name, so a date with no cinema still hides the line.
            cinemaNameAndTime = StringUtils.join(", ", cinemaName, dateAndTime);
            boolean ratingEmpty = TextUtils.isEmpty(rating);
            cinemaNameVisible = !isEmpty;
            ratingVisible = !ratingEmpty;
        } else {
            // With neither bit set no view is written below, so these values never reach the
            // screen.
            ratingVisible = false;
            title = null;
            cinemaNameAndTime = null;
            cinemaNameVisible = false;
        }
        if ((3 & j) != 0) {
            TextViewBindingAdapter.setText(this.cinemaNameView, cinemaNameAndTime);
            Bindings.bindVisibility(this.cinemaNameView, cinemaNameVisible);
            // Both URLs are passed along with the same drawable resource twice; Bindings.loadImage
            // picks what is shown.
            Bindings.loadImage(this.imageView, imageUrl, fallbackImageUrl, getDrawableFromResource(this.imageView, 2131231021), getDrawableFromResource(this.imageView, 2131231021));
            // Quantity gets text only; whatever visibility the layout gives this view is left
            // unchanged.
            TextViewBindingAdapter.setText(this.quantityView, quantity);
            TextViewBindingAdapter.setText(this.ratingView, rating);
            Bindings.bindVisibility(this.ratingView, ratingVisible);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Attached only on a full invalidate. A later setViewModel does not need to reattach it,
        // because the listener reads mViewModel on each click.
        if ((j & 2) != 0) {
            this.boundView0.setOnClickListener(this.mCallback39);
        }
    }

    public ViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 also satisfies mask 3, so the pass rewrites all views and attaches the listener.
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
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is registered, so there is no field change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 52 is handled. A non-ViewModel object under that id throws
        // ClassCastException.
        if (52 != i) {
            return false;
        }
        setViewModel((ViewModel) obj);
        return true;
    }

    public void setViewModel(ViewModel viewModel) {
        // There is no registration, so later changes inside the view model show only after another
        // setViewModel or invalidateAll.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
}
