/*
 * Binds the five views that GiftCardPaymentComponent declares with @BindView from its inflated
 * layout, and clears them again on unbind. The binding holds its target until unbind, which may
 * run only once. mFormLayout and all listeners are set up by the component itself and are not
 * touched here.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class GiftCardPaymentComponent_ViewBinding implements Unbinder {
  private GiftCardPaymentComponent target;

  @UiThread
  public GiftCardPaymentComponent_ViewBinding(GiftCardPaymentComponent target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent from the layout or has another view type, so the
    // layout passed in must contain all five views.
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.paymentGiftCardRadioButton, "field 'mRadioButton'", RadioButton.class);
    target.mGiftCardNumberEditText = Utils.findRequiredViewAsType(source, R.id.paymentGiftCardNumber, "field 'mGiftCardNumberEditText'", EditText.class);
    target.mCardPinEditText = Utils.findRequiredViewAsType(source, R.id.paymentGiftCardPin, "field 'mCardPinEditText'", EditText.class);
    target.mCameraImageView = Utils.findRequiredViewAsType(source, R.id.paymentGiftCardCameraImage, "field 'mCameraImageView'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.paymentGiftCardProgress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardPaymentComponent target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioButton = null;
    target.mGiftCardNumberEditText = null;
    target.mCardPinEditText = null;
    target.mCameraImageView = null;
    target.mProgressBar = null;
  }
}
