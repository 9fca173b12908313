/*
 * Fills seven TextViews inside a LinearLayout from a BookingOverlayModel: booking title, rating,
 * cinema name, date and time, quantity, price and loyalty points, showing the rating, quantity and
 * loyalty-points views only while the model's matching display flag is true. The model is read
 * through plain getters and nothing on it is observed, so views change only when setModel or
 * invalidateAll sets a dirty bit and a rebind runs; edits made inside the model object alone are
 * not picked up. executeBindings takes and clears the bits under the lock, then writes every view
 * in one pass.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingOverlayModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

public class BookingOverlayViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * No unbound view has an id, so there is no id-to-slot table; mapBindings fills its 8 slots
     * from the bound views alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    // variables
    private BookingOverlayModel mModel;
    /**
     * Bits: 0x1 model replaced, 0x2 full invalidation. Either one causes a complete refresh, since
     * every check below uses mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public BookingOverlayViewBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR; 0x2 meets mask 0x3 on its own.
                mDirtyFlags = 0x2L;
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
        // Only variable id 30 is accepted; setModel reports the same id through
        // notifyPropertyChanged.
        if (30 == variableId) {
            setModel((BookingOverlayModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(BookingOverlayModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Any call, even with the same instance or null, forces a full rewrite of all seven
            // views on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public BookingOverlayModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can ever request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and zeroed together so a setModel racing with this pass leaves a bit set
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelDisplayQuantityViewVISIBLEViewGONE = 0;
        boolean modelDisplayQuantity = false;
        java.lang.String modelRating = null;
        java.lang.String modelCinemaName = null;
        java.lang.String modelPrice = null;
        java.lang.String modelBookingTitle = null;
        java.lang.String modelDateAndTime = null;
        java.lang.String modelQuantity = null;
        int modelDisplayRatingViewVISIBLEViewGONE = 0;
        boolean modelDisplayRating = false;
        java.lang.String modelLoyaltyPoints = null;
        boolean modelDisplayLoyaltyPoints = false;
        int modelDisplayLoyaltyPointsViewVISIBLEViewGONE = 0;
        nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingOverlayModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every string stays null and every display flag false, so all
                // texts are cleared and the rating, quantity and loyalty-points views are hidden.
                if (model != null) {
                    // read model.rating
                    modelRating = model.getRating();
                    // read model.cinemaName
                    modelCinemaName = model.getCinemaName();
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.bookingTitle
                    modelBookingTitle = model.getBookingTitle();
                    // read model.displayQuantity
                    modelDisplayQuantity = model.isDisplayQuantity();
                    // read model.dateAndTime
                    modelDateAndTime = model.getDateAndTime();
                    // read model.quantity
                    modelQuantity = model.getQuantity();
                    // read model.displayRating
                    modelDisplayRating = model.isDisplayRating();
                    // read model.loyaltyPoints
                    modelLoyaltyPoints = model.getLoyaltyPoints();
                    // read model.displayLoyaltyPoints
                    modelDisplayLoyaltyPoints = model.isDisplayLoyaltyPoints();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelDisplayQuantity) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelDisplayRating) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelDisplayLoyaltyPoints) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read model.displayQuantity ? View.VISIBLE : View.GONE
                modelDisplayQuantityViewVISIBLEViewGONE = ((modelDisplayQuantity) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.displayRating ? View.VISIBLE : View.GONE
                modelDisplayRatingViewVISIBLEViewGONE = ((modelDisplayRating) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.displayLoyaltyPoints ? View.VISIBLE : View.GONE
                modelDisplayLoyaltyPointsViewVISIBLEViewGONE = ((modelDisplayLoyaltyPoints) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // All seven texts and three visibilities are written together. For example, displayRating
        // true, displayQuantity false and displayLoyaltyPoints true give VISIBLE, GONE and VISIBLE
        // on views 2, 5 and 7; a GONE view also takes no space in the layout.
        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView1, modelBookingTitle);
                TextViewBindingAdapter.setText(this.mboundView2, modelRating);
                this.mboundView2.setVisibility(modelDisplayRatingViewVISIBLEViewGONE);
                TextViewBindingAdapter.setText(this.mboundView3, modelCinemaName);
                TextViewBindingAdapter.setText(this.mboundView4, modelDateAndTime);
                TextViewBindingAdapter.setText(this.mboundView5, modelQuantity);
                this.mboundView5.setVisibility(modelDisplayQuantityViewVISIBLEViewGONE);
                TextViewBindingAdapter.setText(this.mboundView6, modelPrice);
                TextViewBindingAdapter.setText(this.mboundView7, modelLoyaltyPoints);
                this.mboundView7.setVisibility(modelDisplayLoyaltyPointsViewVISIBLEViewGONE);
        }
    }
    /**
     * Parented inflation is handed to DataBindingUtil, while the parentless overloads inflate
     * directly and check the root through bind.
     */
    public static BookingOverlayViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BookingOverlayViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BookingOverlayViewBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.booking_overlay_view, root, attachToRoot, bindingComponent);
    }
    public static BookingOverlayViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BookingOverlayViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.booking_overlay_view, null, false), bindingComponent);
    }
    public static BookingOverlayViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BookingOverlayViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag differs from this layout's marker, including a null tag, is rejected
        // with a RuntimeException.
        if (!"layout/booking_overlay_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookingOverlayViewBinding(bindingComponent, view);
    }
}
