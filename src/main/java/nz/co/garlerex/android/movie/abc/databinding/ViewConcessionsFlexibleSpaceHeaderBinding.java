package nz.co.garlerex.android.movie.abc.databinding;

import android.view.View;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

/**
 * Binds the concessions header layout to an IConcessionViewModel and fills title, price and
 * loyalty points from it on each rebind.
 */
public class ViewConcessionsFlexibleSpaceHeaderBinding extends ViewDataBinding  {

	private static final IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		// The image view and the secondary details view are looked up by id; they land in slots 4
		// and 5 of the mapped bindings array and get no bound data.
		sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.view_concessions_flexible_space_image, 4);
		sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.view_header_concessions_item_secondary_details, 5);
	}
	// views
	public final android.widget.TextView viewHeaderConcessionsItemLoyaltyPoints;
	public final android.widget.TextView viewHeaderConcessionsItemPrice;
	public final android.widget.TextView viewHeaderConcessionsItemSecondaryDetails;
	public final android.widget.TextView viewHeaderConcessionsItemTitle;
	private final android.widget.LinearLayout mboundView0;
	// variables
	private nz.co.garlerex.android.movie.abc.feature.concessions.IConcessionViewModel mViewModel;
	/**
	 * Starts with every bit set so the first executeBindings pass treats all inputs as changed.
	 */
	private long mDirtyFlags = -1;

	public ViewConcessionsFlexibleSpaceHeaderBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// The 6 is the array size; the constructor reads slots 0 to 5, so it must match the
		// highest slot used plus one.
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.viewHeaderConcessionsItemLoyaltyPoints = (android.widget.TextView) bindings[3];
		this.viewHeaderConcessionsItemLoyaltyPoints.setTag(null);
		this.viewHeaderConcessionsItemPrice = (android.widget.TextView) bindings[2];
		this.viewHeaderConcessionsItemPrice.setTag(null);
		// This view keeps its tag because it is found by id (slot 5), while the others were
		// matched by tag and have it cleared.
		this.viewHeaderConcessionsItemSecondaryDetails = (android.widget.TextView) bindings[5];
		this.viewHeaderConcessionsItemTitle = (android.widget.TextView) bindings[1];
		this.viewHeaderConcessionsItemTitle.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Sets only the "null" flag, which still falls inside the 0x3 mask tested in
				// executeBindings, so a full rebind follows.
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
		// Variable id 52 is the viewModel id; notifyPropertyChanged below uses the same value, so
		// the two must change together.
		if (52 == variableId) {
			setViewModel((nz.co.garlerex.android.movie.abc.feature.concessions.IConcessionViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(nz.co.garlerex.android.movie.abc.feature.concessions.IConcessionViewModel ViewModel) {
		// The field is written outside the lock; only the dirty bit is guarded.
		this.mViewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(52);
		super.requestRebind();
	}
	public nz.co.garlerex.android.movie.abc.feature.concessions.IConcessionViewModel getViewModel() {
		return mViewModel;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Reading and clearing the flags in one lock means a setter that runs during binding
			// marks a new pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.CharSequence viewModelTitleGet = null;
		java.lang.CharSequence viewModelPrice = null;
		java.lang.CharSequence stringFormatViewHeaderConcessionsItemLoyaltyPoints = null;
		java.lang.CharSequence viewModelLoyaltyPoints = null;
		java.lang.CharSequence stringFormatViewHeaderConcessionsItemLoyaltyPointsViewModelLoyaltyPoints = null;
		nz.co.garlerex.android.movie.abc.feature.concessions.IConcessionViewModel viewModel = mViewModel;

		boolean boolBindVisibilityViewModelLoyaltyPointsIsEmpty = false;
		boolean boolBindVisibilityViewModelPriceIsEmpty = false;

		if ((dirtyFlags & 0x3L) != 0) {



				// With no view model all three texts stay null, and the empty checks below then
				// hide price and loyalty points.
				if (viewModel != null) {
					// read viewModel.title
					viewModelTitleGet = viewModel.getTitle();
					// read viewModel.loyaltyPoints
					viewModelLoyaltyPoints = viewModel.getLoyaltyPoints();
					// read viewModel.price
					viewModelPrice = viewModel.getPrice();
				}
				// read TextUtils.isEmpty(viewModel.loyaltyPoints)
				boolBindVisibilityViewModelLoyaltyPointsIsEmpty = android.text.TextUtils.isEmpty(viewModelLoyaltyPoints);


				// read (" (") + (viewModel.loyaltyPoints)
				stringFormatViewHeaderConcessionsItemLoyaltyPointsViewModelLoyaltyPoints = (" (") + (viewModelLoyaltyPoints);


				// read TextUtils.isEmpty(viewModel.price)
				boolBindVisibilityViewModelPriceIsEmpty = android.text.TextUtils.isEmpty(viewModelPrice);


				// read (" (" + viewModel.loyaltyPoints) + (")")
				stringFormatViewHeaderConcessionsItemLoyaltyPoints = (stringFormatViewHeaderConcessionsItemLoyaltyPointsViewModelLoyaltyPoints) + (")");
		}
		if ((dirtyFlags & 0x3L) != 0) {

			TextViewBindingAdapter.setText(this.viewHeaderConcessionsItemLoyaltyPoints, stringFormatViewHeaderConcessionsItemLoyaltyPoints);
			// Loyalty points show only when the raw value is non-empty, not the wrapped text,
			// which is never empty.
			nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.viewHeaderConcessionsItemLoyaltyPoints, !boolBindVisibilityViewModelLoyaltyPointsIsEmpty);
			TextViewBindingAdapter.setText(this.viewHeaderConcessionsItemPrice, viewModelPrice);
			nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.viewHeaderConcessionsItemPrice, !boolBindVisibilityViewModelPriceIsEmpty);
			TextViewBindingAdapter.setText(this.viewHeaderConcessionsItemTitle, viewModelTitleGet);
		}
	}
	/**
	 * Inflates the underlying layout and returns a ViewConcessionsFlexibleSpaceHeaderBinding for the root View.
	 */
	public static ViewConcessionsFlexibleSpaceHeaderBinding inflate(android.view.LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Inflates the underlying layout and returns a ViewConcessionsFlexibleSpaceHeaderBinding for the root View.
	 */
	public static ViewConcessionsFlexibleSpaceHeaderBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.view_concessions_flexible_space_header, null, false), bindingComponent);
	}
	/**
	 * Inflates a new view hierarchy from the specified xml resource. Throws
	 * {@link android.view.InflateException} if there is an error.
	 * @param attachToRoot whether the inflated hierarchy should be attached to
	 *        the root parameter? If false, root is only used to create the
	 *        correct subclass of LayoutParams for the root view in the XML.
	 */
	public static ViewConcessionsFlexibleSpaceHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Inflates a new view hierarchy from the specified xml resource. Throws
	 * {@link android.view.InflateException} if there is an error.
	 * @param attachToRoot whether the inflated hierarchy should be attached to
	 *        the root parameter? If false, root is only used to create the
	 *        correct subclass of LayoutParams for the root view in the XML.
	 */
	public static ViewConcessionsFlexibleSpaceHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (ViewConcessionsFlexibleSpaceHeaderBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.view_concessions_flexible_space_header, root, attachToRoot, bindingComponent);
	}
	public static ViewConcessionsFlexibleSpaceHeaderBinding bind(android.view.View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ViewConcessionsFlexibleSpaceHeaderBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
		// The tag is set by the layout; a view from another layout or an already bound view fails
		// here.
		if (!"layout/view_concessions_flexible_space_header_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewConcessionsFlexibleSpaceHeaderBinding(bindingComponent, view);
	}
	/* flag mapping
		flag 0 (0x1L): viewModel
		flag 1 (0x2L): null
	flag mapping end*/
}
