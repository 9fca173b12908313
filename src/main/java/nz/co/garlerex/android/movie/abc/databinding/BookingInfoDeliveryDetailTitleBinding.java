/*
 * Shows or hides the two texts of the booking-info delivery detail title based on a Booking.
 * mboundView1 is shown for delivery-only or linked bookings, and mboundView2 for pick-up-only
 * concession bookings. setBooking stores the booking, sets a dirty bit and schedules
 * executeBindings, which reads the booking's checks and applies View.VISIBLE or View.GONE. The
 * Booking is not observed, so a change inside it appears only after setBooking or invalidateAll.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.models.Booking;

public class BookingInfoDeliveryDetailTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The divider in slot 3 is found by id, while slots 0 to 2 have their tags cleared in the
        // constructor.
        sViewsWithIds.put(2131296324, 3);
    }

    @NonNull
    public final View bookingDetailSeatListHeaderDivider;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private Booking mBooking;
    /**
     * Bit 1 means the booking was set and bit 2 means a full invalidation; bit 16 is set during a
     * pass when the linked-booking check is needed. The field starts with every bit set until
     * invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public BookingInfoDeliveryDetailTitleBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // Zero registration slots: setBooking does not observe the Booking, and onFieldChange
        // never asks for a rebind.
        super(component, view, 0);
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.bookingDetailSeatListHeaderDivider = (View) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(view);
        // Schedules a first pass that hides both texts if no booking has been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 falls inside mask 3, so the next pass recomputes both visibilities.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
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
        boolean z = true;
        // Only variable id 4 is handled; other ids return false and change nothing.
        if (4 != variableId) {
            z = false;
        } else {
            setBooking((Booking) variable);
        }
        return z;
    }

    public void setBooking(@Nullable Booking Booking) {
        // Stored without registering an observer, so later changes inside this Booking do not
        // trigger a rebind on their own.
        this.mBooking = Booking;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Notifies listeners of this binding, then schedules executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public Booking getBooking() {
        return this.mBooking;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, as nothing is registered in any slot.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int bookingIsPickUpOnlyConcessionBookingViewVISIBLEViewGONE = 0;
        boolean bookingIsPickUpOnlyConcessionBooking = false;
        // Copies and clears the flags under the lock, so changes made during the pass set new bits
        // and trigger another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Booking booking = this.mBooking;
        int bookingIsDeliveryOnlyConcessionBookingViewVISIBLEViewGONE = 0;
        boolean bookingIsDeliveryOnlyConcessionBooking = false;
        boolean bookingIsLinkedBooking = false;
        // Mask 3 covers bits 1 and 2: a new booking or a full invalidation.
        if ((dirtyFlags & 3) != 0) {
            // A null booking leaves both checks false, so both texts end up GONE.
            if (booking != null) {
                bookingIsPickUpOnlyConcessionBooking = booking.isPickUpOnlyConcessionBooking();
                bookingIsDeliveryOnlyConcessionBooking = booking.isDeliveryOnlyConcessionBooking();
            }
            if ((dirtyFlags & 3) != 0) {
                if (bookingIsPickUpOnlyConcessionBooking) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Bit 16 records that the booking is not delivery-only, which is the only case where
            // isLinkedBooking is called below.
            if ((dirtyFlags & 3) != 0) {
                if (bookingIsDeliveryOnlyConcessionBooking) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if (bookingIsPickUpOnlyConcessionBooking) {
                bookingIsPickUpOnlyConcessionBookingViewVISIBLEViewGONE = 0;
            } else {
                bookingIsPickUpOnlyConcessionBookingViewVISIBLEViewGONE = 8;
            }
        }
        // For example, a delivery-only booking sets bit 32, so isLinkedBooking is skipped and
        // mboundView1 is shown. A booking that is not delivery-only but is linked sets bit 16;
        // isLinkedBooking then returns true and the text is shown as well. If both are false, the
        // text is GONE.
        if ((dirtyFlags & 16) != 0) {
            if (booking != null) {
                bookingIsLinkedBooking = booking.isLinkedBooking();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Delivery-only forces visibility without consulting isLinkedBooking, so the result is
            // delivery-only OR linked.
            if (bookingIsDeliveryOnlyConcessionBooking) {
                bookingIsLinkedBooking = true;
            }
            if ((dirtyFlags & 3) != 0) {
                if (bookingIsLinkedBooking) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if (bookingIsLinkedBooking) {
                bookingIsDeliveryOnlyConcessionBookingViewVISIBLEViewGONE = 0;
            } else {
                bookingIsDeliveryOnlyConcessionBookingViewVISIBLEViewGONE = 8;
            }
        }
        // Both visibilities are applied together, only when the booking changed or a full
        // invalidation is pending.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView1.setVisibility(bookingIsDeliveryOnlyConcessionBookingViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(bookingIsPickUpOnlyConcessionBookingViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static BookingInfoDeliveryDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup bindingComponent, boolean attachToRoot) {
        return inflate(inflater, bindingComponent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingInfoDeliveryDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup bindingComponent, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent2) {
        return (BookingInfoDeliveryDetailTitleBinding) DataBindingUtil.inflate(inflater, 2131427382, bindingComponent, attachToRoot, bindingComponent2);
    }

    @NonNull
    public static BookingInfoDeliveryDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingInfoDeliveryDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks the root tag in bind.
        return bind(inflater.inflate(2131427382, null, false), bindingComponent);
    }

    @Nullable
    public static BookingInfoDeliveryDetailTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public static BookingInfoDeliveryDetailTitleBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; any other or missing tag throws, so null
        // is never returned.
        if ("layout/booking_info_delivery_detail_title_0".equals(view.getTag())) {
            return new BookingInfoDeliveryDetailTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
