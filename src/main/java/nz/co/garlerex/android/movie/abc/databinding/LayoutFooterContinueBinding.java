/*
 * Binds the continue footer: the next button's enabled state follows an ObservableBoolean, and its
 * click calls the footer handler's onContinue. The ObservableBoolean is registered as local field
 * 0 as soon as it is set, so both a new instance and a change to its value set bit 0x1.
 * executeBindings then re-reads the value when bit 0x1 or the full-rebind bit 0x4 is set.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterHandler;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class LayoutFooterContinueBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        LayoutFooterContinueBinding.sViewsWithIds.put(R.id.wizard_bottom_spinner, 2);
    }

    @NonNull
    public final Button wizardBottomNextButton;
    @NonNull
    public final ProgressBar wizardBottomSpinner;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback32;
    /**
     * The handler is read only when the button is clicked, so replacing it changes no view.
     */
    private IFooterHandler mFooterHandler;
    private ObservableBoolean mIsFooterEnabled;
    /**
     * Bits: 0x1 enabled value or instance changed, 0x2 handler replaced, 0x4 full rebind.
     */
    private long mDirtyFlags;

    public LayoutFooterContinueBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, id 0, for the enabled flag.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Three slots: the root, the tagged button, and the spinner, which is found by id only.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.wizardBottomNextButton = (Button) bindings[1];
        this.wizardBottomNextButton.setTag(null);
        this.wizardBottomSpinner = (ProgressBar) bindings[2];
        setRootTag(root);
        this.mCallback32 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is included in both masks that executeBindings checks, so a full rebind both
            // rewrites the enabled state and attaches the listener.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 19 and 24 are routed to their setters; any other id returns false without changing
        // anything.
        if (19 == variableId) {
            this.setFooterHandler((IFooterHandler) variable);
        } else {
            if (24 != variableId) {
                return false;
            }
            this.setIsFooterEnabled((ObservableBoolean) variable);
        }
        return true;
    }

    public void setFooterHandler(@Nullable IFooterHandler footerHandler) {
        this.mFooterHandler = footerHandler;
        synchronized (this) {
            // Bit 0x2 is set and a rebind is requested, but executeBindings tests no mask
            // containing it, because the click reads mFooterHandler directly.
            this.mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Nullable
    public IFooterHandler getFooterHandler() {
        return this.mFooterHandler;
    }

    public void setIsFooterEnabled(@Nullable ObservableBoolean isFooterEnabled) {
        // Registration comes before the field assignment and flag, so changes to the new
        // observable reach onFieldChange, and the previous observable's registration under id 0 is
        // replaced.
        this.updateRegistration(0, isFooterEnabled);
        this.mIsFooterEnabled = isFooterEnabled;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getIsFooterEnabled() {
        return this.mIsFooterEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeIsFooterEnabled((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIsFooterEnabled(ObservableBoolean observableBoolean, int fieldId) {
        // Only a fieldId of 0 marks the enabled state dirty; other ids return false, so no rebind
        // happens.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean isFooterEnabled = this.mIsFooterEnabled;
        boolean isFooterEnabledGet = false;
        // A null observable leaves this false, so the button is disabled until an observable is
        // set.
        if ((dirtyFlags & 0x5) != 0L && isFooterEnabled != null) {
            isFooterEnabledGet = isFooterEnabled.get();
        }
        if ((dirtyFlags & 0x5) != 0L) {
            this.wizardBottomNextButton.setEnabled(isFooterEnabledGet);
        }
        // The listener is set once, on the full rebind, and forwards every click to
        // _internalCallbackOnClick.
        if ((dirtyFlags & 0x4) != 0L) {
            this.wizardBottomNextButton.setOnClickListener(this.mCallback32);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        final IFooterHandler mFooterHandler = this.mFooterHandler;
        // Clicks with no handler set do nothing.
        if (mFooterHandler != null) {
            mFooterHandler.onContinue();
        }
    }

    @NonNull
    public static LayoutFooterContinueBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterContinueBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (LayoutFooterContinueBinding) DataBindingUtil.inflate(inflater, R.layout.layout_footer_continue, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFooterContinueBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterContinueBinding inflate(@NonNull final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_footer_continue, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFooterContinueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterContinueBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's tag, including one with a null tag, is rejected before
        // binding.
        if (!"layout/layout_footer_continue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFooterContinueBinding(bindingComponent, view);
    }
}
