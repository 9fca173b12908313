/*
 * Finds FilmDetailView's title, rating-and-runtime, detail and user-rating views in a source view
 * by resource ID, assigns them to the target, and clears them on unbind.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class FilmDetailView_ViewBinding implements Unbinder {
  private FilmDetailView target;

  @UiThread
  public FilmDetailView_ViewBinding(FilmDetailView target
) {
    // Uses the target view itself as the view to search.
    this(target, target
);
  }

  @UiThread
  public FilmDetailView_ViewBinding(FilmDetailView target, View source
) {
    this.target = target;

    // Title and rating-and-runtime are required and throw if they are missing or of the wrong
    // type; the other four may be absent and are then left null.
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.film_title, "field 'mFilmTitle'", TextView.class
);
    target.mFilmRatingAndRuntime = Utils.findRequiredViewAsType(source, R.id.film_rating_and_runtime, "field 'mFilmRatingAndRuntime'", TextView.class
);
    target.mFilmDetail = Utils.findOptionalViewAsType(source, R.id.film_detail, "field 'mFilmDetail'", TextView.class
);
    // The rating container is looked up as a plain View, so no type check applies to it.
    target.mUserRatingView = source.findViewById(R.id.film_customer_rating
);
    target.mUserRatingScore = Utils.findOptionalViewAsType(source, R.id.detail_film_review_score, "field 'mUserRatingScore'", TextView.class
);
    target.mUserRatingMaxScore = Utils.findOptionalViewAsType(source, R.id.detail_film_review_max_score, "field 'mUserRatingMaxScore'", TextView.class
);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmDetailView target = this.target;
    // Unbinding twice throws because the first call sets target to null; every bound field is then
    // reset to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared."
);
    this.target = null;

    target.mFilmTitle = null;
    target.mFilmRatingAndRuntime = null;
    target.mFilmDetail = null;
    target.mUserRatingView = null;
    target.mUserRatingScore = null;
    target.mUserRatingMaxScore = null;
  }
}
