/*
 * Binds the views of a CreditCardPaymentComponent's layout into its fields, in the Butter Knife
 * binder style, and forwards radio button check changes to the component. The constructor looks up
 * each required view by id and type. unbind clears the same fields and the listener, and may be
 * called only once per binding.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class CreditCardPaymentComponent_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private CreditCardPaymentComponent target;

  /**
   * Kept apart from target.mRadioButton so that unbind can still remove the listener after that
   * field has been nulled.
   */
  private View radioButtonView;

  @UiThread
  public CreditCardPaymentComponent_ViewBinding(final CreditCardPaymentComponent target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is missing from the
    // layout or the view has another type.
    target.mCardNameEditText = Utils.findRequiredViewAsType(source, R.id.payment_method_credit_name, "field 'mCardNameEditText'", EditText.class);
    target.mCardNumberEditText = Utils.findRequiredViewAsType(source, R.id.payment_method_credit_number, "field 'mCardNumberEditText'", EditText.class);
    target.mCardExpiryMonthEditText = Utils.findRequiredViewAsType(source, R.id.payment_method_credit_expiry_month, "field 'mCardExpiryMonthEditText'", EditText.class);
    target.mCardExpiryYearEditText = Utils.findRequiredViewAsType(source, R.id.payment_method_credit_expiry_year, "field 'mCardExpiryYearEditText'", EditText.class);
    target.mCardSecurityEditText = Utils.findRequiredViewAsType(source, R.id.payment_method_credit_security_code, "field 'mCardSecurityEditText'", EditText.class);
    target.mZipCodeEditText = Utils.findRequiredViewAsType(source, R.id.payment_method_credit_zip_code, "field 'mZipCodeEditText'", EditText.class);
    // The radio button is fetched once as a plain View and then cast, because both the field and
    // the check listener need it.
    view = Utils.findRequiredView(source, R.id.payment_method_credit_radio_button, "field 'mRadioButton' and method 'onRadioButtonCheckedChanged'");
    target.mRadioButton = Utils.castView(view, R.id.payment_method_credit_radio_button, "field 'mRadioButton'", RadioButton.class);
    radioButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every check change reaches the component's handler, whether the user tapped the button
        // or code called setChecked.
        target.onRadioButtonCheckedChanged(buttonView, isChecked);
      }
    });
    target.mHeadingText = Utils.findRequiredViewAsType(source, R.id.payment_method_credit_heading, "field 'mHeadingText'", TextView.class);
    target.mRememberDetailsCheckBox = Utils.findRequiredViewAsType(source, R.id.payment_method_credit_remember_details_check_box, "field 'mRememberDetailsCheckBox'", CheckBox.class);
    target.mFormLayout = Utils.findRequiredViewAsType(source, R.id.payment_method_credit_form_layout, "field 'mFormLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardPaymentComponent target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardNameEditText = null;
    target.mCardNumberEditText = null;
    target.mCardExpiryMonthEditText = null;
    target.mCardExpiryYearEditText = null;
    target.mCardSecurityEditText = null;
    target.mZipCodeEditText = null;
    target.mRadioButton = null;
    target.mHeadingText = null;
    target.mRememberDetailsCheckBox = null;
    target.mFormLayout = null;

    ((CompoundButton) radioButtonView).setOnCheckedChangeListener(null);
    radioButtonView = null;
  }
}
