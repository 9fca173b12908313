/*
 * Binds one saved-card row to an IThirdPartySavedCardViewBinding. The row shows the card number, a
 * divider above every row but the first, a validation message when one exists, and a progress bar
 * while the validation state is null. The view binding's values come from plain getters rather
 * than observable fields, so the row is redrawn only when setViewBinding or invalidateAll sets a
 * bit in mDirtyFlags and executeBindings runs. A tap anywhere on the row's container calls
 * select() on the view binding.
 */
package nz.co.garlerex.android.movie.abc.databinding;

public class ThirdPartySavedCardBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id alone; each view the row uses is found through its binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout container;
    private final android.view.View divider;
    private final android.widget.TextView cardNumberText;
    private final android.widget.TextView validationText;
    public final android.widget.ProgressBar thirdPartyEntryProgress;
    // variables
    private nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartySavedCardViewBinding mViewBinding;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    // dirty flags
    private long mDirtyFlags = -1L;


    public ThirdPartySavedCardBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observable fields are watched, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The 5-slot array holds the row's views by binding index, from the container at 0 to the
        // progress bar at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.divider = (android.view.View) bindings[1];
        this.divider.setTag(null);
        this.cardNumberText = (android.widget.TextView) bindings[2];
        this.cardNumberText.setTag(null);
        this.validationText = (android.widget.TextView) bindings[3];
        this.validationText.setTag(null);
        this.thirdPartyEntryProgress = (android.widget.ProgressBar) bindings[4];
        this.thirdPartyEntryProgress.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside mask 0x3, so a full refresh redraws every value and also
                // reattaches the click listener and tint.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 51 is the viewBinding variable id; any other id is reported as not handled by
            // returning false.
            if (51 == variableId) {
                setViewBinding((nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartySavedCardViewBinding) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewBinding(nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartySavedCardViewBinding viewBinding) {
        this.mViewBinding = viewBinding;
        synchronized(this) {
            // 0x1 falls inside mask 0x3, so the next executeBindings rereads every getter from the
            // new object.
            mDirtyFlags |= 0x1L;
        }
        // Tells anything observing this binding that variable 51 changed, before the rebind is
        // requested.
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartySavedCardViewBinding getViewBinding() {
        return mViewBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered with updateRegistration, so no field change can reach this
        // method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartySavedCardViewBinding viewBinding = mViewBinding;
        java.lang.String viewBindingCardNumber = null;
        java.lang.String viewBindingValidationMessage = null;
        int viewBindingCardPosition = 0;
        java.lang.Boolean viewBindingHasBeenValidated = null;
        int dividerVisibility = 0;
        int progressVisibility = 0;
        int validationMessageVisibility = 0;
        // dirty flag synchronized
        synchronized(this) {
            // Copying and clearing the flags under the lock lets a setViewBinding call during this
            // pass schedule another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Every displayed value depends on the view binding, so one mask covers all of them. With
        // a null view binding, the text stays null, the position stays 0 and the state stays null,
        // giving a hidden divider, a visible progress bar and no message.
        if ((dirtyFlags & 0x3L) != 0) {
            // viewBinding != null
            boolean viewBindingJavaLangObjectNull = false;

            viewBindingJavaLangObjectNull = (viewBinding) != (null);
            if (viewBindingJavaLangObjectNull) {
                viewBindingCardNumber = viewBinding.getCardNumber();
                viewBindingValidationMessage = viewBinding.getValidationMessage();
                viewBindingCardPosition = viewBinding.getCardPosition();
                // A null result here keeps the progress bar visible; true and false both hide it.
                viewBindingHasBeenValidated = viewBinding.getHasBeenValidated();
            }
            // read StringUtils.isEmpty(viewBinding.validationMessage)
            boolean viewBindingValidationMessageEmpty = unnamed.StringUtils.isEmpty(viewBindingValidationMessage);
            // read viewBinding.cardPosition == 0
            boolean viewBindingCardPositionIsZero = viewBindingCardPosition == 0;
            // read viewBinding.hasBeenValidated == null
            boolean viewBindingHasBeenValidatedNull = viewBindingHasBeenValidated == null;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewBindingCardPositionIsZero) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewBindingHasBeenValidatedNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read !StringUtils.isEmpty(viewBinding.validationMessage)
            boolean viewBindingValidationMessageEmptyInverse = !(viewBindingValidationMessageEmpty);
            // the first card has no divider above it
            dividerVisibility = ((viewBindingCardPositionIsZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // progress is shown until a validation result exists
            progressVisibility = ((viewBindingHasBeenValidatedNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x3L) != 0) {
                if(viewBindingValidationMessageEmptyInverse) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // validationText is hidden whenever StringUtils.isEmpty returns true for the message,
            // and shown otherwise.
            validationMessageVisibility = ((viewBindingValidationMessageEmptyInverse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished

        if ((dirtyFlags & 0x2L) != 0) {
            // The click listener and the progress tint are applied only on a full refresh because
            // neither depends on the view binding.
            this.container.setOnClickListener(mCallback4);
            nz.co.garlerex.android.movie.abc.binding.Bindings.setTint(this.thirdPartyEntryProgress, 2130969135);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All text and visibility values are written together whenever the view binding
            // changes, since each comes from one of its getters.
            this.divider.setVisibility(dividerVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardNumberText, viewBindingCardNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.validationText, viewBindingValidationMessage);
            this.validationText.setVisibility(validationMessageVisibility);
            this.thirdPartyEntryProgress.setVisibility(progressVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            // viewBinding
            nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartySavedCardViewBinding viewBinding = mViewBinding;
            // viewBinding != null
            boolean viewBindingJavaLangObjectNull = false;

            // mViewBinding is copied to a local, so the null check and select() see the same
            // object; with no view binding a tap does nothing.
            viewBindingJavaLangObjectNull = (viewBinding) != (null);
            if (viewBindingJavaLangObjectNull) {
                viewBinding.select();
            }
    }
    public static ThirdPartySavedCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With no component given, the default DataBindingComponent from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ThirdPartySavedCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ThirdPartySavedCardBinding)android.databinding.DataBindingUtil.<ThirdPartySavedCardBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.third_party_saved_card, root, attachToRoot, bindingComponent);
    }
    public static ThirdPartySavedCardBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ThirdPartySavedCardBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the new root view directly.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.third_party_saved_card, null, false), bindingComponent);
    }
    public static ThirdPartySavedCardBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ThirdPartySavedCardBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this row layout's marker string; a view from any other layout
        // fails with a RuntimeException.
        if (!"layout/third_party_saved_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThirdPartySavedCardBinding(bindingComponent, view);
    }
}
