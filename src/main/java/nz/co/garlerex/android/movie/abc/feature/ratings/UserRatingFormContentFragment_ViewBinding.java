/*
 * Binds the fragment's view fields by looking up each ID in the inflated layout, casting the view
 * to the field's type and assigning it; a missing or mistyped view fails with a message that names
 * the field. Clicks on the done button are routed to onDoneClicked. unbind() reverses all of this
 * by clearing every assigned field and the click listener, and it throws if called a second time.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.FilmDetailView;

public class UserRatingFormContentFragment_ViewBinding implements Unbinder {
  private UserRatingFormContentFragment target;

  /**
   * A separate reference to the done button is kept so its listener can still be removed after
   * target.mDoneButton has been cleared.
   */
  private View doneButtonView;

  public UserRatingFormContentFragment_ViewBinding(final UserRatingFormContentFragment target,
      View source) {
    this.target = target;

    target.mMovieRatingSection = Utils.findRequiredViewAsType(source, R.id.rating_movie, "field 'mMovieRatingSection'", RatingsSection.class);
    target.mExperienceRatingSection = Utils.findRequiredViewAsType(source, R.id.rating_experience, "field 'mExperienceRatingSection'", RatingsSection.class);
    target.mFoodRatingSection = Utils.findRequiredViewAsType(source, R.id.rating_food, "field 'mFoodRatingSection'", RatingsSection.class);
    target.filmDetailView = Utils.findRequiredViewAsType(source, R.id.film_detail_view, "field 'filmDetailView'", FilmDetailView.class);
    View view;
    // A single lookup serves both the button field and the click method, which is why the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.done_button, "field 'mDoneButton' and method 'onDoneClicked'");
    target.mDoneButton = Utils.castView(view, R.id.done_button, "field 'mDoneButton'", Button.class);
    doneButtonView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so
    // onDoneClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDoneClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mMainLayout = Utils.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mScrollView = Utils.findRequiredView(source, R.id.scroll, "field 'mScrollView'");
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'mLoadingText'", TextView.class);
  }

  @Override
  public void unbind() {
    UserRatingFormContentFragment target = this.target;
    // Clearing target first makes any later unbind call fail here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMovieRatingSection = null;
    target.mExperienceRatingSection = null;
    target.mFoodRatingSection = null;
    target.filmDetailView = null;
    target.mDoneButton = null;
    target.mProgressBar = null;
    target.mMainLayout = null;
    target.mLoadingView = null;
    target.mScrollView = null;
    target.mLoadingText = null;

    // The listener is removed so the button no longer holds a reference back to the fragment.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
