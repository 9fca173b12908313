/*
 * ButterKnife binding that finds the required CinemaButtonsView by id in the source view and
 * assigns it to the target's field; unbind clears that field again.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.views.CinemaButtonsView;

public class CinemaDetailView_ViewBinding implements Unbinder {
  private CinemaDetailView target;

  public CinemaDetailView_ViewBinding(CinemaDetailView target) {
    // With no separate source, the target view is searched for its own child view.
    this(target, target);
  }

  public CinemaDetailView_ViewBinding(CinemaDetailView target, View source) {
    this.target = target;

    target.callLocationFavouriteView = Utils.findRequiredViewAsType(source, R.id.cinema_call_location_favourite_view, "field 'callLocationFavouriteView'", CinemaButtonsView.class);
  }

  @Override
  public void unbind() {
    CinemaDetailView target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callLocationFavouriteView = null;
  }
}
