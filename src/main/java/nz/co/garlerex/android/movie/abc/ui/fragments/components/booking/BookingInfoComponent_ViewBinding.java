/*
 * Binds the three rating views of a BookingInfoComponent and clears them again. The constructor
 * looks up each required view by id and type with Butter Knife's Utils. unbind nulls those fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class BookingInfoComponent_ViewBinding implements Unbinder {
  private BookingInfoComponent target;

  public BookingInfoComponent_ViewBinding(BookingInfoComponent target, View source) {
    this.target = target;

    target.ratingContainer = Utils.findRequiredViewAsType(source, R.id.booking_info_rating_container, "field 'ratingContainer'", ViewGroup.class);
    target.mUserRatingButton = Utils.findRequiredViewAsType(source, R.id.booking_info_rating, "field 'mUserRatingButton'", Button.class);
    target.mUserRatingButtonSpinner = Utils.findRequiredViewAsType(source, R.id.booking_info_rating_spinner, "field 'mUserRatingButtonSpinner'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BookingInfoComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingContainer = null;
    target.mUserRatingButton = null;
    target.mUserRatingButtonSpinner = null;
  }
}
