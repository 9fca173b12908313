/*
 * Binds one cinema row layout to a CinemaRowModel, an isLast flag and a CinemaInfoTapEvent
 * handler, keeping the name, address, advance-sales text, image description and divider in step
 * with them. Each setter stores its value, ORs a bit into mDirtyFlags under the object lock and
 * asks for a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose bits are set. A tap on the cinema image goes through mCallback3 to
 * _internalCallbackOnClick, which reads the current model and handler at tap time. Instances come
 * from the static inflate and bind methods, which require the root view's layout tag to match.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.CinemaInfoTapEvent;
import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models.CinemaRowModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.generated.callback.OnClickListener;
import unnamed.StringUtils;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class CinemaRowViewBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final TextView advancedSalesView;
    private final TextView addressView;
    public final LinearLayout attrsSessionsContainer;
    private final ImageView cinemaImage;
    private final TextView cinemaNameView;
    private final View dividerView;
    private CinemaInfoTapEvent mCinemaInfoTapEvent;
    private CinemaRowModel mCinemaRowModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the
     * full-rebind bit 8.
     */
    private long mDirtyFlags = -1;
    private boolean mIsLast;
    private final LinearLayout rootLayout;
    /**
     * A single listener, created once with source id 1, that forwards taps to
     * _internalCallbackOnClick; it is attached to the image only on a full rebind.
     */
    private final View.OnClickListener mCallback3;

    static {
        sIncludes = null;
        // Lets mapBindings find one view by resource id and store it in slot 6 of the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296304, 6);
    }

    public CinemaRowViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 7-slot array: slots 0 to 5 hold the views this class updates, and slot 6 holds
        // the sessions container found through sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.attrsSessionsContainer = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared once the view is stored in its field, and setRootTag
        // then attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.cinemaNameView = (TextView) bindings[1];
        this.cinemaNameView.setTag(null);
        this.cinemaImage = (ImageView) bindings[2];
        this.cinemaImage.setTag(null);
        this.addressView = (TextView) bindings[3];
        this.addressView.setTag(null);
        this.advancedSalesView = (TextView) bindings[4];
        this.advancedSalesView.setTag(null);
        this.dividerView = (View) bindings[5];
        this.dividerView.setTag(null);
        setRootTag(root);
        this.mCallback3 = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 8 alone reaches all three view groups, since it passes
            // the 9, 12 and 8 masks in executeBindings.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts as pending until the next executeBindings clears it,
            // including the tap-event bit 2 that executeBindings never tests.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged; an unknown id
        // returns false and changes nothing.
        if (8 == variableId) {
            setCinemaRowModel((CinemaRowModel) variable);
        } else if (7 == variableId) {
            setCinemaInfoTapEvent((CinemaInfoTapEvent) variable);
        } else if (25 == variableId) {
            // Unboxes directly, so a null value for this id throws NullPointerException.
            setIsLast(((Boolean) variable).booleanValue());
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCinemaRowModel(CinemaRowModel CinemaRowModel) {
        this.mCinemaRowModel = CinemaRowModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public CinemaRowModel getCinemaRowModel() {
        return this.mCinemaRowModel;
    }

    public void setCinemaInfoTapEvent(CinemaInfoTapEvent CinemaInfoTapEvent) {
        this.mCinemaInfoTapEvent = CinemaInfoTapEvent;
        synchronized (this) {
            // Bit 2 requests a rebind, but no view reads the handler in executeBindings; the click
            // path fetches mCinemaInfoTapEvent when a tap happens, so a new handler takes effect
            // on the next tap.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public CinemaInfoTapEvent getCinemaInfoTapEvent() {
        return this.mCinemaInfoTapEvent;
    }

    public void setIsLast(boolean isLast) {
        this.mIsLast = isLast;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public boolean getIsLast() {
        return this.mIsLast;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setter that runs during the pass
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CinemaRowModel cinemaRowModel = this.mCinemaRowModel;
        boolean isLast = this.mIsLast;
        String cinemaName = null;
        String fullAddress = null;
        String advancedSalesMessage = null;
        int addressViewViewVISIBLE = 0;
        int dividerViewViewGONE = 0;
        // Flag bits: 1 = row model, 4 = isLast, 8 = full rebind
        if ((9 & dirtyFlags) != 0) {
            // With a null model the three strings stay null, so the text views are cleared and
            // keep no stale text.
            if (cinemaRowModel != null) {
                advancedSalesMessage = cinemaRowModel.getAdvancedSalesMessage();
                cinemaName = cinemaRowModel.getCinemaName();
                fullAddress = cinemaRowModel.getCinemaFullAddress();
            }
            // In the int values below, 0 is View.VISIBLE and 8 is View.GONE, so the address view
            // is gone whenever StringUtils.isEmpty reports the address empty.
            boolean hideAddress = StringUtils.isEmpty(fullAddress);
            if ((9 & dirtyFlags) != 0) {
                if (hideAddress) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if (hideAddress) {
                addressViewViewVISIBLE = 8;
            }
        }
        // Mask 12 runs for a full rebind or an isLast change; after only setIsLast(true) the flags
        // are 4, so 9 & 4 is 0 and the texts are skipped, while 12 & 4 is 4 and the divider
        // becomes GONE.
        if ((12 & dirtyFlags) != 0) {
            if ((12 & dirtyFlags) != 0) {
                if (isLast) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if (isLast) {
                // Only the last row hides its divider; every other row gets 0, which is
                // View.VISIBLE.
                dividerViewViewGONE = 8;
            }
        }
        if ((9 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.cinemaNameView, cinemaName);
            TextViewBindingAdapter.setText(this.addressView, fullAddress);
            this.addressView.setVisibility(addressViewViewVISIBLE);
            TextViewBindingAdapter.setText(this.advancedSalesView, advancedSalesMessage);
            // The image's content description follows the cinema name only when getBuildSdkInt()
            // is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.cinemaImage.setContentDescription(cinemaName);
            }
        }
        if ((8 & dirtyFlags) != 0) {
            // The listener object never changes, so it is attached on a full rebind and not on
            // each model change.
            this.cinemaImage.setOnClickListener(this.mCallback3);
        }
        if ((12 & dirtyFlags) != 0) {
            this.dividerView.setVisibility(dividerViewViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads both fields at tap time; with no handler set the tap is ignored, while a null
        // model is still passed to an existing handler.
        CinemaRowModel cinemaRowModelCinemaRowModel = this.mCinemaRowModel;
        CinemaInfoTapEvent cinemaInfoTapEvent = this.mCinemaInfoTapEvent;
        if (cinemaInfoTapEvent != null) {
            cinemaInfoTapEvent.onCinemaInfoTap(cinemaRowModelCinemaRowModel);
        }
    }

    public static CinemaRowViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CinemaRowViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CinemaRowViewBinding) DataBindingUtil.inflate(inflater, R.layout.cinema_row_view, root, attachToRoot, bindingComponent);
    }

    public static CinemaRowViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CinemaRowViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root is not attached to any view group.
        return bind(inflater.inflate(R.layout.cinema_row_view, null, false), bindingComponent);
    }

    public static CinemaRowViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CinemaRowViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only views inflated from cinema_row_view, as shown by the root's layout tag; any
        // other view raises RuntimeException naming the tag it found.
        if ("layout/cinema_row_view_0".equals(view.getTag())) {
            return new CinemaRowViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
