/*
 * Binds the content_view view to ConfirmationActivity.root and clears it again on unbind.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class ConfirmationActivity_ViewBinding implements Unbinder {
  private ConfirmationActivity target;

  public ConfirmationActivity_ViewBinding(ConfirmationActivity target) {
    // Without an explicit source view, the search covers the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmationActivity_ViewBinding(ConfirmationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if content_view is missing or is not a
    // ViewGroup.
    target.root = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ConfirmationActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
