/*
 * Binds the third_party_ticket layout to a ThirdPartyTicketsViewModel in both directions. Four
 * observables reached through the view model are watched in slots 0–3: the current card's number,
 * addedButtonEnabled, loading and entryFormVisible. Each one sets its own dirty bit, while a new
 * view model sets 0x10 and a full refresh sets 0x20. executeBindings takes the bits under the
 * lock, rereads only the observables whose masks are hit, and writes text and visibility into the
 * views. Text typed into thirdPartyEntryMemberCard flows back through an inverse listener that
 * sets the card-number observable, which in turn marks slot 0 dirty and schedules another pass.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import nz.co.garlerex.android.movie.abc.BR;
import android.databinding.ObservableBoolean;
import nz.co.garlerex.android.movie.abc.observables.ObservableField;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyCardModel;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyTicketsViewModel;

import android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged;
import android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter.OnTextChanged;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class ThirdPartyTicketBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two ids map to slots 5 and 6, which the constructor casts to thirdPartyInput and
        // thirdPartyRecyclerView.
        sViewsWithIds.put(2131297261, 5);
        sViewsWithIds.put(2131297262, 6);
    }
    // variables
    @Nullable
    ThirdPartyTicketsViewModel mViewModel;
    // Inverse Binding Event Handlers
    private InverseBindingListener thirdPartyEntryMemberCardandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.currentCard.cardNumber
            //         is viewModel.currentCard.cardNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(thirdPartyEntryMemberCard);
            // viewModel.currentCard.cardNumber != null
            boolean viewModelCurrentCardCardNumberJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.currentCard != null
            boolean viewModelCurrentCardJavaLangObjectNull = false;
            // viewModel
            ThirdPartyTicketsViewModel viewModel = mViewModel;
            // viewModel.currentCard
            ThirdPartyCardModel viewModelCurrentCard = null;
            // viewModel.currentCard.cardNumber
            ObservableField<java.lang.String> viewModelCurrentCardCardNumber = null;



            // Each link of the chain is checked in turn, and the walk stops at the first null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCurrentCard = viewModel.currentCard;

                viewModelCurrentCardJavaLangObjectNull = (viewModelCurrentCard) != (null);
                if (viewModelCurrentCardJavaLangObjectNull) {


                    viewModelCurrentCardCardNumber = viewModelCurrentCard.cardNumber;

                    viewModelCurrentCardCardNumberJavaLangObjectNull = (viewModelCurrentCardCardNumber) != (null);
                    if (viewModelCurrentCardCardNumberJavaLangObjectNull) {




                        // Setting the observable notifies the slot-0 watch, which marks 0x1 and
                        // schedules a pass that writes the same text back into the field.
                        viewModelCurrentCardCardNumber.set(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // End Of Inverse Binding Event Handlers
    public final android.support.design.widget.TextInputLayout thirdPartyInput;
    public final android.support.v7.widget.RecyclerView thirdPartyRecyclerView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.TextView thirdPartyEntryAddText;
    @NonNull
    public final android.widget.EditText thirdPartyEntryMemberCard;
    @NonNull
    public final android.widget.ProgressBar thirdPartyEntryProgress;

    public ThirdPartyTicketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots, matching cases 0–3 in onFieldChange.
        super(bindingComponent, root, 4);
        // Returns 7 slots: indexes 0–4 are found through view tags and 5–6 through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.thirdPartyEntryAddText = (android.widget.TextView) bindings[4];
        this.thirdPartyEntryAddText.setTag(null);
        this.thirdPartyEntryMemberCard = (android.widget.EditText) bindings[2];
        this.thirdPartyEntryMemberCard.setTag(null);
        this.thirdPartyEntryProgress = (android.widget.ProgressBar) bindings[3];
        this.thirdPartyEntryProgress.setTag(null);
        this.thirdPartyInput = (android.support.design.widget.TextInputLayout) bindings[5];
        this.thirdPartyRecyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20, which lies inside every mask in executeBindings, so a full pass
                // refreshes every view and attaches the text watcher.
                mDirtyFlags = 0x20L;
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
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((ThirdPartyTicketsViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable ThirdPartyTicketsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in masks 0x31, 0x32, 0x34 and 0x38, so a new view model rereads all four
            // observables; the text watcher is not attached again, since that needs 0x20.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public ThirdPartyTicketsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 card number, 1
        // addedButtonEnabled, 2 loading, 3 entryFormVisible.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentCardCardNumber((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelAddedButtonEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelEntryFormVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentCardCardNumber(ObservableField<String> ViewModelCurrentCardCardNumber, int fieldId) {
        // Only the _all field id marks the binding dirty; other ids return false. The three
        // handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 lies only in mask 0x31, so a card-number change refreshes the edit text
                    // and nothing else.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddedButtonEnabled(ObservableBoolean ViewModelAddedButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 lies only in mask 0x32, which drives thirdPartyEntryAddText's
                    // visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x4 lies only in mask 0x34, which drives the progress bar's visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEntryFormVisible(ObservableBoolean ViewModelEntryFormVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x8 lies only in mask 0x38, which drives mboundView1's visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentCardCardNumberGet = null;
        int viewModelEntryFormVisibleJavaLangObjectNullViewVISIBLEViewGONE = 0;
        nz.co.garlerex.android.movie.abc.observables.ObservableField<java.lang.String> viewModelCurrentCardCardNumber = null;
        boolean viewModelAddedButtonEnabledGet = false;
        ObservableBoolean viewModelAddedButtonEnabled = null;
        int viewModelLoadingGetBooleanVISIBLEViewGONE = 0;
        boolean viewModelLoadingGet = false;
        int viewModelAddedButtonEnabledGetBooleanVISIBLEViewGONE = 0;
        nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyTicketsViewModel viewModel = mViewModel;
        ObservableBoolean viewModelLoading = null;
        nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyCardModel viewModelCurrentCard = null;
        boolean viewModelEntryFormVisibleGet = false;
        ObservableBoolean viewModelEntryFormVisible = null;

        // 0x3f covers bits 0–5, every bit an outside caller can set; bits from 0x40 upward are
        // only ever set on the local copy during this pass.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x31 = card-number change, new view model or full refresh.
                if ((dirtyFlags & 0x31L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.currentCard
                            viewModelCurrentCard = viewModel.currentCard;
                    }


                        if (viewModelCurrentCard != null) {
                            // read viewModel.currentCard.cardNumber
                            viewModelCurrentCardCardNumber = viewModelCurrentCard.cardNumber;
                    }
                    // Moves the slot-0 watch to the current card's observable; null, when any link
                    // is missing, stops watching the old one.
                    updateRegistration(0, viewModelCurrentCardCardNumber);


                        if (viewModelCurrentCardCardNumber != null) {
                            // read viewModel.currentCard.cardNumber.get()
                            viewModelCurrentCardCardNumberGet = viewModelCurrentCardCardNumber.get();
                    }
                }
                // 0x32 = addedButtonEnabled change, new view model or full refresh.
                if ((dirtyFlags & 0x32L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.addedButtonEnabled
                            viewModelAddedButtonEnabled = viewModel.addedButtonEnabled;
                    }
                    updateRegistration(1, viewModelAddedButtonEnabled);


                        if (viewModelAddedButtonEnabled != null) {
                            // read viewModel.addedButtonEnabled.get()
                            viewModelAddedButtonEnabledGet = viewModelAddedButtonEnabled.get();
                    }
                    // Records on the local copy which branch of the visibility choice applies;
                    // these bits are never written back to mDirtyFlags.
                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelAddedButtonEnabledGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read viewModel.addedButtonEnabled.get() ? View.VISIBLE : View.GONE
                        viewModelAddedButtonEnabledGetBooleanVISIBLEViewGONE = ((viewModelAddedButtonEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x34 = loading change, new view model or full refresh.
                if ((dirtyFlags & 0x34L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(2, viewModelLoading);


                        if (viewModelLoading != null) {
                            // read viewModel.loading.get()
                            viewModelLoadingGet = viewModelLoading.get();
                    }
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelLoadingGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                        viewModelLoadingGetBooleanVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x38 = entryFormVisible change, new view model or full refresh.
                if ((dirtyFlags & 0x38L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.entryFormVisible
                            viewModelEntryFormVisible = viewModel.entryFormVisible;
                    }
                    updateRegistration(3, viewModelEntryFormVisible);


                        if (viewModelEntryFormVisible != null) {
                            // read viewModel.entryFormVisible.get()
                            viewModelEntryFormVisibleGet = viewModelEntryFormVisible.get();
                    }
                    if((dirtyFlags & 0x38L) != 0) {
                        if(viewModelEntryFormVisibleGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read viewModel.entryFormVisible.get() ? View.VISIBLE : View.GONE
                        viewModelEntryFormVisibleJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelEntryFormVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // A missing view model or observable leaves the flag false, so the entry form is GONE.
            this.mboundView1.setVisibility(viewModelEntryFormVisibleJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.thirdPartyEntryAddText.setVisibility(viewModelAddedButtonEnabledGetBooleanVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // When the chain is broken the text is set to null. The adapter does not rewrite text
            // equal to what is already shown, so the echo from the inverse listener stops here.
            TextViewBindingAdapter.setText(this.thirdPartyEntryMemberCard, viewModelCurrentCardCardNumberGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on a full refresh; the listener reads mViewModel when the text
            // changes, so a later setViewModel needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.thirdPartyEntryMemberCard, (BeforeTextChanged)null, (OnTextChanged)null, (AfterTextChanged)null, thirdPartyEntryMemberCardandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.thirdPartyEntryProgress.setVisibility(viewModelLoadingGetBooleanVISIBLEViewGONE);
        }
    }
    @NonNull
    public static ThirdPartyTicketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ThirdPartyTicketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (ThirdPartyTicketBinding)DataBindingUtil.<ThirdPartyTicketBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.third_party_ticket, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ThirdPartyTicketBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ThirdPartyTicketBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag and builds the binding.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.third_party_ticket, null, false), bindingComponent);
    }
    @NonNull
    public static ThirdPartyTicketBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ThirdPartyTicketBinding bind(@NonNull android.view.View view, @NonNull DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/third_party_ticket_0"; a view from any other layout
        // throws a RuntimeException before any views are mapped.
        if (!"layout/third_party_ticket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThirdPartyTicketBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.currentCard.cardNumber
        flag 1 (0x2L): viewModel.addedButtonEnabled
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel.entryFormVisible
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.entryFormVisible.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.entryFormVisible.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.addedButtonEnabled.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.addedButtonEnabled.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
