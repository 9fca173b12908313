/*
 * Shows a large header image with one overlay on top, filled by one of four loadData overloads:
 * ticket booking, concession booking, film or cinema. init injects services and inflates the
 * layout, so every constructor path has its dependencies and child views before loadData runs.
 * Film images come from CDN URLs and load through Picasso with a second URL tried on error, and
 * each overlay goes through addOverlayViewToContainer, which replaces the previous one. A separate
 * thumbs up/down RatingView can sit over the image and records a pending trailer rating on a vote.
 */
package nz.co.garlerex.android.movie.abc.feature.filmdetails;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListConcessionsItem;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListTicketsItem;
import nz.co.garlerex.android.movie.abc.appservice.DateFormatProvider;
import nz.co.garlerex.android.movie.abc.appservice.DistanceService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingOverlayModel;
import nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingOverlayView;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingDataService;
import nz.co.garlerex.android.movie.abc.feature.youtube.IRatingVoteCallbacks;
import nz.co.garlerex.android.movie.abc.feature.youtube.PlayIcon;
import nz.co.garlerex.android.movie.abc.feature.youtube.RatingView;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.formatting.TicketDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.views.CollapsingToolbarOverlayView;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import com.google.inject.Inject;
import unnamed.StringUtils;

public class BigImageView extends RelativeLayout {
    @Inject
    private ICdnUrlFactory cdnUrlFactory;
    @Inject
    private IRatingDataService ratingDataService;
    @Inject
    private LoyaltySettings loyaltySettings;
    @Inject
    private CurrencyDisplayFormatting currencyDisplayFormatting;
    @Inject
    private StringResources stringResources;
    @Inject
    private DateFormatProvider dateFormatProvider;
    @Inject
    private DistanceService distanceService;
    @Inject
    Picasso picasso;
    /**
     * Receives every loadData image, either through a Picasso load or as the fixed concession
     * drawable.
     */
    ImageView flexibleSpaceImageView;
    private RatingView ratingView;
    /**
     * Parent of both the replaceable overlay wrapper and the rating view.
     */
    private ViewGroup flexibleSpaceImageViewContainer;

    public BigImageView(Context context) {
        super(context);
        init();
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Injection runs before inflation so the services exist for any later loadData call. Inflating
     * with this view as root attaches the layout to it, so the lookups search its new children.
     */
    private void init() {
        Injection.getInjector().injectMembers(this);
        View inflated = inflate(getContext(), R.layout.view_big_image, this);
        flexibleSpaceImageViewContainer = (ViewGroup) inflated.findViewById(R.id.flexible_space_image_wrapper);
        flexibleSpaceImageView = (ImageView) inflated.findViewById(R.id.image);
    }

    /**
     * Finds any wrapper left by an earlier call through its id and removes it, so repeated
     * loadData calls replace the overlay instead of stacking overlays. The new view goes inside a
     * fresh full-size FrameLayout with bottom gravity, tagged with that id; the rating view has no
     * such id and is left alone.
     */
    private void addOverlayViewToContainer(View view) {
        View toRemove = flexibleSpaceImageViewContainer.findViewById(R.id.big_image_overlay);
        if (toRemove != null) {
            flexibleSpaceImageViewContainer.removeView(toRemove);
        }

        FrameLayout containerContainer = new FrameLayout(getContext());
        containerContainer.setId(R.id.big_image_overlay);
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayoutParams.gravity = Gravity.BOTTOM;
        containerContainer.setLayoutParams(containerLayoutParams);
        flexibleSpaceImageViewContainer.addView(containerContainer);

        containerContainer.addView(view);
    }

    public void loadData(BookingListTicketsItem item) {
        Session session = item.getSession();
        final Film film = session.getFilm();

        // The two URLs differ only in the boolean passed to the factory and share one size; the
        // second is tried only if loading the first fails.
        final String bigImageUrl3x = cdnUrlFactory.createUrlForLandscapeFilmImage(film.getId(), false).setSize(ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_HEIGHT).toString();
        final String bigImageUrl3xDefault = cdnUrlFactory.createUrlForLandscapeFilmImage(film.getId(), true).setSize(ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_HEIGHT).toString();

        // The placeholder shows while loading. On error, the second URL is loaded unless it is
        // empty, with the same drawable as its placeholder and error image.
        picasso.load(bigImageUrl3x)
                .placeholder(R.drawable.image_placeholder_graph_11_5xl)
                .error(R.drawable.image_placeholder_graph_11_5xl)
                .into(flexibleSpaceImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        /* Intentionally do nothing */
                    }

                    @Override
                    public void onError() {
                        if (!StringUtils.isEmpty(bigImageUrl3xDefault)) {
                            picasso.load(bigImageUrl3xDefault)
                                    .placeholder(R.drawable.image_placeholder_graph_11_5xl)
                                    .error(R.drawable.image_placeholder_graph_11_5xl)
                                    .into(flexibleSpaceImageView);
                        }
                    }
                });

