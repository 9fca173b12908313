/*
 * Binds the third_party_saved_cards layout to an IThirdPartySavedCardsViewBinding. The constructor
 * looks up the views and creates two click listeners. The setter and the watched validation-state
 * observable set bits in mDirtyFlags and request a rebind. executeBindings later takes those bits
 * under the lock and pushes values only into the views whose masks they hit. Bit 0x1 marks a
 * validation-state change, 0x2 a new view binding and 0x4 a full refresh, and only the refresh bit
 * attaches the click listeners. Clicks come back through _internalCallbackOnClick, which calls
 * cancel or addNew on whatever view binding is current when the click happens.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.BR;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.observables.ObservableField;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartySavedCardsViewBinding;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class ThirdPartySavedCardsBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.third_party_saved_cards_recycler_view, 4);
    }
    // views
    @NonNull
    public final ImageView imageViewClose;
    @NonNull
    public final RecyclerView thirdPartySavedCardsRecyclerView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    @Nullable
    private IThirdPartySavedCardsViewBinding mViewBinding;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback37;
    @Nullable
    private final View.OnClickListener mCallback38;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1;

    public ThirdPartySavedCardsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots this binding can watch; only slot 0, the
        // validation state, is used.
        super(bindingComponent, root, 1);
        // Returns 5 slots: indexes 0–3 are found through view tags and index 4 through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageViewClose = (ImageView) bindings[1];
        this.imageViewClose.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.thirdPartySavedCardsRecyclerView = (RecyclerView) bindings[4];
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback37 = new OnClickListener(this, 1);
        mCallback38 = new OnClickListener(this, 2);
        // Sets only the refresh bit 0x4, which lies inside both masks 0x7 and 0x6, so the first
        // pass attaches the listeners and also fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any pending bits are replaced by 0x4, which still
                // covers every mask in executeBindings.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false so the caller knows the variable was not taken; a value of
        // the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
            if (BR.viewBinding == variableId) {
                setViewBinding((IThirdPartySavedCardsViewBinding) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewBinding(@Nullable IThirdPartySavedCardsViewBinding ViewBinding) {
        this.mViewBinding = ViewBinding;
        synchronized(this) {
            // 0x2 sits in both masks 0x7 and 0x6, so a new view binding rereads both the
            // validation state and the card type, but the listeners are not attached again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewBinding);
        // Schedules executeBindings instead of running it, so several setter calls can share one
        // pass.
        super.requestRebind();
    }
    @Nullable
    public IThirdPartySavedCardsViewBinding getViewBinding() {
        return mViewBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; only slot 0 exists here, and any
        // other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewBindingGetValidationState((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewBindingGetValidationState(ObservableField<Boolean> ViewBindingGetValidationState, int fieldId) {
        // Only the _all field id marks the binding dirty; any other fieldId returns false and
        // leaves the views unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 lies only in mask 0x7, so a validation change refreshes the enabled
                    // state but does not call getCardType.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewBindingCardType = null;
        nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartySavedCardsViewBinding viewBinding = mViewBinding;
        java.lang.Boolean viewBindingGetValidationStateGet = null;
        nz.co.garlerex.android.movie.abc.observables.ObservableField<java.lang.Boolean> viewBindingGetValidationState = null;
        boolean viewBindingIsValidState = false;

        // 0x7 matches any of the three bits: a validation change, a new view binding or a full
        // refresh.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewBinding != null) {
                    // read viewBinding.getValidationState()
                    viewBindingGetValidationState = viewBinding.getValidationState();
                }
                // Moves the slot-0 watch to the current observable; passing null, when there is no
                // view binding or it returns no state, stops watching the old observable.
                updateRegistration(0, viewBindingGetValidationState);


                if (viewBindingGetValidationState != null) {
                    // read viewBinding.getValidationState().get()
                    viewBindingGetValidationStateGet = viewBindingGetValidationState.get();
                }


                // read viewBinding.getValidationState().get() != null
                viewBindingIsValidState = viewBindingGetValidationStateGet != null;
            // Skipped when only 0x1 is set: for example, dirty 0x1 gives 0x1 & 0x6 = 0, so
            // getCardType is not called and mboundView2 keeps its text.
            if((dirtyFlags & 0x6L) != 0) {

                    if (viewBinding != null) {
                        // read viewBinding.getCardType()
                        viewBindingCardType = viewBinding.getCardType();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The listeners read mViewBinding at click time, so attaching them once on a full
            // refresh is enough even after setViewBinding.
            this.imageViewClose.setOnClickListener(mCallback37);
            this.mboundView3.setOnClickListener(mCallback38);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Enabled whenever the validation observable holds any value, true or false alike; for
            // example, a stored Boolean.FALSE still gives true, and only a null value or a missing
            // observable gives false.
            Bindings.setEnabled(this.mboundView0, viewBindingIsValidState);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With no view binding, viewBindingCardType stays null and that null is passed as the
            // text.
            TextViewBindingAdapter.setText(this.mboundView2, viewBindingCardType);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewBinding
        nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartySavedCardsViewBinding viewBinding = mViewBinding;
        // viewBinding != null
        boolean viewBindingJavaLangObjectNull = false;



        // sourceId 1 comes from imageViewClose and 2 from mboundView3; with no view binding set,
        // either click does nothing.
        switch(sourceId) {
            case 1: {
                // viewBinding != null
                viewBindingJavaLangObjectNull = (viewBinding) != (null);
                if (viewBindingJavaLangObjectNull) {




                    viewBinding.cancel();
                }
                break;
            }
            case 2: {
                // viewBinding != null
                viewBindingJavaLangObjectNull = (viewBinding) != (null);
                if (viewBindingJavaLangObjectNull) {




                    viewBinding.addNew();
                }
                break;
            }
        }
    }
    @NonNull
    public static ThirdPartySavedCardsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ThirdPartySavedCardsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (ThirdPartySavedCardsBinding)DataBindingUtil.<ThirdPartySavedCardsBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.third_party_saved_cards, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ThirdPartySavedCardsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ThirdPartySavedCardsBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag and builds the binding.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.third_party_saved_cards, null, false), bindingComponent);
    }
    @NonNull
    public static ThirdPartySavedCardsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ThirdPartySavedCardsBinding bind(@NonNull android.view.View view, @NonNull DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/third_party_saved_cards_0"; a view from any other
        // layout throws a RuntimeException before any views are mapped.
        if (!"layout/third_party_saved_cards_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThirdPartySavedCardsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewBinding.getValidationState()
        flag 1 (0x2L): viewBinding
        flag 2 (0x4L): null
    flag mapping end*/
}
