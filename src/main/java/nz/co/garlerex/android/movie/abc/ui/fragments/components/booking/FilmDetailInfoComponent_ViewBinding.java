/*
 * Binds the eight view fields of FilmDetailInfoComponent to views in its inflated layout, and
 * clears them again. ButterKnife.bind(this, view) in the fragment constructs this class with the
 * fragment and its root view. It returns this object as the Unbinder that onDestroyView calls.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.elements.FilmBadge;

public class FilmDetailInfoComponent_ViewBinding implements Unbinder {
  private FilmDetailInfoComponent target;

  public FilmDetailInfoComponent_ViewBinding(FilmDetailInfoComponent target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type; the quoted field name appears in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mFilmImage'", FilmBadge.class);
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.film_title, "field 'mFilmTitle'", TextView.class);
    target.mFilmContentRatingAndRunningTime = Utils.findRequiredViewAsType(source, R.id.film_content_rating, "field 'mFilmContentRatingAndRunningTime'", TextView.class);
    target.mFilmGenre = Utils.findRequiredViewAsType(source, R.id.film_genre, "field 'mFilmGenre'", TextView.class);
    target.mFilmOpeningDate = Utils.findRequiredViewAsType(source, R.id.film_opening_date, "field 'mFilmOpeningDate'", TextView.class);
    target.mFilmAttributesLayout = Utils.findRequiredViewAsType(source, R.id.film_attributes, "field 'mFilmAttributesLayout'", LinearLayout.class);
    target.mBuyTickets = Utils.findRequiredViewAsType(source, R.id.button_buy, "field 'mBuyTickets'", Button.class);
  }

  @Override
  public void unbind() {
    FilmDetailInfoComponent target = this.target;
    // A second unbind throws instead of doing nothing, so unbind may be called only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields are all null.
    target.mProgressBar = null;
    target.mFilmImage = null;
    target.mFilmTitle = null;
    target.mFilmContentRatingAndRunningTime = null;
    target.mFilmGenre = null;
    target.mFilmOpeningDate = null;
    target.mFilmAttributesLayout = null;
    target.mBuyTickets = null;
  }
}