        StringBuilder pointsDisplayString = new StringBuilder();
        // Points text is built only when the session awards more than zero points; with 0 the
        // string stays empty and the points flag below is false.
        double totalPointsAwarded = session.getTicketLoyaltyPoints();
        if (totalPointsAwarded > 0) {
            pointsDisplayString.append(stringResources.getString(R.string.ticket_total_points, loyaltySettings.getFormattedPoints(totalPointsAwarded)));
        }

        Cinema cinema = session.getCinema();

        // The rating is flagged visible only when non-empty, and the cinema name falls back to an
        // empty string when the session has no cinema. Currency is formatted with the item's
        // cinema id, or null if the item has no cinema, and the final pair shows the session's
        // ticket list.
        BookingOverlayModel model = new BookingOverlayModel(film.getTitle(),
                !StringUtils.isEmpty(film.getRating()), film.getRating(),
                cinema != null, (cinema != null) ? cinema.getName() : "",
                dateFormatProvider.mediumDateAndTime(session.getShowtime()),
                currencyDisplayFormatting.formatCurrency(item.getCinema() == null ? null : item.getCinema().getId(), item.getAmountCents()),
                (totalPointsAwarded > 0), pointsDisplayString.toString(),
                true, TicketDisplayFormatting.getTicketListForDisplay(getContext(), session.getTickets()));

        BookingOverlayView bookingOverlayView = new BookingOverlayView(getContext());
        bookingOverlayView.populateModel(model);

