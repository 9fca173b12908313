/*
 * Binds a booking-total summary layout to a BookingTotalView ViewModel: total price, total points,
 * points details, booking fee, and the visibility of an included Android Pay badge binding.
 * Setters and change callbacks OR bits into mDirtyFlags under the instance lock. executeBindings
 * later takes a snapshot of those bits, clears them, reads only the getters whose bits are set,
 * and writes text and visibility to the views. The view model is observed in registration slot 1
 * and the included badge binding in slot 0, so property changes they report mark bits without a
 * fresh setViewModel call.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView.ViewModel;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;

public class LayoutSummaryTotalBinding extends ViewDataBinding {
    /**
     * Describes one included layout inside the view at index 3, whose binding is stored at index
     * 6. No views are looked up by id, so sViewsWithIds is null.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ViewPaymentProviderBadgeAndroidPayBinding paymentProviderBadgeAndroidPay;
    public final TextView textViewBookingFee;
    public final TextView textViewPointsDetails;
    public final TextView textViewTotalPoints;
    public final TextView textViewTotalPrice;
    private final LinearLayout boundView0;
    private final LinearLayout boundView3;
    private ViewModel mViewModel;
    /**
     * Bit map: 1 means the badge binding changed, 2 means the view model was replaced, and 4, 8,
     * 16, 32 and 64 mean view-model property ids 50, 49, 5, 33 and 2 changed. 128 is a full
     * invalidate. The field starts with all bits set, but the constructor's invalidateAll replaces
     * that with 128.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seven slots: indexes 0 to 5 hold views of this layout and index 6 holds the included
        // badge binding.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(3, new String[]{"view_payment_provider_badge_android_pay"}, new int[]{6}, new int[]{2131427667});
        sViewsWithIds = null;
    }

    public LayoutSummaryTotalBinding(DataBindingComponent bindingComponent, View view) {
        // The 2 is the number of observable registration slots: 0 for the badge binding and 1 for
        // the view model.
        super(bindingComponent, view, 2);
        Object[] objArr = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.boundView0 = (LinearLayout) objArr[0];
        // The tag used to find this view during mapping is cleared once the view has been
        // captured.
        this.boundView0.setTag(null);
        this.boundView3 = (LinearLayout) objArr[3];
        this.boundView3.setTag(null);
        this.paymentProviderBadgeAndroidPay = (ViewPaymentProviderBadgeAndroidPayBinding) objArr[6];
        // Links the included binding to this one; executeBindings then flushes it through
        // executeBindingsOn.
        setContainedBinding(this.paymentProviderBadgeAndroidPay);
        this.textViewBookingFee = (TextView) objArr[4];
        this.textViewBookingFee.setTag(null);
        this.textViewPointsDetails = (TextView) objArr[5];
        this.textViewPointsDetails.setTag(null);
        this.textViewTotalPoints = (TextView) objArr[2];
        this.textViewTotalPoints.setTag(null);
        this.textViewTotalPrice = (TextView) objArr[1];
        this.textViewTotalPrice.setTag(null);
        setRootTag(view);
        // Marks everything dirty and schedules a pass, so the views are filled even before a view
        // model is set. In that case all texts are null and the rows driven by emptiness are
        // hidden.
        invalidateAll();
    }

    public static LayoutSummaryTotalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutSummaryTotalBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other tag, including null,
        // throws RuntimeException.
        if ("layout/layout_summary_total_0".equals(view.getTag())) {
            return new LayoutSummaryTotalBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view
                .getTag());
    }

    public static LayoutSummaryTotalBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutSummaryTotalBinding inflate(LayoutInflater layoutInflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check still applies.
        return bind(layoutInflater.inflate(2131427552, null, false), bindingComponent);
    }

    public static LayoutSummaryTotalBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutSummaryTotalBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent bindingComponent) {
        return (LayoutSummaryTotalBinding) DataBindingUtil.inflate(layoutInflater, 2131427552, viewGroup, z, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        long j;
        CharSequence pointsDetails = null;
        CharSequence totalPrice = null;
        boolean bookingFeeVisible = false;
        CharSequence bookingFee = null;
        CharSequence totalPoints = null;
        boolean androidPayBadgeVisible;
        int pointsDetailsVisibility;
        int totalPointsVisibility;
        // Taking a snapshot and clearing under the lock means a change that arrives mid-pass sets
        // bits for the next pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ViewModel viewModel = this.mViewModel;
        // 254 covers every bit except 1. When only the badge binding changed, no getter is read
        // and only executeBindingsOn below does any work.
        if ((254 & j) != 0) {
            // 194 = 2|64|128, so badge visibility is recomputed on view model replacement, on
            // property id 2, or on a full invalidate. With a null view model it falls back to
            // false.
            if ((194 & j) != 0 && viewModel != null) {
                androidPayBadgeVisible = viewModel.isAndroidPayBadgeVisible();
            } else {
                androidPayBadgeVisible = false;
            }
            // 146 = 2|16|128 (property id 5). A null or empty fee gives bookingFeeVisible false,
            // which is passed to Bindings.bindVisibility.
            if ((146 & j) != 0) {
                bookingFee = viewModel != null ? viewModel.getBookingFee() : null;
                bookingFeeVisible = !TextUtils.isEmpty(bookingFee);
            }
            // 134 = 2|4|128 (property id 50). With a null view model totalPrice stays null, which
            // clears the text.
            if ((134 & j) != 0 && viewModel != null) {
                totalPrice = viewModel.getTotalPrice();
            }
            // 162 = 2|32|128 (property id 33). Empty or null details give 8 (View.GONE), otherwise
            // 0 (View.VISIBLE). For example, details "" gives isEmpty true and visibility 8.
            if ((162 & j) != 0) {
                pointsDetails = viewModel != null ? viewModel.getPointsDetails() : null;
                boolean isEmpty = TextUtils.isEmpty(pointsDetails);
                if ((162 & j) != 0) {
                    if (isEmpty) {
                        j |= 2048;
                    } else {
                        j |= 1024;
                    }
                }
                pointsDetailsVisibility = isEmpty ? 8 : 0;
            } else {
                pointsDetailsVisibility = 0;
            }
            // 138 = 2|8|128 (property id 49). This uses the same GONE/VISIBLE rule as the points
            // details.
            if ((138 & j) != 0) {
                totalPoints = viewModel != null ? viewModel.getTotalPoints() : null;
                boolean totalPointsEmpty = TextUtils.isEmpty(totalPoints);
                if ((138 & j) != 0) {
                    if (totalPointsEmpty) {
                        j |= 512;
                    } else {
                        j |= 256;
                    }
                }
                totalPointsVisibility = totalPointsEmpty ? 8 : 0;
            } else {
                totalPointsVisibility = 0;
            }
        } else {
            // These defaults are never written to views, because each write below tests the same
            // mask that was false here.
            pointsDetailsVisibility = 0;
            totalPointsVisibility = 0;
            androidPayBadgeVisible = false;
        }
        // Each view is written only when its own mask has a bit set, so a change to one property
        // leaves the other views untouched.
        if ((j & 194) != 0) {
            this.paymentProviderBadgeAndroidPay.setVisible(androidPayBadgeVisible);
        }
        if ((j & 146) != 0) {
            TextViewBindingAdapter.setText(this.textViewBookingFee, bookingFee);
            Bindings.bindVisibility(this.textViewBookingFee, bookingFeeVisible);
        }
        if ((j & 162) != 0) {
            TextViewBindingAdapter.setText(this.textViewPointsDetails, pointsDetails);
            this.textViewPointsDetails.setVisibility(pointsDetailsVisibility);
        }
        if ((j & 138) != 0) {
            TextViewBindingAdapter.setText(this.textViewTotalPoints, totalPoints);
            this.textViewTotalPoints.setVisibility(totalPointsVisibility);
        }
        if ((j & 134) != 0) {
            TextViewBindingAdapter.setText(this.textViewTotalPrice, totalPrice);
        }
        // Always flushes the included binding, which covers the pass where only bit 1 was set.
        executeBindingsOn(this.paymentProviderBadgeAndroidPay);
    }

    public ViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 128 alone satisfies every mask in executeBindings.
            this.mDirtyFlags = 128;
        }
        // The included binding is invalidated too, so both refresh together.
        this.paymentProviderBadgeAndroidPay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if this binding has dirty bits or the included binding reports
        // pending work.
        return this.paymentProviderBadgeAndroidPay.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // i is the registration slot (0 for the badge binding, 1 for the view model) and i2 is the
        // changed property id, where 0 means the whole object changed.
        switch (i) {
            case 0:
                return onChangePaymentProviderBadgeAndroidPay((ViewPaymentProviderBadgeAndroidPayBinding) obj, i2);
            case 1:
                return onChangeViewModel((ViewModel) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangePaymentProviderBadgeAndroidPay(ViewPaymentProviderBadgeAndroidPayBinding viewPaymentProviderBadgeAndroidPayBinding, int i) {
        // Only a whole-object change of the badge binding counts. Any other id returns false, so
        // no rebind is requested.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModel(ViewModel viewModel, int i) {
        // Each recognised property id maps to one dirty bit, matching the masks in
        // executeBindings. An unknown id returns false.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        if (i == 50) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (i == 49) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (i == 5) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (i == 33) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (i != 2) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
    }

    public void setViewModel(ViewModel viewModel) {
        // Moves observation in slot 1 to the new view model before storing it, so notifications
        // from the old one no longer set bits here.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Reports the change under variable id 52, the same id that setVariable accepts.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 52 is handled. Passing an object of another type under that id throws
        // ClassCastException.
        if (52 == i) {
            setViewModel((ViewModel) obj);
        } else {
            return false;
        }
        return true;
    }
}
