package nz.co.garlerex.android.movie.abc.databinding;

import android.view.View;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

/**
 * Shows or hides the payment provider container from a single boolean.
 */
public class ViewPaymentProviderBadgeAndroidPayBinding extends ViewDataBinding  {

	private static final IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = null;
	}
	// views
	public final android.widget.LinearLayout paymentProviderContainer;
	// variables
	private boolean mVisible;
	private long mDirtyFlags = -1;

	public ViewPaymentProviderBadgeAndroidPayBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
		this.paymentProviderContainer = (android.widget.LinearLayout) bindings[0];
		this.paymentProviderContainer.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0x2 is the full-rebind flag; it sits inside the 0x3 mask so the first pass
				// sets visibility.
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
		// Uses the same id 53 as the other bindings' visible variable.
		if (53 == variableId) {
			setVisible((boolean) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setVisible(boolean Visible) {
		this.mVisible = Visible;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(53);
		super.requestRebind();
	}
	public boolean getVisible() {
		return mVisible;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean Visible = mVisible;
		int PaymentProviderVisibility = 0;

		if ((dirtyFlags & 0x3L) != 0) {
			// Bits 0x4 and 0x8 record which branch was taken; nothing later in this method reads
			// them.
			if((dirtyFlags & 0x3L) != 0) {
				if(Visible) {
						dirtyFlags |= 0x8L;
				}
				else {
						dirtyFlags |= 0x4L;
				}
			}
			if(Visible) {
					PaymentProviderVisibility = android.view.View.VISIBLE;
			}
			else {
					// False hides with GONE, so the container takes no layout space rather than
					// leaving a gap.
					PaymentProviderVisibility = android.view.View.GONE;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			this.paymentProviderContainer.setVisibility(PaymentProviderVisibility);
		}
	}
	/**
	 * Inflates the underlying layout and returns a ViewPaymentProviderBadgeAndroidPayBinding for the root View.
	 */
	public static ViewPaymentProviderBadgeAndroidPayBinding inflate(android.view.LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Inflates the underlying layout and returns a ViewPaymentProviderBadgeAndroidPayBinding for the root View.
	 */
	public static ViewPaymentProviderBadgeAndroidPayBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.view_payment_provider_badge_android_pay, null, false), bindingComponent);
	}
	/**
	 * Inflates a new view hierarchy from the specified xml resource. Throws
	 * {@link android.view.InflateException} if there is an error.
	 * @param attachToRoot whether the inflated hierarchy should be attached to
	 *        the root parameter? If false, root is only used to create the
	 *        correct subclass of LayoutParams for the root view in the XML.
	 */
	public static ViewPaymentProviderBadgeAndroidPayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Inflates a new view hierarchy from the specified xml resource. Throws
	 * {@link android.view.InflateException} if there is an error.
	 * @param attachToRoot whether the inflated hierarchy should be attached to
	 *        the root parameter? If false, root is only used to create the
	 *        correct subclass of LayoutParams for the root view in the XML.
	 */
	public static ViewPaymentProviderBadgeAndroidPayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (ViewPaymentProviderBadgeAndroidPayBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.view_payment_provider_badge_android_pay, root, attachToRoot, bindingComponent);
	}
	public static ViewPaymentProviderBadgeAndroidPayBinding bind(android.view.View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ViewPaymentProviderBadgeAndroidPayBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
		// The tag check fails for any view not inflated from this layout, so bind must get the
		// layout root.
		if (!"layout/view_payment_provider_badge_android_pay_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewPaymentProviderBadgeAndroidPayBinding(bindingComponent, view);
	}
	/* flag mapping
		flag 0 (0x1L): Visible
		flag 1 (0x2L): null
	flag mapping end*/
}
