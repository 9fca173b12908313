/*
 * Connects CinemaFilterFragment's annotated fields to views found in the inflated layout and
 * attaches click listeners that call its two row handlers. unbind undoes both steps so that the
 * views no longer point back to the fragment.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class CinemaFilterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call is detected.
   */
  private CinemaFilterFragment target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131296674;

  private View view2131296677;

  public CinemaFilterFragment_ViewBinding(final CinemaFilterFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail with a message that names the field being bound.
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.cinema_filter_header, "field 'mHeaderText'", TextView.class);
    target.mRegionDescription = Utils.findRequiredViewAsType(source, R.id.cinema_filter_region_description, "field 'mRegionDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cinema_filter_cinema_row, "field 'mCinemasRow' and method 'onCinemasRowClicked'");
    target.mCinemasRow = view;
    view2131296674 = view;
    // The debouncing listener ignores rapid repeat taps, so the cinema picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCinemasRowClicked();
      }
    });
    target.mCinemasDescription = Utils.findRequiredViewAsType(source, R.id.cinema_filter_cinema_description, "field 'mCinemasDescription'", TextView.class);
    target.mRegionAndCinemaRowContainer = Utils.findRequiredView(source, R.id.cinema_filter_region_and_cinema_rows, "field 'mRegionAndCinemaRowContainer'");
    // The region row is bound only for its click and is not stored in a fragment field.
    view = Utils.findRequiredView(source, R.id.cinema_filter_region_row, "method 'onRegionRowClicked'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegionRowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CinemaFilterFragment target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mRegionDescription = null;
    target.mCinemasRow = null;
    target.mCinemasDescription = null;
    target.mRegionAndCinemaRowContainer = null;

    // Removing the listeners drops the references the views hold to the fragment.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
  }
}
