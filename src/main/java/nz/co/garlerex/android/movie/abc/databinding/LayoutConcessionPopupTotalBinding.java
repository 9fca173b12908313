/*
 * Binds the concession popup's total footer to an IConcessionFooterViewModel: the total, the
 * points total, the savings line, and a commit button whose enabled state, label and click follow
 * the view model. Four observables on the view model are registered as local fields 0 to 3, and
 * each one's change handler sets its own dirty bit. setViewModel sets bit 0x10, and invalidateAll
 * sets bit 0x20. executeBindings then snapshots and clears the bits under the instance lock, reads
 * only the view-model values whose masks match, and writes only the views those masks cover. A
 * click goes through the shared callback back to the view model's commit.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.concessions.base.IConcessionFooterViewModel;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;

public class LayoutConcessionPopupTotalBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views are looked up by id, at slots 6 and 7, because no binding expression
        // touches them, so they carry no binding tag.
        LayoutConcessionPopupTotalBinding.sViewsWithIds.put(R.id.total_divider, 6);
        LayoutConcessionPopupTotalBinding.sViewsWithIds.put(R.id.progress_bar, 7);
    }

    @NonNull
    public final Button commitButton;
    @NonNull
    public final TextView textViewSavings;
    @NonNull
    public final TextView totalCost;
    @NonNull
    public final View totalDivider;
    @NonNull
    public final TextView totalLabel;
    @NonNull
    public final TextView totalPointsCost;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback15;
    /**
     * The view model is read once per rebind and again on each click. Because its observables are
     * registered inside executeBindings, replacing the view model also moves the listeners onto
     * the new observables on the next rebind.
     */
    private IConcessionFooterViewModel mViewModel;
    /**
     * Bit layout: 0x1 commit allowed, 0x2 total price, 0x4 points price, 0x8 saving, 0x10 view
     * model replaced, 0x20 full rebind. Bits 0x40 and above are only set on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags;

    public LayoutConcessionPopupTotalBinding(DataBindingComponent bindingComponent, View root) {
        // Four observable local fields, matching registration ids 0 to 3 below.
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1;
        // Eight slots: index 0 is the root, 1 to 5 are the tagged views, and 6 and 7 are the
        // id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.commitButton = (Button) bindings[5];
        this.commitButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[7];
        this.textViewSavings = (TextView) bindings[4];
        this.textViewSavings.setTag(null);
        this.totalCost = (TextView) bindings[3];
        this.totalCost.setTag(null);
        this.totalDivider = (View) bindings[6];
        this.totalLabel = (TextView) bindings[1];
        this.totalLabel.setTag(null);
        this.totalPointsCost = (TextView) bindings[2];
        this.totalPointsCost.setTag(null);
        setRootTag(root);
        // A single listener with source id 1 serves the commit button, so the click callback never
        // needs to inspect sourceId.
        this.mCallback15 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is included in every mask that executeBindings checks, so setting it alone
            // forces every view to be rewritten, including the one-time click listener.
            this.mDirtyFlags = 32;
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
        // Only variable id 52 is accepted; any other id returns false and leaves the state
        // unchanged.
        if (52 == variableId) {
            this.setViewModel((IConcessionFooterViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x10, which every field mask except the bare 0x20 check includes, so all values are
     * re-read from the new view model, and a null view model clears the texts and disables the
     * button.
     */
    public void setViewModel(@Nullable IConcessionFooterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Nullable
    public IConcessionFooterViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId matches the id passed to updateRegistration in executeBindings, so
        // cases 0 to 3 route to the handler for that observable.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelCommitAllowed((ObservableBoolean) object, fieldId);
            case 1:
                return this.onChangeViewModelTotalPrice((ObservableField<String>) object, fieldId);
            case 2:
                return this.onChangeViewModelTotalPointsPrice((ObservableField<String>) object, fieldId);
            case 3:
                return this.onChangeViewModelTotalSaving((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelCommitAllowed(ObservableBoolean observableBoolean, int fieldId) {
        // Only a fieldId of 0 dirties the binding; any other id returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTotalPrice(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTotalPointsPrice(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTotalSaving(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset together under the lock, so a change that arrives
            // during the rest of this method sets fresh bits and triggers a later rebind instead
            // of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean viewModelCommitAllowed = null;
        IConcessionFooterViewModel viewModel = this.mViewModel;
        ObservableField<String> viewModelTotalPrice = null;
        String viewModelTotalPriceGet = null;
        String viewModelCommitButtonLabel = null;
        boolean viewModelCommitAllowedGet = false;
        String textViewSavingsTotalSavingGet = null;
        ObservableField<String> viewModelTotalSaving = null;
        boolean DirtyFlagsTotalPointsPriceIsEmpty = false;
        float commitButtonFloatDimen = 0.0f;
        ObservableField<String> viewModelTotalPointsPrice = null;
        float totalLabelFloatDimen = 0.0f;
        boolean DirtyFlagsTextViewSavingsSavingVisible = false;
        boolean DirtyFlagsTotalPointsPriceVisible = false;
        String viewModelTotalPointsPriceGet = null;
        // 0x3f covers every stored bit, so this outer block is skipped only when nothing needs
        // rebinding.
        if ((dirtyFlags & 0x3f) != 0L) {
            // Example: if only the commit-allowed observable fired, the flags are 0x1. Then 0x31
            // matches here, but 0x32, 0x34 and 0x38 do not, so only the button's enabled state is
            // re-read and rewritten.
            if ((dirtyFlags & 0x31) != 0L) {
                if (viewModel != null) {
                    viewModelCommitAllowed = viewModel.getCommitAllowed();
                }
                // The registration is redone on every pass with whatever observable the current
                // view model returns, so listening follows a replaced view model.
                this.updateRegistration(0, viewModelCommitAllowed);
                if (viewModelCommitAllowed != null) {
                    // A null view model or null observable leaves this false, which disables the
                    // commit button.
                    viewModelCommitAllowedGet = viewModelCommitAllowed.get();
                }
            }
            if ((dirtyFlags & 0x32) != 0L) {
                if (viewModel != null) {
                    viewModelTotalPrice = viewModel.getTotalPrice();
                }
                this.updateRegistration(1, viewModelTotalPrice);
                if (viewModelTotalPrice != null) {
                    viewModelTotalPriceGet = viewModelTotalPrice.get();
                }
            }
            // The label is a plain value, not an observable, so it is refreshed only when the view
            // model is replaced or on a full rebind (0x30).
            if ((dirtyFlags & 0x30) != 0L && viewModel != null) {
                viewModelCommitButtonLabel = viewModel.getCommitButtonLabel();
            }
            if ((dirtyFlags & 0x34) != 0L) {
                if (viewModel != null) {
                    viewModelTotalPointsPrice = viewModel.getTotalPointsPrice();
                }
                this.updateRegistration(2, viewModelTotalPointsPrice);
                if (viewModelTotalPointsPrice != null) {
                    viewModelTotalPointsPriceGet = viewModelTotalPointsPrice.get();
                }
                // A null or empty points string counts as empty, and this decides both which text
                // is built and whether the view is hidden.
                DirtyFlagsTotalPointsPriceIsEmpty = TextUtils.isEmpty(viewModelTotalPointsPriceGet);
                // 0x400 marks that the bracketed points text has to be built
                if ((dirtyFlags & 0x34) != 0L) {
                    if (DirtyFlagsTotalPointsPriceIsEmpty) {
                        dirtyFlags |= 0x800;
                    } else {
                        dirtyFlags |= 0x400;
                    }
                }
                DirtyFlagsTotalPointsPriceVisible = !DirtyFlagsTotalPointsPriceIsEmpty;
            }
            if ((dirtyFlags & 0x38) != 0L) {
                if (viewModel != null) {
                    viewModelTotalSaving = viewModel.getTotalSaving();
                }
                this.updateRegistration(3, viewModelTotalSaving);
                if (viewModelTotalSaving != null) {
                    textViewSavingsTotalSavingGet = viewModelTotalSaving.get();
                }
                // A null or empty saving string hides the savings line and chooses the smaller of
                // the two spacing dimensions below.
                DirtyFlagsTextViewSavingsSavingVisible = !TextUtils.isEmpty(textViewSavingsTotalSavingGet);
                if ((dirtyFlags & 0x38) != 0L) {
                    if (DirtyFlagsTextViewSavingsSavingVisible) {
                        dirtyFlags |= 0x80;
                        dirtyFlags |= 0x200;
                    } else {
                        dirtyFlags |= 0x40;
                        dirtyFlags |= 0x100;
                    }
                }
                // The commit button and the total label both take their top margin from one of two
                // dimension resources, chosen by whether a saving is shown.
                if (DirtyFlagsTextViewSavingsSavingVisible) {
                    commitButtonFloatDimen = this.commitButton.getResources().getDimension(2131165334);
                } else {
                    commitButtonFloatDimen = this.commitButton.getResources().getDimension(2131165331);
                }
                if (DirtyFlagsTextViewSavingsSavingVisible) {
                    totalLabelFloatDimen = this.totalLabel.getResources().getDimension(2131165334);
                } else {
                    totalLabelFloatDimen = this.totalLabel.getResources().getDimension(2131165331);
                }
            }
        }
        String totalPointsCostAndroidTextString = null;
        if ((dirtyFlags & 0x400) != 0L) {
            // Example: a points price of "120" becomes " (120)". A null value never reaches this
            // line, because a null value counts as empty and sets 0x800 instead of 0x400.
            totalPointsCostAndroidTextString = " (" + viewModelTotalPointsPriceGet + ")";
        }
        if ((dirtyFlags & 0x34) != 0L) {
            if (DirtyFlagsTotalPointsPriceIsEmpty) {
                // An empty points price gives empty text, and bindVisibility below also hides the
                // view.
                totalPointsCostAndroidTextString = "";
            }
        }
        if ((dirtyFlags & 0x38) != 0L) {
            // The same dimension serves as the button's top margin and as its gone-margin bottom,
            // so the spacing stays the same when the savings line is hidden.
            Bindings.setMarginTop(this.commitButton, commitButtonFloatDimen);
            Bindings.setGoneMarginBottom(this.commitButton, commitButtonFloatDimen);
            TextViewBindingAdapter.setText(this.textViewSavings, textViewSavingsTotalSavingGet);
            Bindings.bindVisibility(this.textViewSavings, DirtyFlagsTextViewSavingsSavingVisible);
            Bindings.setMarginTop(this.totalLabel, totalLabelFloatDimen);
        }
        if ((dirtyFlags & 0x31) != 0L) {
            this.commitButton.setEnabled(viewModelCommitAllowedGet);
        }
        // The click listener is attached only on a full rebind; it never changes, because the
        // click reads the current view model when it fires.
        if ((dirtyFlags & 0x20) != 0L) {
            this.commitButton.setOnClickListener(this.mCallback15);
        }
        if ((dirtyFlags & 0x30) != 0L) {
            TextViewBindingAdapter.setText(this.commitButton, viewModelCommitButtonLabel);
        }
        if ((dirtyFlags & 0x32) != 0L) {
            TextViewBindingAdapter.setText(this.totalCost, viewModelTotalPriceGet);
        }
        if ((dirtyFlags & 0x34) != 0L) {
            TextViewBindingAdapter.setText(this.totalPointsCost, totalPointsCostAndroidTextString);
            Bindings.bindVisibility(this.totalPointsCost, DirtyFlagsTotalPointsPriceVisible);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        final IConcessionFooterViewModel mViewModel = this.mViewModel;
        // With no view model set, the click is ignored.
        if (mViewModel != null) {
            mViewModel.commit();
        }
    }

    @NonNull
    public static LayoutConcessionPopupTotalBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutConcessionPopupTotalBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (LayoutConcessionPopupTotalBinding) DataBindingUtil.inflate(inflater, R.layout.layout_concession_popup_total, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutConcessionPopupTotalBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutConcessionPopupTotalBinding inflate(@NonNull final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflating with no parent gives a detached root, which is then checked and bound exactly
        // as a view passed to bind would be.
        return bind(inflater.inflate(R.layout.layout_concession_popup_total, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutConcessionPopupTotalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutConcessionPopupTotalBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // A view that was not inflated from this layout is rejected here, and so is a null tag.
        if (!"layout/layout_concession_popup_total_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutConcessionPopupTotalBinding(bindingComponent, view);
    }
}
