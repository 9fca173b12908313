/*
 * Binds one concession summary row layout to an IConcessionViewModel. The constructor finds the
 * row's views and schedules a first bind, and setViewModel or setVariable stores the model and
 * marks it dirty. executeBindings later copies the title, details, price and loyalty points into
 * the text views and passes visibility flags for the edit button, details and points. Pending work
 * is tracked in a dirty-flag word guarded by the object's lock: bit 1 means the model changed, and
 * bit 2 means everything must be rebound, including attaching the edit click listener. A tap on
 * the edit button comes back through _internalCallbackOnClick and goes to the current model's edit
 * method.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.concessions.IConcessionViewModel;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class ConcessionItemRowSummaryBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes;
    /**
     * Maps the one view id registered in the static block to binding slot 6, so the loyalty
     * container is found by id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton edit;
    private final LinearLayout mboundView0;
    public final TextView textViewConcessionPrice;
    public final LinearLayout textViewConcessionPriceLoyaltyContainer;
    public final TextView textViewConcessions;
    public final TextView textViewConcessionsDetails;
    public final TextView textViewTicketsTotalPoints;
    private IConcessionViewModel mViewModel;
    private final View.OnClickListener mCallback13;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 2 before any
     * bind runs. Bit 1 marks a new view model and bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ConcessionItemRowSummaryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the layout into seven slots: slot 0 is the root, slots 1 to 5 are views found by
        // their binding tags, and slot 6 is the view found by id. The setTag(null) calls below
        // clear those tags once each view is captured.
        Object[] bindings = mapBindings(bindingComponent, root, 7, ConcessionItemRowSummaryBinding.sIncludes, ConcessionItemRowSummaryBinding.sViewsWithIds);
        this.edit = (ImageButton) bindings[5];
        this.edit.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewConcessionPrice = (TextView) bindings[3];
        this.textViewConcessionPrice.setTag(null);
        this.textViewConcessionPriceLoyaltyContainer = (LinearLayout) bindings[6];
        this.textViewConcessions = (TextView) bindings[1];
        this.textViewConcessions.setTag(null);
        this.textViewConcessionsDetails = (TextView) bindings[2];
        this.textViewConcessionsDetails.setTag(null);
        this.textViewTicketsTotalPoints = (TextView) bindings[4];
        this.textViewTicketsTotalPoints.setTag(null);
        setRootTag(root);
        // Callback id 1 is the only one this binding creates, so the click handler has no need to
        // check the source id.
        this.mCallback13 = new OnClickListener(this, 1);
        // Schedules the first full bind, which attaches this listener and fills the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but bit 2 already makes executeBindings do all its work, so
            // a pending bit 1 needs nothing extra.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, whether from a model change or a full invalidation, means
            // executeBindings has not yet run for it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 52 is accepted. Any other id leaves the binding unchanged and returns
        // false, and a value of the wrong type for id 52 fails the cast.
        if (52 == variableId) {
            setViewModel((IConcessionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(IConcessionViewModel ViewModel) {
        // The field is written before the flag is set, so the bind that the flag triggers reads
        // the new model. Null is allowed and blanks the row on the next bind.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        // Only schedules a bind; the views change when executeBindings runs, not during this call.
        super.requestRebind();
    }

    public IConcessionViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the super call passes 0, so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        CharSequence viewModelTextViewConcessionsDetailsJavaLangStringViewModelDetails;
        CharSequence viewModelTextViewTicketsTotalPointsJavaLangStringViewModelLoyaltyPoints;
        CharSequence viewModelTextViewConcessionPriceJavaLangStringViewModelPrice;
        CharSequence viewModelTextViewConcessionsJavaLangStringViewModelTitle;
        boolean viewModelTextViewTicketsTotalPointsViewModelLoyaltyPointsNotEmpty;
        boolean viewModelTextViewConcessionsDetailsJavaLangStringViewModelShowDetails;
        boolean viewModelEditViewModelEditable;
        synchronized (this) {
            // Takes the pending bits and clears them under the lock, so a setViewModel that
            // arrives during this pass sets fresh bits and gets another pass instead of being
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        IConcessionViewModel viewModel = this.mViewModel;
        // Bit 1 or 2 means the model values must be re-read. With a null model every text becomes
        // null and both flags false, so the edit button and details receive false for visibility.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelTextViewConcessionsDetailsJavaLangStringViewModelDetails = viewModel.getDetails();
                viewModelTextViewTicketsTotalPointsJavaLangStringViewModelLoyaltyPoints = viewModel.getLoyaltyPoints();
                viewModelTextViewConcessionPriceJavaLangStringViewModelPrice = viewModel.getPrice();
                viewModelTextViewConcessionsJavaLangStringViewModelTitle = viewModel.getTitle();
                viewModelTextViewConcessionsDetailsJavaLangStringViewModelShowDetails = viewModel.getShowDetails();
                viewModelEditViewModelEditable = viewModel.getEditable();
            } else {
                viewModelTextViewConcessionsDetailsJavaLangStringViewModelDetails = null;
                viewModelTextViewTicketsTotalPointsJavaLangStringViewModelLoyaltyPoints = null;
                viewModelTextViewConcessionPriceJavaLangStringViewModelPrice = null;
                viewModelTextViewConcessionsJavaLangStringViewModelTitle = null;
                viewModelTextViewConcessionsDetailsJavaLangStringViewModelShowDetails = false;
                viewModelEditViewModelEditable = false;
            }
            // Points count as present only when the text is non-empty. For example, null or ""
            // gives false and "120" gives true, so the null-model case also passes false for the
            // points view.
            viewModelTextViewTicketsTotalPointsViewModelLoyaltyPointsNotEmpty = !TextUtils.isEmpty(viewModelTextViewTicketsTotalPointsJavaLangStringViewModelLoyaltyPoints);
        } else {
            viewModelTextViewConcessionsDetailsJavaLangStringViewModelDetails = null;
            viewModelTextViewTicketsTotalPointsJavaLangStringViewModelLoyaltyPoints = null;
            viewModelTextViewConcessionPriceJavaLangStringViewModelPrice = null;
            viewModelTextViewConcessionsJavaLangStringViewModelTitle = null;
            viewModelTextViewTicketsTotalPointsViewModelLoyaltyPointsNotEmpty = false;
            viewModelTextViewConcessionsDetailsJavaLangStringViewModelShowDetails = false;
            viewModelEditViewModelEditable = false;
        }
        // Only a full rebind (bit 2, set by invalidateAll) attaches the click listener. A later
        // setViewModel sets only bit 1, and since 1 & 2 is 0 the listener is left as it was.
        if ((dirtyFlags & 2) != 0) {
            this.edit.setOnClickListener(this.mCallback13);
        }
        // Uses the same mask as the read above, so the defaults from the outer else branch are
        // never written to the views.
        if ((dirtyFlags & 3) != 0) {
            Bindings.bindVisibility(this.edit, viewModelEditViewModelEditable);
            TextViewBindingAdapter.setText(this.textViewConcessionPrice, viewModelTextViewConcessionPriceJavaLangStringViewModelPrice);
            TextViewBindingAdapter.setText(this.textViewConcessions, viewModelTextViewConcessionsJavaLangStringViewModelTitle);
            TextViewBindingAdapter.setText(this.textViewConcessionsDetails, viewModelTextViewConcessionsDetailsJavaLangStringViewModelDetails);
            Bindings.bindVisibility(this.textViewConcessionsDetails, viewModelTextViewConcessionsDetailsJavaLangStringViewModelShowDetails);
            TextViewBindingAdapter.setText(this.textViewTicketsTotalPoints, viewModelTextViewTicketsTotalPointsJavaLangStringViewModelLoyaltyPoints);
            Bindings.bindVisibility(this.textViewTicketsTotalPoints, viewModelTextViewTicketsTotalPointsViewModelLoyaltyPointsNotEmpty);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The model is read at click time, so a tap goes to whichever model was set last. With no
        // model the tap is ignored.
        IConcessionViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.edit();
        }
    }

    /**
     * Uses the default binding component; the overload it calls may attach the inflated layout to
     * root.
     */
    public static ConcessionItemRowSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionItemRowSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ConcessionItemRowSummaryBinding) DataBindingUtil.inflate(inflater, R.layout.concession_item_row_summary, root, attachToRoot, bindingComponent);
    }

    public static ConcessionItemRowSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionItemRowSummaryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag and builds the
        // binding through bind.
        return bind(inflater.inflate(R.layout.concession_item_row_summary, (ViewGroup) null, false), bindingComponent);
    }

    public static ConcessionItemRowSummaryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionItemRowSummaryBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with no tag, throws
        // with the tag it found.
        if ("layout/concession_item_row_summary_0".equals(view.getTag())) {
            return new ConcessionItemRowSummaryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // No included layouts and a single id-mapped view.
        IncludedLayouts includedLayouts = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131297236, 6);
        sIncludes = includedLayouts;
    }
}
