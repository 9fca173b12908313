/*
 * Connects FilmTicketDetailView's annotated fields to views in its layout. The base class binds
 * the inherited fields first, then each of this view's seven fields is looked up by id, and a view
 * that is missing or of the wrong type makes the lookup fail. unbind reverses this by clearing the
 * fields and then the inherited ones.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class FilmTicketDetailView_ViewBinding extends FilmDetailView_ViewBinding {
  private FilmTicketDetailView target;

  /**
   * Uses the target itself as the view to search, as the target's init does through
   * ButterKnife.bind(this, this).
   */
  public FilmTicketDetailView_ViewBinding(FilmTicketDetailView target) {
    this(target, target);
  }

  public FilmTicketDetailView_ViewBinding(FilmTicketDetailView target, View source) {
    super(target, source);
    this.target = target;

    target.mFilmDateTime = Utils.findRequiredViewAsType(source, R.id.filmDateTime, "field 'mFilmDateTime'", TextView.class);
    target.mFilmSeats = Utils.findRequiredViewAsType(source, R.id.filmSeats, "field 'mFilmSeats'", TextView.class);
    target.mFilmBookingFee = Utils.findRequiredViewAsType(source, R.id.filmBookingFee, "field 'mFilmBookingFee'", TextView.class);
    target.mItemList = Utils.findRequiredViewAsType(source, R.id.itemList, "field 'mItemList'", LinearLayout.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    target.mItemsContainer = Utils.findRequiredView(source, R.id.items, "field 'mItemsContainer'");
    target.mFilmBlock = Utils.findRequiredView(source, R.id.filmBlock, "field 'mFilmBlock'");
  }

  @Override
  public void unbind() {
    FilmTicketDetailView target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilmDateTime = null;
    target.mFilmSeats = null;
    target.mFilmBookingFee = null;
    target.mItemList = null;
    target.mTotalPrice = null;
    target.mItemsContainer = null;
    target.mFilmBlock = null;

    // Inherited fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
