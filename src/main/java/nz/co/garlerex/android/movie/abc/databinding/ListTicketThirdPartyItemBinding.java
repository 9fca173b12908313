/*
 * Shows one third-party ticket row from a ThirdPartyTicketModel and routes taps on its remove view
 * to an IOnTicketRemoveTap. setModel sets bit 0x1 and schedules a rebind that copies getCardMember
 * and getPriceTotal into the two text views; setOnTicketRemoveTap only sets 0x2 and stores the
 * handler. The click listener mCallback40 is made once in the constructor and attached in the
 * first full pass (0x4). On a tap it calls _internalCallbackOnClick, which reads both variables at
 * that moment and passes the model to the handler.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.BR;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IOnTicketRemoveTap;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyTicketModel;

/**
 * Binds one added third-party ticket row: the card member (1) and the price total (2) of the
 * model; tapping the remove view (3) passes the model to onTicketRemoveTap. Dirty bits: 0x1 model,
 * 0x2 onTicketRemoveTap, 0x4 rebind everything.
 */
public class ListTicketThirdPartyItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts and no id-only views; all four views are found by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final View mboundView3;
    // variables
    @Nullable
    private ThirdPartyTicketModel mModel;
    @Nullable
    private IOnTicketRemoveTap mOnTicketRemoveTap;
    /**
     * Made with source id 1; this single listener forwards every click on the remove view to
     * _internalCallbackOnClick, which does not consult the source id.
     */
    @Nullable
    private final View.OnClickListener mCallback40;

    /**
     * Starts with all bits set; the constructor's invalidateAll leaves 0x4.
     */
    private long mDirtyFlags = -1;

    public ListTicketThirdPartyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four view slots: 0 the root row, 1 the card member text, 2 the price total text, 3 the
        // remove view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback40 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone covers both the text writes and attaching the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After setOnTicketRemoveTap alone, bit 0x2 keeps this true until some later pass
            // clears the flags, because that setter schedules no pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Matched by BR id; any other id leaves both variables untouched and returns false.
        if (BR.model == variableId) {
            setModel((ThirdPartyTicketModel) variable);
        }
        else if (BR.onTicketRemoveTap == variableId) {
            setOnTicketRemoveTap((IOnTicketRemoveTap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is allowed; the pass then writes null to both text views.
     */
    public void setModel(@Nullable ThirdPartyTicketModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public ThirdPartyTicketModel getModel() {
        return mModel;
    }
    /**
     * The tap handler is read when the remove view is tapped, so setting it needs no rebind of the
     * views.
     */
    public void setOnTicketRemoveTap(@Nullable IOnTicketRemoveTap OnTicketRemoveTap) {
        this.mOnTicketRemoveTap = OnTicketRemoveTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onTicketRemoveTap);
    }
    @Nullable
    public IOnTicketRemoveTap getOnTicketRemoveTap() {
        return mOnTicketRemoveTap;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are swapped out under the lock, so bits set by setters during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelCardMember = null;
        java.lang.String modelPriceTotal = null;
        ThirdPartyTicketModel model = mModel;

        // 0x5 is a new model or a full rebind; 0x2 alone reads nothing, because the handler is
        // only needed at tap time.
        if ((dirtyFlags & 0x5L) != 0) {

                if (model != null) {
                    // read model.cardMember
                    modelCardMember = model.getCardMember();
                    // read model.priceTotal
                    modelPriceTotal = model.getPriceTotal();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Both are written together, so replacing the model always refreshes both texts; e.g.
            // a model whose getPriceTotal returns null gives null text in the price view.
            TextViewBindingAdapter.setText(this.mboundView1, modelCardMember);
            TextViewBindingAdapter.setText(this.mboundView2, modelPriceTotal);
        }
        // Only the full-rebind bit attaches the listener, so it is set once per invalidateAll, not
        // once per model change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView3.setOnClickListener(mCallback40);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // onTicketRemoveTap.remove(model); nothing happens while either is null
        ThirdPartyTicketModel model = mModel;
        // Both are read from the fields at tap time, so the latest setModel and
        // setOnTicketRemoveTap apply even before any rebind.
        IOnTicketRemoveTap onTicketRemoveTap = mOnTicketRemoveTap;

        if (onTicketRemoveTap != null && model != null) {
            onTicketRemoveTap.remove(model);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): onTicketRemoveTap
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    public static ListTicketThirdPartyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListTicketThirdPartyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListTicketThirdPartyItemBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.list_ticket_third_party_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListTicketThirdPartyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListTicketThirdPartyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and passes the root to bind for the tag check.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.list_ticket_third_party_item, null, false), bindingComponent);
    }
    @NonNull
    public static ListTicketThirdPartyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListTicketThirdPartyItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws.
        if (!"layout/list_ticket_third_party_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListTicketThirdPartyItemBinding(bindingComponent, view);
    }
}
