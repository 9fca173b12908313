/*
 * Looks up the title text, score bar and comment field of a RatingsSection in its view tree and
 * assigns them to the section's fields; unbind clears those fields again.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.views.ActionEditText;

public class RatingsSection_ViewBinding implements Unbinder {
  private RatingsSection target;

  public RatingsSection_ViewBinding(RatingsSection target) {
    // Uses the section itself as the root view to search.
    this(target, target);
  }

  public RatingsSection_ViewBinding(RatingsSection target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view found is of another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", RatingBar.class);
    target.mComments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'mComments'", ActionEditText.class);
  }

  @Override
  public void unbind() {
    RatingsSection target = this.target;
    // Unbinding is allowed once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mScore = null;
    target.mComments = null;
  }
}
