/*
 * Copies the comment field's text back into the binding on each change, through setComment, so the
 * binding's comment follows what the user types.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.InverseBindingListener;

class ViewDeliveryInfoEditableCommentListener implements InverseBindingListener {
	final ViewDeliveryInfoEditableBinding binding;

	ViewDeliveryInfoEditableCommentListener(ViewDeliveryInfoEditableBinding binding) {
		this.binding = binding;
	}

	@Override
	public void onChange() {
		// Inverse of binding.mComment
		//         is binding.setComment((java.lang.String) callbackArg_0)
		java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(binding.viewConcessionOrderCommentEditText);
		java.lang.String mcomment = binding.mComment;
		if (binding != null) {
			// setComment marks flag 0x2 dirty, so the next executeBindings writes this text back
			// into the field.
			binding.setComment((java.lang.String) callbackArg_0);
		}
	}
}
