/*
 * Compound view for one rating item, stacked vertically. Once inflated, it binds its title, star
 * bar and comment field from its own children, and every public method forwards to one of them.
 * Showing or hiding the score or the comments also decides whether the whole section shows. All
 * setters read the bound fields, so they only work after onFinishInflate.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.views.ActionEditText;

/**
 * One section of the rating form: a title, a star score and a comment field. The three views are
 * children of this view in the form's layout.
 */
public class RatingsSection extends LinearLayout {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.score)
    RatingBar mScore;
    @BindView(R.id.comments)
    ActionEditText mComments;

    public RatingsSection(Context context) {
        super(context);
        // Each constructor sets vertical orientation, since a LinearLayout defaults to horizontal
        // and the three children must stack.
        setOrientation(VERTICAL);
    }

    public RatingsSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public RatingsSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs here because the children exist only once inflation has finished; before
        // this the three fields are null.
        ButterKnife.bind(this);
    }

    public void setTitleText(CharSequence text) {
        mTitle.setText(text);
    }

    public void setScore(int score) {
        // The int becomes the float rating, so this setter only gives whole stars; e.g. 3 fills
        // three.
        mScore.setRating(score);
    }

    /**
     * Colours the filled stars with activeColor and the empty ones with inactiveColor.
     */
    public void setScoreTint(int activeColor, int inactiveColor) {
        Drawable progress = mScore.getProgressDrawable();
        // With a layered drawable the secondaryProgress layer takes the inactive colour too, so
        // only the progress layer shows filled stars.
        if (progress instanceof LayerDrawable) {
            LayerDrawable stars = (LayerDrawable) progress;
            tintLayer(stars, android.R.id.background, inactiveColor);
            tintLayer(stars, android.R.id.secondaryProgress, inactiveColor);
            tintLayer(stars, android.R.id.progress, activeColor);
        } else if (progress != null) {
            // A single non-layered drawable cannot be split into stars, so it takes only the
            // active colour and inactiveColor is ignored.
            progress.setColorFilter(activeColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private static void tintLayer(LayerDrawable stars, int layerId, int color) {
        Drawable layer = stars.findDrawableByLayerId(layerId);
        // A layer id the drawable lacks is skipped rather than failing.
        if (layer != null) {
            layer.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setScoreVisibility(int visibility) {
        mScore.setVisibility(visibility);
        showIfRatable();
    }

    public void setCommentsVisibility(int visibility) {
        mComments.setVisibility(visibility);
        showIfRatable();
    }

    /**
     * A section with neither a score nor a comment to give (the experience and food sections of a
     * film-only rating, or a rating type that is off) is hidden, title and all.
     */
    private void showIfRatable() {
        // GONE rather than INVISIBLE, so a hidden section takes no room. It is recomputed after
        // each visibility setter, so the two calls may come in either order and the last one
        // decides.
        setVisibility(mScore.getVisibility() == VISIBLE || mComments.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void setCommentsHint(CharSequence hint) {
        mComments.setHint(hint);
    }

    public void setCommentsText(CharSequence text) {
        mComments.setText(text);
    }

    public String getCommentText() {
        return mComments.getText().toString();
    }

    public void setMaxCommentLength(int maxLength) {
        // Replaces every filter on the field, including any from the layout, with one length
        // limit; e.g. 200 cuts longer typing or pasted text to 200 characters.
        mComments.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener listener) {
        mScore.setOnRatingBarChangeListener(listener);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mComments.addTextChangedListener(watcher);
    }
}
