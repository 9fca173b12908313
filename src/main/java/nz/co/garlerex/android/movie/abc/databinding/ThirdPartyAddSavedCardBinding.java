/*
 * Binds a saved-card entry form to an IThirdPartyAddSavedCardViewBinding. The form has a
 * card-number EditText, a card-type label, a remember-card row, a submit button, a close icon and
 * a progress spinner. Setting the view binding, a change to either of its two observable fields,
 * or invalidateAll each set a bit in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits and pushes only the affected values into the views. Typed text flows back
 * into cardNumberToAdd through cardNumberTextChangedListener, and taps on the close icon and
 * submit button reach cancel() and submit() through _internalCallbackOnClick.
 */
package nz.co.garlerex.android.movie.abc.databinding;

public class ThirdPartyAddSavedCardBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression; mainContainer is stored at index 8 of the
     * array mapBindings returns, after the eight bound views at indices 0 to 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.mainContainer, 8);
    }
    // views
    public final android.widget.ProgressBar fragmentComponentLoyaltyLoginButtonSpinner;
    public final android.widget.ImageView imageViewClose;
    public final android.widget.LinearLayout mainContainer;
    private final android.support.v4.widget.NestedScrollView scrollView;
    private final android.widget.RelativeLayout entryContainer;
    private final android.widget.TextView cardTypeLabel;
    private final android.widget.LinearLayout rememberCardLayout;
    private final android.widget.Button submitButton;
    public final android.widget.EditText thirdPartyEntryMemberCard;
    // variables
    nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyAddSavedCardViewBinding mViewBinding;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener cardNumberTextChangedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the entered text back to viewBinding.cardNumberToAdd
            java.lang.String viewBindingCardNumberToAdd = android.databinding.adapters.TextViewBindingAdapter.getTextString(thirdPartyEntryMemberCard);
            nz.co.garlerex.android.movie.abc.observables.ObservableField<java.lang.String> viewBindingCardNumberToAdd1 = null;
            // viewBinding != null
            boolean viewBindingJavaLangObjectNull = false;
            // viewBinding
            nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyAddSavedCardViewBinding viewBinding = mViewBinding;

            viewBindingJavaLangObjectNull = (viewBinding) != (null);
            if (viewBindingJavaLangObjectNull) {
                viewBindingCardNumberToAdd1 = viewBinding.getCardNumberToAdd();

                // viewBinding.cardNumberToAdd != null
                boolean viewBindingCardNumberToAddJavaLangObjectNull = false;

                viewBindingCardNumberToAddJavaLangObjectNull = (viewBindingCardNumberToAdd1) != (null);
                if (viewBindingCardNumberToAddJavaLangObjectNull) {
                    viewBindingCardNumberToAdd1.set(((java.lang.String) (viewBindingCardNumberToAdd)));
                }
            }
        }
    };


    public ThirdPartyAddSavedCardBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 2 is the number of observable fields this binding can watch, matching local field
        // ids 0 (cardNumberToAdd) and 1 (hasBeenValidated) in onFieldChange.
        super(bindingComponent, root, 2);
        // mapBindings walks the view tree under root and fills a 9-slot array with the tagged
        // views plus mainContainer; each cast below relies on the layout placing that view at that
        // index.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fragmentComponentLoyaltyLoginButtonSpinner = (android.widget.ProgressBar) bindings[7];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.fragmentComponentLoyaltyLoginButtonSpinner.setTag(null);
        this.imageViewClose = (android.widget.ImageView) bindings[2];
        this.imageViewClose.setTag(null);
        // mainContainer is found by id rather than by binding tag, so its tag is left as it is.
        this.mainContainer = (android.widget.LinearLayout) bindings[8];
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.entryContainer = (android.widget.RelativeLayout) bindings[1];
        this.entryContainer.setTag(null);
        this.cardTypeLabel = (android.widget.TextView) bindings[3];
        this.cardTypeLabel.setTag(null);
        this.rememberCardLayout = (android.widget.LinearLayout) bindings[5];
        this.rememberCardLayout.setTag(null);
        this.submitButton = (android.widget.Button) bindings[6];
        this.submitButton.setTag(null);
        this.thirdPartyEntryMemberCard = (android.widget.EditText) bindings[4];
        this.thirdPartyEntryMemberCard.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first executeBindings as a full refresh, which also attaches the click
        // listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for a full refresh because every mask tested in
                // executeBindings (0xc, 0xd, 0xe, 0xf) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any refresh bit is still waiting for executeBindings to clear it,
            // including the -1 start value before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 51 is the variable id this layout uses for viewBinding; any other id is reported as
            // not handled by returning false.
            if (51 == variableId) {
                setViewBinding((nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyAddSavedCardViewBinding) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewBinding(nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyAddSavedCardViewBinding viewBinding) {
        this.mViewBinding = viewBinding;
        synchronized(this) {
            // 0x4 falls inside masks 0xc, 0xd, 0xe and 0xf, so every derived value is recomputed
            // and both observable fields are re-registered on the new object.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyAddSavedCardViewBinding getViewBinding() {
        return mViewBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewBindingCardNumberToAdd((nz.co.garlerex.android.movie.abc.observables.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewBindingHasBeenValidated((nz.co.garlerex.android.movie.abc.observables.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewBindingCardNumberToAdd(nz.co.garlerex.android.movie.abc.observables.ObservableField<java.lang.String> ViewBindingCardNumberToAdd, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the card number dirty; any other id returns false and schedules
            // nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewBindingHasBeenValidated(nz.co.garlerex.android.movie.abc.observables.ObservableField<java.lang.Boolean> ViewBindingHasBeenValidated, int fieldId) {
        switch (fieldId) {
            // Same rule as for the card number, but the change sets bit 0x2, which falls inside
            // masks 0xe and 0xf.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewBindingCardNumberToAdd = null;
        java.lang.Boolean viewBindingHasBeenValidatedValue = null;
        nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyAddSavedCardViewBinding viewBinding = mViewBinding;
        java.lang.String submitButtonText = null;
        nz.co.garlerex.android.movie.abc.observables.ObservableField<java.lang.String> viewBindingCardNumberToAdd1 = null;
        java.lang.String viewBindingCardType = null;
        boolean submitButtonEnabled = false;
        boolean viewBindingHasBeenValidatedNotNull = false;
        boolean viewBindingCanRememberCard = false;
        int spinnerVisibility = 0;
        // dirty flag synchronized
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change made during this pass
            // sets a new bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0xfL) != 0) {
            // cardType and canRememberCard come from plain getters and are not observed, so they
            // are re-read only when the view binding itself changes or on a full refresh (mask
            // 0xc).
            if ((dirtyFlags & 0xcL) != 0 && viewBinding != null) {
                viewBindingCanRememberCard = viewBinding.getCanRememberCard();
                viewBindingCardType = viewBinding.getCardType();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewBinding.cardNumberToAdd.get()
                if (viewBinding != null) {
                    viewBindingCardNumberToAdd1 = viewBinding.getCardNumberToAdd();
                }
                // Registering slot 0 on the current cardNumberToAdd field routes its later changes
                // to onFieldChange; passing null drops any earlier registration.
                updateRegistration(0, viewBindingCardNumberToAdd1);
                if (viewBindingCardNumberToAdd1 != null) {
                    viewBindingCardNumberToAdd = viewBindingCardNumberToAdd1.get();
                }
            }
            // read viewBinding.hasBeenValidated.get()
            nz.co.garlerex.android.movie.abc.observables.ObservableField<java.lang.Boolean> viewBindingHasBeenValidated = null;
            // hasBeenValidated is read on any dirty bit, not only on 0xe, because the enabled
            // state of the submit button below depends on it even when only the card number
            // changed.
            if (viewBinding != null) {
                viewBindingHasBeenValidated = viewBinding.getHasBeenValidated();
            }
            updateRegistration(1, viewBindingHasBeenValidated);
            if (viewBindingHasBeenValidated != null) {
                viewBindingHasBeenValidatedValue = viewBindingHasBeenValidated.get();
            }
            if ((dirtyFlags & 0xeL) != 0) {
                boolean viewBindingHasBeenValidatedNull = viewBindingHasBeenValidatedValue == null;
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewBindingHasBeenValidatedNull) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }
                // While hasBeenValidated holds null, the button shows the first string resource
                // and the spinner is visible. Once it holds true or false, the second string is
                // used and the spinner is gone.
                submitButtonText = ((viewBindingHasBeenValidatedNull) ? (this.submitButton.getResources().getString(2131689584)) : (this.submitButton.getResources().getString(2131690533)));
                spinnerVisibility = ((viewBindingHasBeenValidatedNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            viewBindingHasBeenValidatedNotNull = viewBindingHasBeenValidatedValue != null;
            if((dirtyFlags & 0xeL) != 0) {
                if(viewBindingHasBeenValidatedNotNull) {
                        // Bit 0x80 records a non-null value, so the negation further down can
                        // unbox it without meeting a null.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(viewBindingHasBeenValidatedNotNull) {
                        // Bit 0x800 records a non-null validation state, which the next block
                        // needs before it reads the card number for the enabled check.
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        boolean viewBindingHasCardNumber = false;
        // The card number is fetched again here because the 0xd block above may have skipped it,
        // for example when only hasBeenValidated changed (bit 0x2).
        if ((dirtyFlags & 0x800L) != 0) {
            // read !StringUtils.isEmpty(viewBinding.cardNumberToAdd.get())
            if (viewBinding != null) {
                viewBindingCardNumberToAdd1 = viewBinding.getCardNumberToAdd();
            }
            updateRegistration(0, viewBindingCardNumberToAdd1);
            if (viewBindingCardNumberToAdd1 != null) {
                viewBindingCardNumberToAdd = viewBindingCardNumberToAdd1.get();
            }
            // An empty number gives false here, so the submit button stays disabled.
            viewBindingHasCardNumber = !(unnamed.StringUtils.isEmpty(viewBindingCardNumberToAdd));
        }
        // safeUnbox turns a null Boolean into false; without bit 0x80 the result is simply false.
        boolean viewBindingNotValidated = ((dirtyFlags & 0x80L) != 0) ? !(safeUnbox(viewBindingHasBeenValidatedValue)) : false;
        // The EditText is enabled only when hasBeenValidated holds false: null gives false through
        // the outer choice, and true gives false through the negation.
        boolean memberCardEnabled = ((dirtyFlags & 0xeL) != 0) ? safeUnbox(java.lang.Boolean.valueOf((viewBindingHasBeenValidatedNotNull) ? (viewBindingNotValidated) : (false))) : false;
        if ((dirtyFlags & 0xfL) != 0) {
            // Submit is enabled only with a non-null validation state and a non-empty card number.
            // For example, state false with text "1234" gives true, while state null gives false
            // whatever the text.
            submitButtonEnabled = (viewBindingHasBeenValidatedNotNull) ? (viewBindingHasCardNumber) : (false);
        }
        // batch finished

        if ((dirtyFlags & 0xeL) != 0) {
            this.fragmentComponentLoyaltyLoginButtonSpinner.setVisibility(spinnerVisibility);
            // entryContainer is enabled as soon as any validation state, true or false, exists.
            nz.co.garlerex.android.movie.abc.binding.Bindings.setEnabled(this.entryContainer, viewBindingHasBeenValidatedNotNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, submitButtonText);
            this.thirdPartyEntryMemberCard.setEnabled(memberCardEnabled);
        }
        // The listeners and the text watcher are attached only on a full refresh, since the same
        // objects serve for the whole life of this binding.
        if ((dirtyFlags & 0x8L) != 0) {
            this.imageViewClose.setOnClickListener(mCallback1);
            this.submitButton.setOnClickListener(mCallback2);
            // Only the inverse listener is passed, so text changes reach
            // cardNumberTextChangedListener and no before, on or after text callbacks are
            // installed.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdPartyEntryMemberCard, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cardNumberTextChangedListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardTypeLabel, viewBindingCardType);
            // The visibility of rememberCardLayout follows canRememberCard through the app's
            // bindVisibility adapter.
            nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.rememberCardLayout, viewBindingCanRememberCard);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.submitButton.setEnabled(submitButtonEnabled);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Writes the model's card number into the EditText when that field or the view binding
            // changes, or on a full refresh.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.thirdPartyEntryMemberCard, viewBindingCardNumberToAdd);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewBinding
                nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyAddSavedCardViewBinding viewBinding = mViewBinding;
                // viewBinding != null
                boolean viewBindingJavaLangObjectNull = false;

                viewBindingJavaLangObjectNull = (viewBinding) != (null);
                if (viewBindingJavaLangObjectNull) {
                    viewBinding.cancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewBinding
                nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyAddSavedCardViewBinding viewBinding = mViewBinding;
                // viewBinding != null
                boolean viewBindingJavaLangObjectNull = false;

                viewBindingJavaLangObjectNull = (viewBinding) != (null);
                if (viewBindingJavaLangObjectNull) {
                    // As with the close icon, a null view binding makes the tap do nothing.
                    viewBinding.submit();
                }
                break;
            }
        }
    }
    /**
     * With no component given, the default DataBindingComponent from DataBindingUtil is used.
     */
    public static ThirdPartyAddSavedCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ThirdPartyAddSavedCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for it, attaching the
        // result to root only when attachToRoot is true.
        return (ThirdPartyAddSavedCardBinding)android.databinding.DataBindingUtil.<ThirdPartyAddSavedCardBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.third_party_add_saved_card, root, attachToRoot, bindingComponent);
    }
    public static ThirdPartyAddSavedCardBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ThirdPartyAddSavedCardBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the new root view directly.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.third_party_add_saved_card, null, false), bindingComponent);
    }
    public static ThirdPartyAddSavedCardBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ThirdPartyAddSavedCardBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string; a view from any other layout
        // fails with a RuntimeException.
        if (!"layout/third_party_add_saved_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThirdPartyAddSavedCardBinding(bindingComponent, view);
    }
}
