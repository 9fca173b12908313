/*
 * Assigns FlexibleSpaceHeaderView's two TextViews from a view tree and clears them again on
 * unbind. It builds on ToolBarHeaderView_ViewBinding, whose constructor runs before these fields
 * are set.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class FlexibleSpaceHeaderView_ViewBinding extends ToolBarHeaderView_ViewBinding {
  private FlexibleSpaceHeaderView target;

  public FlexibleSpaceHeaderView_ViewBinding(FlexibleSpaceHeaderView target) {
    // Searches the target view itself for the child views.
    this(target, target);
  }

  public FlexibleSpaceHeaderView_ViewBinding(FlexibleSpaceHeaderView target, View source) {
    super(target, source);

    this.target = target;

    // Fails when the id is missing or the view is not a TextView; the quoted field name goes into
    // that error.
    target.mSecondaryDetailsTextView = Utils.findRequiredViewAsType(source, R.id.flexible_space_header_secondary_details_text_view, "field 'mSecondaryDetailsTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.flexible_space_header_price_text_view, "field 'mPriceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FlexibleSpaceHeaderView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSecondaryDetailsTextView = null;
    target.mPriceTextView = null;

    // This subclass's fields are cleared first, then the superclass releases its own bindings.
    super.unbind();
  }
}
