/*
 * Shows one session as a clickable row: a text view with the formatted time and an image marker
 * tied to the almost-full state, while a full session dims the whole row to 30% opacity. Two
 * variables feed it: the session item, which sets dirty bit 0x2, and a tap handler, which sets bit
 * 0x1; bit 0x4 marks a full rebind. The click listener is attached only on a full rebind. Each
 * click reads the current item and handler at that moment, so a new handler takes effect without
 * any view change. SessionPickerBinding holds one of these as an included child.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.SessionTapEvent;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;
import nz.co.garlerex.android.movie.abc.models.SoldOutStatus;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.adapters.TextViewBindingAdapter;

public class SessionTimeBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final ImageView mboundView2;
    // variables
    private SessionTapEvent mSessionTapEvent;
    private SessionItemModel mSessionItem;
    // listeners
    private final android.view.View.OnClickListener mCallback30;

    /**
     * -1 sets all bits until the constructor's invalidateAll reduces the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public SessionTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits. 0x4 alone matches both the 0x6 and 0x4 masks, so the
            // time, alpha, marker and listener are all rebound.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 42 is the tap handler and id 41 the session item; other ids return false, and an
        // object of the wrong type throws ClassCastException.
        if (42 == variableId) {
            setSessionTapEvent((SessionTapEvent) variable);
        } else if (41 == variableId) {
            setSessionItem((SessionItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSessionTapEvent(SessionTapEvent SessionTapEvent) {
        this.mSessionTapEvent = SessionTapEvent;
        synchronized (this) {
            // Bit 0x1 is in none of the masks in executeBindings, so the rebind it requests
            // changes no view; clicks read the new handler straight from the field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    public SessionTapEvent getSessionTapEvent() {
        return mSessionTapEvent;
    }

    public void setSessionItem(SessionItemModel SessionItem) {
        this.mSessionItem = SessionItem;
        synchronized (this) {
            // Bit 0x2 falls inside mask 0x6, so a new item refreshes the time text, the alpha and
            // the almost-full marker.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    public SessionItemModel getSessionItem() {
        return mSessionItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change to the item's sold-out status only shows after
        // setSessionItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sessionItemTimeFormatted = null;
        boolean sessionItemSoldOutStatusAlmostFull = false;
        float boolToFloatMOpaqueFactor0AndMTransparentFactor1 = 0f;
        boolean sessionItemSoldOutStatusFull = false;
        nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel sessionItem = mSessionItem;
        nz.co.garlerex.android.movie.abc.models.SoldOutStatus sessionItemSoldOutStatus = null;

        // Mask 0x6 covers the item bit and the full-rebind bit.
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null item the status stays null, so both comparisons below are false: the row
            // stays opaque, the time text is set to null and the marker follows false.
            if (sessionItem != null) {
                // read sessionItem.timeFormatted
                sessionItemTimeFormatted = sessionItem.getTimeFormatted();
                // read sessionItem.soldOutStatus
                sessionItemSoldOutStatus = sessionItem.getSoldOutStatus();
            }


            // read (sessionItem.soldOutStatus == SoldOutStatus.AlmostFull)
            sessionItemSoldOutStatusAlmostFull = (sessionItemSoldOutStatus) == (nz.co.garlerex.android.movie.abc.models.SoldOutStatus.AlmostFull);
            // read (sessionItem.soldOutStatus == SoldOutStatus.Full)
            sessionItemSoldOutStatusFull = (sessionItemSoldOutStatus) == (nz.co.garlerex.android.movie.abc.models.SoldOutStatus.Full);
            // flag which alpha value gets bound
            if (sessionItemSoldOutStatusFull) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // full sessions are shown dimmed
            boolToFloatMOpaqueFactor0AndMTransparentFactor1 = sessionItemSoldOutStatusFull ? 0.3F : 1.0F;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind, because the listener object is final and never
            // changes.
            this.mboundView0.setOnClickListener(mCallback30);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // setAlpha is only called when the build SDK is 11 or higher, so on older builds full
            // sessions are not dimmed.
            if (getBuildSdkInt() >= 11) {
                this.mboundView0.setAlpha(boolToFloatMOpaqueFactor0AndMTransparentFactor1);
            }
            TextViewBindingAdapter.setText(this.mboundView1, sessionItemTimeFormatted);
            // The marker follows only the AlmostFull test; a Full session is marked through the
            // alpha instead.
            Bindings.bindVisibility(this.mboundView2, sessionItemSoldOutStatusAlmostFull);
        }
    }

    /**
     * A click does nothing when no handler is set. Otherwise the current item is passed, even if
     * it is null, so the handler may receive null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // sessionTapEvent != null
        boolean sessionTapEventJavaLangObjectNull = false;
        // sessionItem
        nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel sessionItem = mSessionItem;
        // sessionTapEvent
        nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.SessionTapEvent sessionTapEvent = mSessionTapEvent;


        sessionTapEventJavaLangObjectNull = (sessionTapEvent) != (null);
        if (sessionTapEventJavaLangObjectNull) {


            sessionTapEvent.onSessionTap(sessionItem);
        }
    }

    public static SessionTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SessionTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SessionTimeBinding) DataBindingUtil.inflate(inflater, 2131427647, root, attachToRoot, bindingComponent);
    }

    public static SessionTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SessionTimeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(2131427647, null, false), bindingComponent);
    }

    public static SessionTimeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SessionTimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must match this layout's tag, or bind throws a RuntimeException.
        if (!"layout/session_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SessionTimeBinding(bindingComponent, view);
    }
}
