/*
 * Holds typed references to the views of the booking-info collapsing toolbar overlay layout, which
 * binds no variables and observes nothing. Each field is looked up once in the constructor.
 * Rebinding only clears the dirty flag, so this class itself never writes content to these views,
 * and any content must be set through the public fields.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BookingInfoCollapsingToolbarOverlayLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slots in the bindings array; every slot except 0, the
        // root, is filled by id lookup.
        sViewsWithIds.put(2131296556, 1);
        sViewsWithIds.put(2131296555, 2);
        sViewsWithIds.put(2131296557, 3);
        sViewsWithIds.put(2131296558, 4);
        sViewsWithIds.put(2131296341, 5);
        sViewsWithIds.put(2131296343, 6);
        sViewsWithIds.put(2131296340, 7);
        sViewsWithIds.put(2131296342, 8);
    }

    @NonNull
    public final LinearLayout bookingInfoCollapsingToolbarContainerRoot;
    @NonNull
    public final LinearLayout bookingInfoCollapsingToolbarContainerSessionDate;
    @NonNull
    public final LinearLayout bookingInfoCollapsingToolbarContainerSessionTime;
    @NonNull
    public final TextView bookingInfoCollapsingToolbarDate;
    @NonNull
    public final TextView bookingInfoCollapsingToolbarSessionTime;
    @NonNull
    public final LinearLayout fragmentComponentBookingInfoBarcodeContainer;
    @NonNull
    public final FrameLayout fragmentComponentBookingInfoBarcodeContainerParent;
    @NonNull
    public final ImageView fragmentComponentBookingInfoBookingBarcodeImage;
    @NonNull
    public final TextView fragmentComponentBookingInfoBookingReferenceLabel;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public BookingInfoCollapsingToolbarOverlayLayoutBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // Zero registration slots, since nothing here is observed; mapBindings fills 9 slots, one
        // per view.
        super(component, view, 0);
        Object[] bindings = mapBindings(component, view, 9, sIncludes, sViewsWithIds);
        this.bookingInfoCollapsingToolbarContainerRoot = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other views were found through the id table and keep
        // their tags.
        this.bookingInfoCollapsingToolbarContainerRoot.setTag(null);
        this.bookingInfoCollapsingToolbarContainerSessionDate = (LinearLayout) bindings[7];
        this.bookingInfoCollapsingToolbarContainerSessionTime = (LinearLayout) bindings[5];
        this.bookingInfoCollapsingToolbarDate = (TextView) bindings[8];
        this.bookingInfoCollapsingToolbarSessionTime = (TextView) bindings[6];
        this.fragmentComponentBookingInfoBarcodeContainer = (LinearLayout) bindings[2];
        this.fragmentComponentBookingInfoBarcodeContainerParent = (FrameLayout) bindings[1];
        this.fragmentComponentBookingInfoBookingBarcodeImage = (ImageView) bindings[3];
        this.fragmentComponentBookingInfoBookingReferenceLabel = (TextView) bindings[4];
        // Stores this binding on the root view, then schedules a first pass that only clears the
        // flag.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a pending bind; 1 is the only bit this class uses.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            // True from construction or invalidateAll until executeBindings runs.
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing, so no value passed here has any effect on
        // the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; only the pending flag is reset, which makes
        // hasPendingBindings false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static BookingInfoCollapsingToolbarOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup bindingComponent, boolean attachToRoot) {
        return inflate(inflater, bindingComponent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingInfoCollapsingToolbarOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup bindingComponent, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent2) {
        return (BookingInfoCollapsingToolbarOverlayLayoutBinding) DataBindingUtil.inflate(inflater, 2131427381, bindingComponent, attachToRoot, bindingComponent2);
    }

    @NonNull
    public static BookingInfoCollapsingToolbarOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingInfoCollapsingToolbarOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then validates the root tag in bind.
        return bind(inflater.inflate(2131427381, null, false), bindingComponent);
    }

    @Nullable
    public static BookingInfoCollapsingToolbarOverlayLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public static BookingInfoCollapsingToolbarOverlayLayoutBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Any other or missing tag throws, so a null is never returned despite the annotation.
        if ("layout/booking_info_collapsing_toolbar_overlay_layout_0".equals(view.getTag())) {
            return new BookingInfoCollapsingToolbarOverlayLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
