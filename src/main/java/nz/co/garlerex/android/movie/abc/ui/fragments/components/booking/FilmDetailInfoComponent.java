/*
 * Shows the detail header for one film: poster badge, title, rating and running time, genre,
 * opening date, session attribute icons and an optional buy button. The film id and button options
 * come from the arguments built by newInstance. onCreate reads the film from the film service. If
 * the film is there, the views fill at once; otherwise onCreateView requests the film list, and
 * onNewFilms fills the views when a Finished notification arrives. Views are bound with
 * ButterKnife in onCreateView and released in onDestroyView, so the view fields are usable only
 * between those two calls.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.SessionService;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.GenreData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.TrackingSource;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Sessions;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetFilmsNotification;
import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;
import nz.co.garlerex.android.movie.abc.ui.elements.FilmBadge;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

import unnamed.DateFormatter;
import org.joda.time.DateTime;
import com.google.inject.Inject;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;

public class FilmDetailInfoComponent extends VistaBusFragment {
    private static final String EXTRA_MESSAGE = "FILM_ID";
    private static final String BUY_BUTTON_GOES_BACK_KEY = "buyGoesBack";
    private static final String SHOW_BUY_BUTTON_KEY = "showBuy";
    private static final String LOYALTY_MESSAGE_ID = "loyaltyMessageId";

    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.image) FilmBadge mFilmImage;
    @BindView(R.id.film_title) TextView mFilmTitle;
    @BindView(R.id.film_content_rating) TextView mFilmContentRatingAndRunningTime;
    @BindView(R.id.film_genre) TextView mFilmGenre;
    @BindView(R.id.film_opening_date) TextView mFilmOpeningDate;
    @BindView(R.id.film_attributes) LinearLayout mFilmAttributesLayout;
    @BindView(R.id.button_buy) Button mBuyTickets;

    private Unbinder unbinder;

    /**
     * Width and height read from FilmAttributeStyle, used both to size each attribute icon and to
     * request attribute images at that size from the CDN.
     */
    private LinearLayout.LayoutParams mAttributeLayoutParams;
    /**
     * The film shown; it stays null until the film service can return a film for the id in the
     * arguments.
     */
    Film mFilm;

    @Inject
    private FilmService mFilmService;

    @Inject
    SessionService mSessionService;

    @Inject
    private SessionData mSessionData;

    @Inject
    TrackingService mTrackingService;

    @Inject
    private FilmCategorizer mFilmCategorizer;

    @Inject
    private IServiceTaskManager mServiceTaskManager;

    @Inject
    private GenreData mGenreData;

    @Inject
    private ICdnUrlFactory cdnUrlFactory;

    @Inject
    private Picasso picasso;

    @Inject
    private INavigationController navigationController;

    /**
     * Only requests the film list; mFilm is read again in onNewFilms once a GetFilmsNotification
     * reports Finished.
     */
    private void updateFilms() {
        mFilmService.getFilms();
    }

    /**
     * This overload shows the buy button, makes it open the film wizard, and tracks no loyalty
     * message.
     */
    public static FilmDetailInfoComponent newInstance(String filmId) {
        return FilmDetailInfoComponent.newInstance(filmId, true, false, null);
    }

    public static FilmDetailInfoComponent newInstance(String filmId, boolean showBuyButtons, boolean buyGoesBack, String loyaltyMessageId) {
        // A capacity of 4 matches the four keys put below.
        Bundle args = new Bundle(4);
        args.putString(EXTRA_MESSAGE, filmId);
        args.putBoolean(BUY_BUTTON_GOES_BACK_KEY, buyGoesBack);
        args.putBoolean(SHOW_BUY_BUTTON_KEY, showBuyButtons);
        args.putString(LOYALTY_MESSAGE_ID, loyaltyMessageId);

        FilmDetailInfoComponent fragment = new FilmDetailInfoComponent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // May be null when the film list has not been loaded yet; onCreateView handles that case.
        mFilm = mFilmService.getFilmForId(bundle.getString(EXTRA_MESSAGE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_film_detail_info, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Read before updateViews runs, since the attribute loop there uses these params.
        mAttributeLayoutParams = ViewUtils.getLinearLayoutParamsFromStyle(R.style.FilmAttributeStyle, getActivity());

        // Every view starts hidden, and updateViews shows each one only once a film is known, so a
        // film that is not yet loaded leaves the header empty.
        hideViews();

        if (mFilm != null) {
            mProgressBar.setVisibility(View.GONE);
            updateViews();
        } else {
            // The progress bar is not hidden on this path; onNewFilms hides it when the load
            // finishes.
            updateFilms();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null, so later calls that touch those fields need a new
        // onCreateView first.
        unbinder.unbind();
    }

    private void hideViews() {
        mFilmImage.setVisibility(View.GONE);
        mFilmTitle.setVisibility(View.GONE);
        mFilmContentRatingAndRunningTime.setVisibility(View.GONE);
        mFilmGenre.setVisibility(View.GONE);
        mFilmOpeningDate.setVisibility(View.GONE);
        mFilmAttributesLayout.setVisibility(View.GONE);
        mBuyTickets.setVisibility(View.GONE);
    }

    /**
     * Fills and shows each header view from mFilm; with mFilm null it changes nothing.
     */
    private void updateViews() {
        if (mFilm != null) {
            mFilmTitle.setText(mFilm.getTitle());
            mFilmTitle.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = mFilmImage.getLayoutParams();

            // The image is requested at the badge's layout width and height so the CDN serves a
            // picture sized for the view.
            String filmImagUrl = cdnUrlFactory.createUrlForFilmImage(mFilm.getId())
                    .setSize(params.width, params.height)
                    .toString();

            // Picasso shows the placeholder while the image loads and also when the load fails.
            picasso.load(filmImagUrl)
                    .placeholder(R.drawable.movie_placeholder)
                    .error(R.drawable.movie_placeholder)
                    .into(mFilmImage);

            mFilmImage.setFilmTrailerUrl(mFilm.getTrailerUrl());
            mFilmImage.setVisibility(View.VISIBLE);

            boolean hasTrailer = (mFilm.getTrailerUrl()) != null;
            mFilmImage.setPlayButtonVisible(!(FilmUtils.isYouTubeAvailable(getActivity())
                    && hasTrailer));

            mFilmContentRatingAndRunningTime.setVisibility(View.VISIBLE);
            mFilmContentRatingAndRunningTime.setText(FilmUtils.getRatingAndRunTimeFormatted(mFilm,
                    getActivity()));

            updateGenre();

            // show the opening date for films that have not opened yet
            DateTime openingDate = mFilm.getOpeningDate();
            if (openingDate != null && DateTime.now().isBefore(openingDate)) {
                mFilmOpeningDate.setText(getString(R.string.film_opening, DateFormatter.formatLongDate(getActivity(), openingDate)));
                mFilmOpeningDate.setVisibility(View.VISIBLE);
            } else {
                mFilmOpeningDate.setVisibility(View.GONE);
            }

            // Cleared first because updateViews can run again from onNewFilms; without this the
            // icons would be added a second time.
            mFilmAttributesLayout.removeAllViews();
            // One icon is added per attribute in the merged attribute list of all sessions for
            // this film.
            for (String attribute : Sessions.getAttributesMerged(mSessionData.getSessionsForFilm(mFilm.getId()))) {
                String imageUrl = cdnUrlFactory.createUrlForAttributeImage(attribute)
                        .setSize(mAttributeLayoutParams.width, mAttributeLayoutParams.height)
                        .toString();

                ImageView imageView = new ImageView(getContext());
                picasso.load(imageUrl)
                        .into(imageView);

                imageView.setLayoutParams(mAttributeLayoutParams);

                mFilmAttributesLayout.addView(imageView);
            }
            mFilmAttributesLayout.setVisibility(View.VISIBLE);

            // Both flags default to false when absent, so a fragment built without them shows no
            // buy button.
            final boolean buyGoesBack = getArguments().getBoolean(BUY_BUTTON_GOES_BACK_KEY, false);
            if (getArguments().getBoolean(SHOW_BUY_BUTTON_KEY, false)) {
                mBuyTickets.setVisibility(View.VISIBLE);

                final String loyaltyMessageId = getArguments().getString(LOYALTY_MESSAGE_ID);

                mBuyTickets.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (!StringUtils.isEmpty(loyaltyMessageId)) {
                            // The tracking call runs before navigation, and only when a loyalty
                            // message id was passed in.
                            mTrackingService.trackSuccess(TrackingSource.message(loyaltyMessageId), "movie", mFilm.getId());
                        }

                        if (buyGoesBack) {
                            goBack();
                        } else {
                            // The film wizard opens whether the session fetch succeeds or fails;
                            // the fetch only warms the session data. Once the user has left the
                            // screen the fragment has no activity, and nothing opens.
                            mSessionService.getSessionsForFilm(mFilm.getId(), true)
                                    .always(new AlwaysCallback<List<Session>, VolleyError>() {
                                        @Override public void onAlways(Promise.State state, List<Session> resolved, VolleyError rejected) {
                                            if (isAdded()) {
                                                openFilmWizard();
                                            }
                                        }
                                    });
                        }
                    }
                });
            } else {
                mBuyTickets.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts MainActivity with the show-movie-cinemas action and the film id as EXTRA_FILM_ID. It
     * needs mFilm to be non-null and the fragment to be attached to an activity.
     */
    final void openFilmWizard() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_MOVIE_CINEMAS");
        intent.putExtra("EXTRA_FILM_ID", mFilm.getId());
        startActivity(intent);
    }

    final void goBack() {
        // Pops this fragment through the navigation controller instead of opening the wizard.
        navigationController.popFragment();
    }

    @SuppressWarnings("SameReturnValue")
    private boolean updateGenre() {
        boolean showGenreFromWeb = false;

        if (mFilm != null) {
            final String genre = mFilm.getGenreName();
            if (!StringUtils.isEmpty(genre)) {
                mFilmGenre.setVisibility(View.VISIBLE);
                mFilmGenre.setText(genre);
            } else {
                mFilmGenre.setVisibility(View.GONE);
            }
            return true;
        }

        return showGenreFromWeb;
    }

    @Subscribe
    public void onNewFilms(GetFilmsNotification getFilmsEvent) {
        // Finished hides the spinner and refreshes the views. The Started, Running and failed
        // states show the spinner, and any other state leaves the views untouched.
        switch (getFilmsEvent.getState().state) {
            case Finished:
                mProgressBar.setVisibility(View.GONE);
                // The film is read again now that the film list has loaded: it may not have been
                // cached at create.
                mFilm = mFilmService.getFilmForId(getArguments().getString(EXTRA_MESSAGE));
                // If the film is still missing, updateViews does nothing and the views stay
                // hidden.
                updateViews();
                break;
            case Running:
            case Started:
            case FailedNetworkError:
            case FailedServerError:
            case FailedBadData:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both of these methods touch mFilmImage, so they must be called while the view is bound,
     * between onCreateView and onDestroyView.
     */
    public void setFilmBadgePlayButton() {
        mFilmImage.setPlayButtonVisible(true);
        mFilmImage.refreshDrawableState();
    }

    public void setPlayButtonVisible(boolean visible) {
        mFilmImage.setPlayButtonVisible(visible);
    }
}
