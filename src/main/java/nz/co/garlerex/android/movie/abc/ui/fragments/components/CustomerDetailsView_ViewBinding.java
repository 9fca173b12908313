/*
 * Finds CustomerDetailsView's form container and four form fields in a source view by resource ID,
 * assigns them to the target, and clears them again on unbind.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class CustomerDetailsView_ViewBinding implements Unbinder {
  private CustomerDetailsView target;

  @UiThread
  public CustomerDetailsView_ViewBinding(CustomerDetailsView target
) {
    // Uses the target view itself as the view to search.
    this(target, target
);
  }

  @UiThread
  public CustomerDetailsView_ViewBinding(CustomerDetailsView target, View source
) {
    this.target = target;

    // Each lookup is required, so a missing ID or a view of the wrong type makes the constructor
    // throw; the quoted field names only feed that error message.
    target.mFormContainer = Utils.findRequiredViewAsType(source, R.id.form_container_customer_details, "field 'mFormContainer'", ViewGroup.class
);
    target.mFirstNameField = Utils.findRequiredViewAsType(source, R.id.view_customer_details_first_name, "field 'mFirstNameField'", EditText.class
);
    target.mLastNameField = Utils.findRequiredViewAsType(source, R.id.view_customer_details_last_name, "field 'mLastNameField'", EditText.class
);
    target.mEmailField = Utils.findRequiredViewAsType(source, R.id.view_customer_details_email, "field 'mEmailField'", AutoCompleteTextView.class
);
    target.mPhoneField = Utils.findRequiredViewAsType(source, R.id.view_customer_details_phone, "field 'mPhoneField'", EditText.class
);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailsView target = this.target;
    // Calling unbind a second time throws because the first call set target to null; nulling the
    // fields stops the target holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared."
);
    this.target = null;

    target.mFormContainer = null;
    target.mFirstNameField = null;
    target.mLastNameField = null;
    target.mEmailField = null;
    target.mPhoneField = null;
  }
}
