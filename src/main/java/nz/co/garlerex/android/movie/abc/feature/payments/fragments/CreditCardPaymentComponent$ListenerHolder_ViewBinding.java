/*
 * Attaches the handler methods of a CreditCardPaymentComponent$ListenerHolder to the card form's
 * views, which it finds under a root view, and later detaches them. The constructor looks up seven
 * required views by id. It installs one checked-change listener and six text watchers, each
 * calling its own holder method. It stores every view and watcher in fields. unbind uses those
 * same references to remove exactly what was added and then drops them. A binding can be released
 * only once.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class CreditCardPaymentComponent$ListenerHolder_ViewBinding implements Unbinder {
  /**
   * Receives every callback; unbind sets it to null, which also marks this binding as cleared.
   */
  private CreditCardPaymentComponent$ListenerHolder target;

  /**
   * Views are stored so that unbind can reach them without searching the root again.
   */
  private View viewRememberDetails;

  private View viewCardName;

  /**
   * Each watcher is stored because removeTextChangedListener only removes the very instance that
   * was added.
   */
  private TextWatcher viewCardNameTextWatcher;

  private View viewCardNumber;

  private TextWatcher viewCardNumberTextWatcher;

  private View viewCardExpiryMonth;

  private TextWatcher viewCardExpiryMonthTextWatcher;

  private View viewCardExpiryYear;

  private TextWatcher viewCardExpiryYearTextWatcher;

  private View viewCardSecurity;

  private TextWatcher viewCardSecurityTextWatcher;

  private View viewZipCode;

  private TextWatcher viewZipCodeTextWatcher;

  /**
   * Every id must exist under source, otherwise findRequiredView fails, and the quoted method text
   * in each lookup is the wording used in that failure. The listeners are live as soon as the
   * constructor returns.
   */
  public CreditCardPaymentComponent$ListenerHolder_ViewBinding(
      final CreditCardPaymentComponent$ListenerHolder target, View source) {
    this.target = target;

    View view;
    // The check box is looked up first and the six text fields after it, in the order name,
    // number, expiry month, expiry year, security code, zip code.
    view = Utils.findRequiredView(source, R.id.payment_method_credit_remember_details_check_box, "method 'onRememberCreditCardDetailsCheckedChanged'");
    viewRememberDetails = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRememberCreditCardDetailsCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_method_credit_name, "method 'onCreditCardNameTextChanged'");
    viewCardName = view;
    // Only onTextChanged forwards the event, passing the full new text s, so the start and count
    // values and the before and after callbacks are not needed.
    viewCardNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCreditCardNameTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCardNameTextWatcher);
    // The same pattern follows for the card number: look up the required view, keep it, build a
    // watcher that forwards onTextChanged, then add that watcher.
    view = Utils.findRequiredView(source, R.id.payment_method_credit_number, "method 'onCreditCardNumberTextChanged'");
    viewCardNumber = view;
    viewCardNumberTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCreditCardNumberTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCardNumberTextWatcher);
    // For the expiry month, each keystroke in the field calls onCreditCardExpiryMonthTextChanged
    // with the whole text.
    view = Utils.findRequiredView(source, R.id.payment_method_credit_expiry_month, "method 'onCreditCardExpiryMonthTextChanged'");
    viewCardExpiryMonth = view;
    viewCardExpiryMonthTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCreditCardExpiryMonthTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCardExpiryMonthTextWatcher);
    // For the expiry year, the watcher forwards to onCreditCardExpiryYearTextChanged.
    view = Utils.findRequiredView(source, R.id.payment_method_credit_expiry_year, "method 'onCreditCardExpiryYearTextChanged'");
    viewCardExpiryYear = view;
    viewCardExpiryYearTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCreditCardExpiryYearTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCardExpiryYearTextWatcher);
    // For the security code, the watcher forwards to onCreditCardSecurityCodeTextChanged.
    view = Utils.findRequiredView(source, R.id.payment_method_credit_security_code, "method 'onCreditCardSecurityCodeTextChanged'");
    viewCardSecurity = view;
    viewCardSecurityTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCreditCardSecurityCodeTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCardSecurityTextWatcher);
    // The zip code field is the last one wired, and its watcher forwards to
    // onCreditCardZipCodeTextChanged.
    view = Utils.findRequiredView(source, R.id.payment_method_credit_zip_code, "method 'onCreditCardZipCodeTextChanged'");
    viewZipCode = view;
    viewZipCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCreditCardZipCodeTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewZipCodeTextWatcher);
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws. Nulling target straight after the check
    // makes release happen once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) viewRememberDetails).setOnCheckedChangeListener(null);
    viewRememberDetails = null;
    ((TextView) viewCardName).removeTextChangedListener(viewCardNameTextWatcher);
    viewCardNameTextWatcher = null;
    viewCardName = null;
    ((TextView) viewCardNumber).removeTextChangedListener(viewCardNumberTextWatcher);
    viewCardNumberTextWatcher = null;
    viewCardNumber = null;
    ((TextView) viewCardExpiryMonth).removeTextChangedListener(viewCardExpiryMonthTextWatcher);
    viewCardExpiryMonthTextWatcher = null;
    viewCardExpiryMonth = null;
    ((TextView) viewCardExpiryYear).removeTextChangedListener(viewCardExpiryYearTextWatcher);
    viewCardExpiryYearTextWatcher = null;
    viewCardExpiryYear = null;
    ((TextView) viewCardSecurity).removeTextChangedListener(viewCardSecurityTextWatcher);
    viewCardSecurityTextWatcher = null;
    viewCardSecurity = null;
    ((TextView) viewZipCode).removeTextChangedListener(viewZipCodeTextWatcher);
    viewZipCodeTextWatcher = null;
    viewZipCode = null;
  }
}
