/*
 * Shows a film's title, rating-and-runtime line, optional detail text and optional average user
 * rating inside a RelativeLayout filled from its own layout. Each constructor calls init, which
 * inflates the layout, injects services and binds the views, in that order. Setting a film ID (by
 * default), a settings update and an order state change each rerun setupViews, which looks the
 * film up through FilmService and fills the views. A FilmDetailProvider, when set, supplies the
 * title and detail text, and the showRatings flag together with rating settings decides whether
 * the rating block is shown.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.events.OrderStateChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingDataService;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService;
import nz.co.garlerex.android.movie.abc.feature.ratings.RatingConstants;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProvider;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

/**
 * A {@link View} that shows Film Details.
 * <p>
 * Optionally, you can set this View to show user ratings.
 * <p>
 * Use the {@link FilmDetailProvider} to populate the {@link Film}'s title and detail info in the View.
 */
public class FilmDetailView extends RelativeLayout {

    @Inject
    private FilmService mFilmService;
    @Inject
    private Picasso mPicasso;
    @Inject
    private IRatingDataService ratingDataService;
    @Inject
    private IRatingSettingsService ratingSettingsService;
    @Inject
    private RatingConstants mRatingConstants;
    @Inject
    private StringResources mStringResources;


    @BindView(R.id.film_title)
    TextView mFilmTitle;
    @BindView(R.id.film_rating_and_runtime)
    TextView mFilmRatingAndRuntime;
    @Nullable
    @BindView(R.id.film_detail)
    TextView mFilmDetail;
    @Nullable
    @BindView(R.id.film_customer_rating)
    View mUserRatingView;
    @Nullable
    @BindView(R.id.detail_film_review_score)
    TextView mUserRatingScore;
    @Nullable
    @BindView(R.id.detail_film_review_max_score)
    TextView mUserRatingMaxScore;

    protected FilmDetailProvider mFilmDetailProvider;
    private boolean showRatings;
    private Unbinder unbinder;
    private boolean isPartOfWizard; // true if the view is part of our wizard flow.
    protected String filmId;

    public FilmDetailView(Context context) {
        super(context);
        init();
    }

    public FilmDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilmDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilmDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void init() {
        // Inflation must come first so ButterKnife.bind can find the child views; setupViews
        // relies on the injected services.
        inflate(getContext(), R.layout.view_wizard_film_detail, this);
        Injection.getInjector().injectMembers(this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Call once: the bound view fields are null afterwards, and a second call throws from the
     * unbinder.
     */
    public void onDestroyView() {
        unbinder.unbind();
    }

    /**
     * Sets the provider used to populate the title and detail text.
     * @param filmDetailProvider the provider of the film's title and detail
     */
    public void setFilmDetailProvider(FilmDetailProvider filmDetailProvider) {
        this.mFilmDetailProvider = filmDetailProvider;
    }

    public void setFilmId(String filmId) {
        setFilmId(filmId, true);
    }

    /**
     * With invalidate false only the ID is stored, so a caller can set the provider or ratings
     * flag before the views are filled.
     */
    public void setFilmId(String filmId, boolean invalidate) {
        this.filmId = filmId;
        if (invalidate)
        {
            setupViews();
        }
    }

    public void setIsPartOfWizard(boolean isPartOfWizard) {
                this.isPartOfWizard = isPartOfWizard;
    }

    /**
     * Read only in setupViews, so a change takes effect on the next refresh.
     */
    public void setShowRatings(boolean showRatings) {
        this.showRatings = showRatings;
    }

    protected boolean isPartOfWizard() {
        return isPartOfWizard;
    }

    private boolean showUserRatings() {
        return showRatings;
    }

    @Subscribe
    public void onSettingsUpdatedEvent(SettingsUpdatedEvent ignored) {
        setupViews();
    }
    @Subscribe
    public void onOrderStateChanged(OrderStateChangedEvent ignored)
    {
        setupViews();
    }
    /**
     * Does nothing when filmId is null or empty or FilmService returns no film, which leaves the
     * views as they were.
     */
    protected void setupViews() {
        final Film film = getFilm();
        if (film != null) {
            setupViews(film);
        }
    }

    protected void setupViews(final Film film) {
        if (film == null) {
            return;
        }

        // display the rating and runtime when the view has a field for it
        if (mFilmRatingAndRuntime != null) {
            mFilmRatingAndRuntime.setText(FilmUtils.getRatingAndRunTimeFormatted(film, getContext()));
        }

        if (mFilmDetailProvider != null) {
            mFilmTitle.setText(mFilmDetailProvider.getFilmTitle(film));
            if (mFilmDetail != null) {
                mFilmDetail.setText(mFilmDetailProvider.getFilmDetail(film));

                // Max lines are applied only when the provider returns a positive number; zero or
                // less keeps the layout's setting.
                if (mFilmDetailProvider.getMaxLines() > 0) {
                    mFilmDetail.setMaxLines(mFilmDetailProvider.getMaxLines());
                }
            }
        } else {
            // With no provider, the film's own title is shown and the detail text is cleared.
            mFilmTitle.setText(film.getTitle());
            if (mFilmDetail != null) {
                mFilmDetail.setText("");
            }
        }

        // All four checks must pass: ratings requested, average rating display enabled, and a
        // customer rating with a non-null value. Otherwise the rating block is hidden.
        if (showUserRatings() && ratingSettingsService.isAverageFilmRatingDisplayEnabled() && film.getCustomerRating() != null && film.getCustomerRating().getValue() != null) {

            if (mUserRatingView != null) {
                mUserRatingView.setVisibility(View.VISIBLE
);
            }

            if (mUserRatingScore != null) {
                mUserRatingScore.setText(ratingDataService.getAverageRatingForFilm(film));
            }

            if (mUserRatingMaxScore != null) {
                // The max score goes into the string resource as text; a max score of 5, for
                // example, is passed as "5".
                String maxUserRatingText = String.format(mStringResources.getString(R.string.view_user_rating_score_max), Integer.toString(mRatingConstants.getMaxRatingScore()
));
                mUserRatingMaxScore.setText(maxUserRatingText);
            }
        } else {
            if (mUserRatingView != null) {
                mUserRatingView.setVisibility(View.GONE
);
            }
        }
    }

    protected Film getFilm() {
        // A null or empty ID skips the service lookup and returns null.
        return StringUtils.isNullOrEmpty(filmId) ? null : mFilmService.getFilmForId(filmId);
    }
}
