/*
 * Binds a film ratings panel. Three setters store a ratings model, a settings service and a tap
 * handler; each marks one bit in mDirtyFlags and requests a rebind. executeBindings then reads the
 * model and the settings to fill the score texts, pick a trailer icon and decide which rows are
 * shown. The average-score, film-rating and trailer-rating rows are each hidden either by data (an
 * empty score, no trailer rating, a booking feature) or by the settings service, and a null
 * settings service counts as disabled. Two click listeners are attached once, on a full rebind,
 * and read the current model or tap handler when tapped, so changing those targets needs no view
 * update.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.FilmDetailsRatingsModel;
import nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.MovieRatingTapEvent;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService;
import nz.co.garlerex.android.movie.abc.feature.youtube.ITrailerRatingCallbacks;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.generated.callback.OnClickListener;
import unnamed.ProductType;
import unnamed.ReviewRating;
import unnamed.StringUtils;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Also serves as the click target for both wrapped listeners, which report source ids 1 and 2 to
 * _internalCallbackOnClick.
 */
public class FilmDetailsRatingsBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits 0x1, 0x2 and 0x4 mark the rating, settings and tap-event variables as changed, and 0x8
     * marks a full rebind. Higher bits are set only in the local copy inside executeBindings, to
     * record which branch each condition took. The initial -1L marks everything, but the
     * constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView10;
    private final ImageView mboundView11;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final LinearLayout mboundView5;
    private final TextView mboundView6;
    private final LinearLayout mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;
    private FilmDetailsRatingsModel mRating;
    private IRatingSettingsService mRatingSettings;
    private MovieRatingTapEvent mMovieRatingTapEvent;

    public FilmDetailsRatingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's 12 tagged views into an array indexed 0 to 11. The casts below
        // rely on each index holding the stated view type, and each view's tag is cleared once it
        // is captured.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new OnClickListener(this, 1);
        mCallback29 = new OnClickListener(this, 2);
        // Requests a full rebind, so the first executeBindings fills every view and attaches the
        // click listeners, which happens only under bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (36 == variableId) {
                setRating((FilmDetailsRatingsModel) variable);
            }
            else if (37 == variableId) {
                setRatingSettings((IRatingSettingsService) variable);
            }
            else if (31 == variableId) {
                setMovieRatingTapEvent((MovieRatingTapEvent) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores the value, sets its dirty bit under the lock, notifies observers and requests a
     * rebind; the views change only when executeBindings later runs.
     */
    public void setRating(FilmDetailsRatingsModel Rating) {
        this.mRating = Rating;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public FilmDetailsRatingsModel getRating() {
        return mRating;
    }
    public void setRatingSettings(IRatingSettingsService RatingSettings) {
        this.mRatingSettings = RatingSettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public IRatingSettingsService getRatingSettings() {
        return mRatingSettings;
    }
    /**
     * Bit 0x4 is tested by no mask in executeBindings, so a new tap handler updates no view; the
     * click handler reads the field when the row is tapped.
     */
    public void setMovieRatingTapEvent(MovieRatingTapEvent MovieRatingTapEvent) {
        this.mMovieRatingTapEvent = MovieRatingTapEvent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public MovieRatingTapEvent getMovieRatingTapEvent() {
        return mMovieRatingTapEvent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots the flags and clears them under the lock. A setter called while binding runs
        // therefore sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String RatingTotalNumberOfReviews = null;
        FilmDetailsRatingsModel Rating = mRating;
        String RatingUserRatingScore = null;
        String RatingUserRatingMaxScore = null;
        boolean averageRatingHidden = false;
        String RatingAverageRatingMaxScore = null;
        boolean noTrailerRating = false;
        int userRatingVisibility = 0;
        IRatingSettingsService RatingSettings = mRatingSettings;
        String RatingAverageRatingScore = null;
        boolean featureBooking = false;
        int emptyUserRatingVisibility;
        boolean averageRatingScoreEmpty;
        boolean hasTrailerRating;
        ReviewRating RatingTrailerRating;

        // 0xb means the rating, the settings or a full rebind changed, which covers everything
        // that affects row visibility. The narrower 0x9 (rating or full rebind) guards the texts
        // and user-score views, which never depend on settings.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (Rating != null) {
                    // read Rating.totalNumberOfReviews
                    RatingTotalNumberOfReviews = Rating.getTotalNumberOfReviews();
                    // read Rating.userRatingScore
                    RatingUserRatingScore = Rating.getUserRatingScore();
                    // read Rating.userRatingMaxScore
                    RatingUserRatingMaxScore = Rating.getUserRatingMaxScore();
                    // read Rating.averageRatingMaxScore
                    RatingAverageRatingMaxScore = Rating.getAverageRatingMaxScore();
                }

                boolean userRatingScoreEmpty = StringUtils.isEmpty(RatingUserRatingScore);
                if ((dirtyFlags & 0x9L) != 0) {
                    if (userRatingScoreEmpty) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }

                boolean userRatingScorePresent = !userRatingScoreEmpty;
                // Exactly one of the empty-score view and the user-score row is visible. For
                // example, a user score that StringUtils.isEmpty reports as empty shows the empty
                // view and hides the score row.
                emptyUserRatingVisibility = userRatingScoreEmpty ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x9L) != 0) {
                    if (userRatingScorePresent) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                userRatingVisibility = userRatingScorePresent ? View.VISIBLE : View.GONE;
            } else {
                emptyUserRatingVisibility = 0;
            }

            // These reads also run on a settings-only change, because the visibility rules below
            // combine model data with settings. With a null model, the trailer rating and average
            // score stay null and featureBooking stays false.
            if (Rating != null) {
                // read Rating.trailerRating
                RatingTrailerRating = Rating.getTrailerRating();
                // read Rating.averageRatingScore
                RatingAverageRatingScore = Rating.getAverageRatingScore();
                // read Rating.isFeatureBooking()
                featureBooking = Rating.isFeatureBooking();
            } else {
                RatingTrailerRating = null;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (featureBooking) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                hasTrailerRating = RatingTrailerRating != ReviewRating.NONE;
                if ((dirtyFlags & 0x9L) != 0) {
                    if (hasTrailerRating) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                hasTrailerRating = false;
            }

            // A null trailer rating, as from a null model, does not equal ReviewRating.NONE. It
            // therefore counts as present, and the trailer row's visibility then comes from
            // settings.
            noTrailerRating = RatingTrailerRating == ReviewRating.NONE;
            averageRatingScoreEmpty = StringUtils.isEmpty(RatingAverageRatingScore);
            if ((dirtyFlags & 0xbL) != 0) {
                if (noTrailerRating) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (averageRatingScoreEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            hasTrailerRating = false;
            RatingTrailerRating = null;
            averageRatingScoreEmpty = false;
            emptyUserRatingVisibility = 0;
        }

        boolean trailerRatingHidden;
        boolean filmRatingHidden;
        // 0x401040 joins the bits meaning "not booking", "average score present" and "trailer
        // rating present". Settings are queried only when one of these holds, because in each
        // opposite case the row is hidden below anyway.
        if ((dirtyFlags & 0x401040L) != 0) {
            // When not booking, the film row is hidden if the film feature is disabled or settings
            // are null. When booking, this gives false, but the featureBooking check below forces
            // the row hidden.
            filmRatingHidden = (dirtyFlags & 0x400000L) != 0
                    ? (RatingSettings != null ? !RatingSettings.isFeatureEnabled(ProductType.Film) : true) : false;
            if ((dirtyFlags & 0x40L) != 0) {
                averageRatingHidden = RatingSettings != null ? !RatingSettings.isAverageFilmRatingDisplayEnabled() : true;
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                trailerRatingHidden = RatingSettings != null ? !RatingSettings.isFeatureEnabled(ProductType.Trailer) : true;
            } else {
                trailerRatingHidden = false;
            }
        } else {
            trailerRatingHidden = false;
            filmRatingHidden = false;
        }

        // Reads the bit meaning a trailer rating is present; the result is cleared again below
        // when no trailer rating exists.
        boolean trailerRatingLiked = (dirtyFlags & 0x800L) != 0 ? RatingTrailerRating == ReviewRating.LIKE : false;

        int averageRatingVisibility;
        int trailerRatingVisibility;
        int filmRatingVisibility;
        // Data overrides settings: an empty average score, a NONE trailer rating or a booking
        // feature hides its row whatever the settings say. For example, featureBooking true with
        // film ratings enabled still gives View.GONE for the film row, while an average score of
        // "4.2" with average display enabled gives View.VISIBLE.
        if ((dirtyFlags & 0xbL) != 0) {
            if (averageRatingScoreEmpty) {
                averageRatingHidden = true;
            }
            if (noTrailerRating) {
                trailerRatingHidden = true;
            }
            if (featureBooking) {
                filmRatingHidden = true;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (averageRatingHidden) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (trailerRatingHidden) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (filmRatingHidden) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            averageRatingVisibility = averageRatingHidden ? View.GONE : View.VISIBLE;
            trailerRatingVisibility = trailerRatingHidden ? View.GONE : View.VISIBLE;
            filmRatingVisibility = filmRatingHidden ? View.GONE : View.VISIBLE;
        } else {
            filmRatingVisibility = 0;
            averageRatingVisibility = 0;
            trailerRatingVisibility = 0;
        }

        int trailerRatingIcon;
        // The liked icon is chosen only when a trailer rating is present and equals LIKE; NONE or
        // any other value gives the other icon.
        if ((dirtyFlags & 0x9L) != 0) {
            if (!hasTrailerRating) {
                trailerRatingLiked = false;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (trailerRatingLiked) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // icon for a liked trailer, otherwise the default rating icon
            trailerRatingIcon = trailerRatingLiked ? 2131230954 : 2131230952;
        } else {
            trailerRatingIcon = 0;
        }

        // Visibility runs on rating, settings or full changes, while texts and the icon run only
        // on rating or full changes, since settings never feed them.
        if ((0xbL & dirtyFlags) != 0) {
            this.mboundView1.setVisibility(averageRatingVisibility);
            this.mboundView10.setVisibility(trailerRatingVisibility);
            this.mboundView5.setVisibility(filmRatingVisibility);
        }
        // The listeners look up their targets at click time, so attaching them once on a full
        // rebind is enough.
        if ((0x8L & dirtyFlags) != 0) {
            this.mboundView10.setOnClickListener(mCallback29);
            this.mboundView5.setOnClickListener(mCallback28);
        }
        if ((0x9L & dirtyFlags) != 0) {
            Bindings.setImageResource(this.mboundView11, trailerRatingIcon);
            TextViewBindingAdapter.setText(this.mboundView2, RatingAverageRatingScore);
            TextViewBindingAdapter.setText(this.mboundView3, RatingAverageRatingMaxScore);
            TextViewBindingAdapter.setText(this.mboundView4, RatingTotalNumberOfReviews);
            this.mboundView6.setVisibility(emptyUserRatingVisibility);
            this.mboundView7.setVisibility(userRatingVisibility);
            TextViewBindingAdapter.setText(this.mboundView8, RatingUserRatingScore);
            TextViewBindingAdapter.setText(this.mboundView9, RatingUserRatingMaxScore);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source 2 is the trailer row and source 1 the film rating row. Each branch checks for
        // null before calling, so a tap before the variables are set does nothing.
        switch(sourceId) {
            case 2: {
                // RatingTrailerCallbacks != null
                boolean RatingTrailerCallbacksJavaLangObjectnull = false;
                // Rating.trailerRatingCallbacks
                ITrailerRatingCallbacks RatingTrailerCallbacks = null;
                // Rating != null
                boolean RatingJavaLangObjectnull = false;
                // Rating
                FilmDetailsRatingsModel Rating = mRating;

                RatingJavaLangObjectnull = (Rating) != (null);
                if (RatingJavaLangObjectnull) {

                    // The callbacks are fetched from the current model at tap time, so replacing
                    // the model retargets the trailer tap without a rebind.
                    RatingTrailerCallbacks = Rating.getTrailerRatingCallbacks();

                    RatingTrailerCallbacksJavaLangObjectnull = (RatingTrailerCallbacks) != (null);
                    if (RatingTrailerCallbacksJavaLangObjectnull) {

                        RatingTrailerCallbacks.onThumbsClicked();
                    }
                }
                break;
            }
            case 1: {
                // MovieRatingTapEvent != null
                boolean MovieRatingTapEventJavaLangObjectnull = false;
                // MovieRatingTapEvent
                MovieRatingTapEvent MovieRatingTapEvent = mMovieRatingTapEvent;

                MovieRatingTapEventJavaLangObjectnull = (MovieRatingTapEvent) != (null);
                if (MovieRatingTapEventJavaLangObjectnull) {

                    MovieRatingTapEvent.onMovieRatingButtonTap();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback29;

    /**
     * With a parent, inflation goes through DataBindingUtil, which creates the binding for the
     * inflated layout. The no-parent overloads inflate a detached view and pass it to bind.
     */
    public static FilmDetailsRatingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FilmDetailsRatingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FilmDetailsRatingsBinding)DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.film_details_ratings, root, attachToRoot, bindingComponent);
    }
    public static FilmDetailsRatingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FilmDetailsRatingsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.film_details_ratings, null, false), bindingComponent);
    }
    public static FilmDetailsRatingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FilmDetailsRatingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag marks it as the root of this layout; any other view throws
        // a RuntimeException that shows the tag it found.
        if (!"layout/film_details_ratings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FilmDetailsRatingsBinding(bindingComponent, view);
    }
}
