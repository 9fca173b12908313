package nz.co.garlerex.android.movie.abc.databinding;

import android.view.View;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged;
import android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged;
import android.databinding.adapters.TextViewBindingAdapter.OnTextChanged;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;

/**
 * Binds the delivery comment editor two ways: mComment fills the edit text, and user edits flow
 * back through the listener.
 */
public class ViewDeliveryInfoEditableBinding extends ViewDataBinding  {

	private static final IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = null;
	}
	// views
	public final nz.co.garlerex.android.movie.abc.feature.concessions.MultilineDoneButtonEditText viewConcessionOrderCommentEditText;
	public final android.widget.LinearLayout viewDeliveryInformationEditableRoot;
	// variables
	private boolean mVisible;
	/**
	 * Package-private so the listener in this package can read it.
	 */
	String mComment;
	// pushes edits of the comment field back into mComment
	private InverseBindingListener viewConcessionOrderCommentEditTextandroidTextAttrChanged = new ViewDeliveryInfoEditableCommentListener(this);
	private long mDirtyFlags = -1;

	public ViewDeliveryInfoEditableBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.viewConcessionOrderCommentEditText = (nz.co.garlerex.android.movie.abc.feature.concessions.MultilineDoneButtonEditText) bindings[1];
		this.viewConcessionOrderCommentEditText.setTag(null);
		this.viewDeliveryInformationEditableRoot = (android.widget.LinearLayout) bindings[0];
		this.viewDeliveryInformationEditableRoot.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0x4 alone stands for a full rebind; every mask in executeBindings includes
				// it, so all three bindings run.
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
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Ids 53 and 9 are the visible and comment variable ids and must match those passed to
		// notifyPropertyChanged.
		if (53 == variableId) {
			setVisible((boolean) variable);
		}
		else if (9 == variableId) {
			setComment((java.lang.String) variable);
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
	public void setComment(String Comment) {
		this.mComment = Comment;
		synchronized(this) {
			// Also reached from the listener on every text edit, so typing sets this bit and
			// schedules a rebind.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(9);
		super.requestRebind();
	}
	public String getComment() {
		return mComment;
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
		java.lang.String Comment = mComment;
		// Runs when the comment changes (0x2) or on full rebind (0x4).
		if ((dirtyFlags & 0x6L) != 0) {

			TextViewBindingAdapter.setText(this.viewConcessionOrderCommentEditText, Comment);
		}
		// Attaches the text-change listener only on a full rebind, so it is installed once and not
		// again on each comment change.
		if ((dirtyFlags & 0x4L) != 0) {

			TextViewBindingAdapter.setTextWatcher(this.viewConcessionOrderCommentEditText, (BeforeTextChanged)null, (OnTextChanged)null, (AfterTextChanged)null, viewConcessionOrderCommentEditTextandroidTextAttrChanged);
		}
		// Visibility reacts only to the visible bit (0x1) or a full rebind.
		if ((dirtyFlags & 0x5L) != 0) {

			nz.co.garlerex.android.movie.abc.binding.Bindings.bindVisibility(this.viewDeliveryInformationEditableRoot, Visible);
		}
	}
	/**
	 * Inflates the underlying layout and returns a ViewDeliveryInfoEditableBinding for the root View.
	 */
	public static ViewDeliveryInfoEditableBinding inflate(android.view.LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Inflates the underlying layout and returns a ViewDeliveryInfoEditableBinding for the root View.
	 */
	public static ViewDeliveryInfoEditableBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.view_delivery_info_editable, null, false), bindingComponent);
	}
	/**
	 * Inflates a new view hierarchy from the specified xml resource. Throws
	 * {@link android.view.InflateException} if there is an error.
	 * @param attachToRoot whether the inflated hierarchy should be attached to
	 *        the root parameter? If false, root is only used to create the
	 *        correct subclass of LayoutParams for the root view in the XML.
	 */
	public static ViewDeliveryInfoEditableBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Inflates a new view hierarchy from the specified xml resource. Throws
	 * {@link android.view.InflateException} if there is an error.
	 * @param attachToRoot whether the inflated hierarchy should be attached to
	 *        the root parameter? If false, root is only used to create the
	 *        correct subclass of LayoutParams for the root view in the XML.
	 */
	public static ViewDeliveryInfoEditableBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (ViewDeliveryInfoEditableBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.view_delivery_info_editable, root, attachToRoot, bindingComponent);
	}
	public static ViewDeliveryInfoEditableBinding bind(android.view.View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ViewDeliveryInfoEditableBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
		if (!"layout/view_delivery_info_editable_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewDeliveryInfoEditableBinding(bindingComponent, view);
	}
	/* flag mapping
		flag 0 (0x1L): Visible
		flag 1 (0x2L): Comment
		flag 2 (0x4L): null
	flag mapping end*/
}