        addOverlayViewToContainer(bookingOverlayView);

    }

    public void loadData(BookingListConcessionsItem item) {
        // Concessions use a fixed local drawable, so no Picasso load or fallback is involved.
        flexibleSpaceImageView.setImageResource(R.drawable.ic_popcorn_in_a_box);

        Cinema cinema = item.getCinema();

        // Uses a default title, with the rating, points and ticket sections all flagged hidden and
        // empty. The cinema name and currency handle a null cinema the same way as the ticket
        // overload.
        BookingOverlayModel model = new BookingOverlayModel(stringResources.getString(R.string.concession_ticket_default_movie_title),
                false, "",
                cinema != null, (cinema != null) ? cinema.getName() : "",
                dateFormatProvider.mediumDateAndTime(item.getDate()),
                currencyDisplayFormatting.formatCurrency(cinema == null ? null : cinema.getId(), item.getAmountCents()),
                false, "",
                false, "");

        BookingOverlayView bookingOverlayView = new BookingOverlayView(getContext());
        bookingOverlayView.populateModel(model);

        addOverlayViewToContainer(bookingOverlayView);
    }

    public void loadData(Film film) {
        final String bigImageUrl3x = cdnUrlFactory.createUrlForLandscapeFilmImage(film.getId(), false).setSize(ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_HEIGHT).toString();
        final String bigImageUrl3xDefault = cdnUrlFactory.createUrlForLandscapeFilmImage(film.getId(), true).setSize(ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_HEIGHT).toString();
        // Follows the same fallback scheme as the ticket overload, but the first load uses the
        // wide placeholder while the fallback uses the ticket overload's placeholder.
        picasso.load(bigImageUrl3x)
                .placeholder(R.drawable.image_placeholder_graph_21_9xl)
                .error(R.drawable.image_placeholder_graph_21_9xl)
                .into(flexibleSpaceImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        /* Intentionally do nothing */
                    }

                    @Override
                    public void onError() {
                        if (!StringUtils.isEmpty(bigImageUrl3xDefault)) {
                            picasso.load(bigImageUrl3xDefault)
                                    .placeholder(R.drawable.image_placeholder_graph_11_5xl)
                                    .error(R.drawable.image_placeholder_graph_11_5xl)
                                    .into(flexibleSpaceImageView);
                        }
                    }
                });

        int textColour = 14;
        CollapsingToolbarOverlayView toolbarOverlay = new CollapsingToolbarOverlayView(getContext());
        // Overlay height comes from a dimension resource; the film overlay passes no address lines
        // or distance, and a play icon built from the film.
        float imageHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_filmlanding);
        toolbarOverlay.setState(textColour, imageHeight, film.getTitle(), FilmUtils.getSubtitleForFilm(film, getContext()), null, null, null, PlayIcon.buildPlayIcon(film));

        addOverlayViewToContainer(toolbarOverlay);
    }

    public void loadData(Cinema cinema, String bigImageUrl3x) {

        // The caller supplies the image URL and there is no second load; the drawable shows while
        // loading and on error.
        picasso.load(bigImageUrl3x)
                .placeholder(R.drawable.abc_list_selector_background_inverse)
                .error(R.drawable.abc_list_selector_background_inverse)
                .into(flexibleSpaceImageView);

        // Distance text is computed once per call from the current location and passed to the
        // overlay as a plain string.
        String distanceText = distanceService.calculateDistanceFromCinemaToCurrentLocation(cinema);

        int desiredTextColour = 14;

        CollapsingToolbarOverlayView collapsingToolbarOverlay = new CollapsingToolbarOverlayView(getContext());
        float imageHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_filmlanding);

        // The cinema name, three address fields and the distance fill the overlay's text slots,
        // with an empty play icon.
        collapsingToolbarOverlay.setState(desiredTextColour, imageHeight, cinema.getName(), cinema.getAddress1(), cinema.getAddress2(), cinema.getCity(), distanceText, PlayIcon.buildEmptyPlayIcon());

        addOverlayViewToContainer(collapsingToolbarOverlay);
    }

    /**
     * Creates a new RatingView on each call and stores it in ratingView, which
     * removeThumbsUpDownView removes. A vote records a pending rating through voteOnTrailer for
     * the film passed back by the callback, and a tap on the overlay background just closes it.
     * The view is added directly to the container, full-size and centred, so
     * addOverlayViewToContainer never removes it.
     */
    public void showThumbsUpDownView(final Film film) {
        ratingView = new RatingView(getContext());
        ratingView.bindVariables(new IRatingVoteCallbacks() {
            @Override
            public void onThumbsUp(Film film) {
                voteOnTrailer(film, true);
            }

            @Override
            public void onThumbsDown(Film film) {
                voteOnTrailer(film, false);
            }

            @Override
            public void onTrailerRatingOverlayBackgroundClick() {
                removeThumbsUpDownView();
            }
        }, film);

        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayoutParams.gravity = Gravity.CENTER;
        ratingView.setLayoutParams(containerLayoutParams);
        flexibleSpaceImageViewContainer.addView(ratingView);
        ratingView.showRateTrailerOverlay(true);
    }

    /**
     * Removes the most recently created rating view from the container.
     */
    public void removeThumbsUpDownView() {
        flexibleSpaceImageViewContainer.removeView(ratingView);
    }

    /**
     * Records the vote with ratingDataService as a pending trailer rating, then closes the rating
     * overlay; true comes from thumbs up and false from thumbs down.
     */
    final void voteOnTrailer(Film film, boolean result) {
        ratingDataService.addPendingTrailerRating(film, result);
        removeThumbsUpDownView();
    }
}
