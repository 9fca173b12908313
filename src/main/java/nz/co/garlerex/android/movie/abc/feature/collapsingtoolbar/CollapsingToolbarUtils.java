/*
 * Builds and fills a collapsing toolbar header for film, cinema and concession screens, with or
 * without a booking, and creates the CollapsingToolbarManager that owns the toolbar views. The
 * non-booking setup methods share one path: build CDN image URLs sized to IMAGE_WIDTH x
 * IMAGE_HEIGHT, fill a CollapsingToolbarOverlayView with title, subtitle and play icon, hand it to
 * the manager with setOverlayView, then ask the manager to load the background with a drawable
 * resource as fallback. The booking methods use one shared private helper instead, which installs
 * a BookingInfoCollapsingToolbarOverlayView, shows the toolbar title text and passes false for the
 * corner-image flag. The resume and pause handlers forward lifecycle events to the manager only
 * for fragments implementing ICollapsingToolbarFragment.
 */
package nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.appservice.IDistanceService;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarFragment;
import nz.co.garlerex.android.movie.abc.feature.youtube.PlayIcon;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProvider;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingInfoCollapsingToolbarOverlayView;
import nz.co.garlerex.android.movie.abc.ui.views.CollapsingToolbarOverlayView;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import com.google.inject.Inject;
import unnamed.StringUtils;
import android.support.v7.app.ActionBar;
import nz.co.garlerex.android.movie.abc.purchaseflow.ToolbarActivity;

/**
 * Handles the initialization and population of the collapsing toolbar
 */
public class CollapsingToolbarUtils implements ICollapsingToolbarUtils {

    /**
     * The four collaborators are injected once and kept in final fields, so each setup call uses
     * the same CDN factory, distance service, context provider and string resources.
     */
    @Inject
    public CollapsingToolbarUtils(IDistanceService distanceService,
                                  ICdnUrlFactory cdnUrlFactory,
                                  IContextProvider contextProvider,
                                  StringResources stringResources) {
        this.distanceService = distanceService;
        this.cdnUrlFactory = cdnUrlFactory;
        this.contextProvider = contextProvider;
        this.stringResources = stringResources;
    }

    @Override
    public void setupCollapsingToolbarWithFilm(Film film, ICollapsingToolbarManager collapsingToolbarManager) {

        Context context = collapsingToolbarManager.getContext();

        // Both URLs point at the same film's landscape image and differ only in the boolean passed
        // to createUrlForLandscapeFilmImage; both are resized to 800x450, and the second goes to
        // the manager as the pin background URI.
        String backgroundImageUri = cdnUrlFactory
                .createUrlForLandscapeFilmImage(film.getId(), false)
                .setSize(IMAGE_WIDTH, IMAGE_HEIGHT)
                .toString();
        String pinBackgroundImageUri = cdnUrlFactory
                .createUrlForLandscapeFilmImage(film.getId(), true)
                .setSize(IMAGE_WIDTH, IMAGE_HEIGHT)
                .toString();

        // Setup the subtitle text
        StringBuilder subtitle = new StringBuilder(
                FilmUtils.getRatingAndRunTimeFormatted(film, contextProvider.getApplicationContext())
        );

        // The genre is added after two spaces only when StringUtils.isEmpty reports it non-empty,
        // so a base text "X" with genre "Drama" becomes "X  Drama", while an empty genre leaves
        // "X" unchanged.
        String genre = film.getGenreName();
        if (!StringUtils.isEmpty(genre)) {
            subtitle.append("  ").append(genre);
        }

        CollapsingToolbarOverlayView overlayView = new CollapsingToolbarOverlayView(context);
        // The title text size is read from the manager's title TextView, so the overlay title
        // matches it; the three null arguments fill the slots that
        // setupCollapsingToolbarWithCinema uses for the second address line, the city and the
        // distance.
        overlayView.setState(
                collapsingToolbarManager.getToolbarTitleTextView().getTextSize(),
                context.getResources().getDimension(R.dimen.toolbar_height),
                film.getTitle(),
                subtitle.toString(),
                null,
                null,
                null,
                PlayIcon.buildPlayIcon(film));

        collapsingToolbarManager.setOverlayView(overlayView);

        // The boolean true sets showCornerImage, unlike the booking variants, which pass false;
        // the collapsing-toolbar drawable is given as the fallback resource.
        collapsingToolbarManager.populateCollapsingToolbarBackgroundImage(
                backgroundImageUri,
                pinBackgroundImageUri,
                R.drawable.background_collapsing_toolbar,
                true);
    }

    /**
     * No CDN image is requested here: the title comes from the concession string resource, the
     * subtitle is empty, the play icon is empty, and the three-argument overload receives an empty
     * URI with the concessions drawable as fallback.
     */
    @Override
    public void setupCollapsingToolbarForConcession(ICollapsingToolbarManager collapsingToolbarManager) {

        Context context = collapsingToolbarManager.getContext();

        CollapsingToolbarOverlayView overlayView = new CollapsingToolbarOverlayView(context);
        overlayView.setState(
                collapsingToolbarManager.getToolbarTitleTextView().getTextSize(),
                context.getResources().getDimension(R.dimen.toolbar_height),
                stringResources.getString(R.string.concession),
                "",
                null,
                null,
                null,
                PlayIcon.buildEmptyPlayIcon());
        collapsingToolbarManager.setOverlayView(overlayView);

        collapsingToolbarManager.populateCollapsingToolbarBackgroundImage("", R.drawable.background_concessions, true);
    }

    /**
     * Like setupCollapsingToolbarWithFilm, but the subtitle prefers the text from
     * filmDetailProvider, and the play icon is always the empty one.
     */
    @Override
    public void setupCollapsingToolbarWithFilmAndSessionInfo(Film film, FilmDetailProvider filmDetailProvider, ICollapsingToolbarManager collapsingToolbarManager) {
        Context context = collapsingToolbarManager.getContext();

        String backgroundImageUri = cdnUrlFactory
                .createUrlForLandscapeFilmImage(film.getId(), false)
                .setSize(IMAGE_WIDTH, IMAGE_HEIGHT)
                .toString();
        String pinBackgroundImageUri = cdnUrlFactory
                .createUrlForLandscapeFilmImage(film.getId(), true)
                .setSize(IMAGE_WIDTH, IMAGE_HEIGHT)
                .toString();

        // Setup the subtitle text
        StringBuilder filmInfo = new StringBuilder(FilmUtils.getRatingAndRunTimeFormatted(film, contextProvider.getApplicationContext()));
        // The rating, runtime and genre text is still built on every call, although it only
        // becomes the subtitle when the film detail is empty.
        if(!StringUtils.isEmpty(film.getGenreName())) {
            filmInfo
                    .append("  ")
                    .append(film.getGenreName());
        }

        String subtitle = filmDetailProvider.getFilmDetail(film);

        CollapsingToolbarOverlayView overlayView = new CollapsingToolbarOverlayView(context);
        // With a film detail of "" the rating, runtime and genre text is shown; any non-empty
        // detail replaces it entirely.
        overlayView.setState(
                collapsingToolbarManager.getToolbarTitleTextView().getTextSize(),
                context.getResources().getDimension(R.dimen.toolbar_height),
                film.getTitle(),
                StringUtils.isEmpty(subtitle) ? filmInfo.toString() : subtitle,
                null,
                null,
                null,
                PlayIcon.buildEmptyPlayIcon());

        collapsingToolbarManager.setOverlayView(overlayView);
        collapsingToolbarManager.populateCollapsingToolbarBackgroundImage(
                backgroundImageUri,
                pinBackgroundImageUri,
                R.drawable.background_collapsing_toolbar,
                true);
    }

    /**
     * A cinema has a single image URL and no pin URL, so the three-argument background overload is
     * used with the default drawable as fallback.
     */
    @Override
    public void setupCollapsingToolbarWithCinema(Cinema cinema, ICollapsingToolbarManager collapsingToolbarManager) {

        Context context = collapsingToolbarManager.getContext();

        String backgroundImageUri = cdnUrlFactory
                .createUrlForLandscapeCinemaImage(cinema.getId())
                .setSize(IMAGE_WIDTH, IMAGE_HEIGHT)
                .toString();
        // The distance string is computed on each call and passed in the last text slot after the
        // name and the three address fields.
        String distance = distanceService.calculateDistanceFromCinemaToCurrentLocation(cinema);

        CollapsingToolbarOverlayView overlayView = new CollapsingToolbarOverlayView(context);
        overlayView.setState(
                collapsingToolbarManager.getToolbarTitleTextView().getTextSize(),
                context.getResources().getDimension(R.dimen.toolbar_height),
                cinema.getName(),
                cinema.getAddress1(),
                cinema.getAddress2(),
                cinema.getCity(),
                distance,
                PlayIcon.buildEmptyPlayIcon());
        collapsingToolbarManager.setOverlayView(overlayView);

        collapsingToolbarManager.populateCollapsingToolbarBackgroundImage(backgroundImageUri, R.drawable.background_default, true);
    }

    /**
     * The filmDetailProvider parameter is not read; only the film's id and title are used, along
     * with both image URLs.
     */
    @Override
    public void setupCollapsingToolbarWithFilmAndSessionInfoWithBooking(
            final Film film,
            final FilmDetailProvider filmDetailProvider,
            final ICollapsingToolbarManager collapsingToolbarManager,
            final Booking booking) {
        String backgroundImageUri = cdnUrlFactory
                .createUrlForLandscapeFilmImage(film.getId(), false)
                .setSize(IMAGE_WIDTH, IMAGE_HEIGHT)
                .toString();
        String pinBackgroundImageUri = cdnUrlFactory
                .createUrlForLandscapeFilmImage(film.getId(), true)
                .setSize(IMAGE_WIDTH, IMAGE_HEIGHT)
                .toString();

        setupCollapsingToolbarWithBooking(collapsingToolbarManager, booking, film.getTitle(), backgroundImageUri, pinBackgroundImageUri,
                R.drawable.background_collapsing_toolbar);
    }

    @Override
    public void setupCollapsingToolbarWithCinemaWithBooking(
            Cinema cinema,
            ICollapsingToolbarManager collapsingToolbarManager,
            Booking booking) {

        // A missing cinema or cinema id skips the CDN URL, since there is no id to build it from,
        // and shows an empty title with a null image URI and the default drawable.
        if (cinema == null || cinema.getId() == null) {
            setupCollapsingToolbarWithBooking(collapsingToolbarManager, booking, "", null, R.drawable.background_default);
        } else {
            String backgroundImageUri = cdnUrlFactory
                    .createUrlForLandscapeCinemaImage(cinema.getId())
                    .setSize(IMAGE_WIDTH, IMAGE_HEIGHT)
                    .toString();

            setupCollapsingToolbarWithBooking(collapsingToolbarManager, booking, cinema.getName(), backgroundImageUri,
                    R.drawable.background_default);
        }
    }

    @Override
    public void setupCollapsingToolbarForConcessionWithBooking(ICollapsingToolbarManager collapsingToolbarManager, Booking booking) {
        // An empty URL string is passed, so the concessions drawable is given to the manager as
        // the fallback.
        String pictureUrl = "";
        setupCollapsingToolbarWithBooking(collapsingToolbarManager, booking, stringResources.getString(R.string.concession), pictureUrl, R.drawable.background_concessions);
    }


    /**
     * Convenience overload for callers without a pin image; it forwards null as the pin background
     * URI.
     */
    private void setupCollapsingToolbarWithBooking(
            final ICollapsingToolbarManager collapsingToolBarManager,
            final Booking booking,
            final String title,
            final String backgroundImageUri,
            int fallbackImageId
    ) {
        setupCollapsingToolbarWithBooking(collapsingToolBarManager, booking, title, backgroundImageUri, null, fallbackImageId);
    }

    /**
     * Order of steps: build the booking overlay from the booking and manager, install it, make the
     * title TextView visible, set the same title on both the TextView and the manager, then load
     * the background with showCornerImage false.
     */
    private void setupCollapsingToolbarWithBooking(
            final ICollapsingToolbarManager collapsingToolBarManager,
            final Booking booking,
            final String title,
            final String backgroundImageUri,
            final String pinBackgroundImageUri,
            int fallbackImageId
    ) {
        BookingInfoCollapsingToolbarOverlayView infoOverlayView =
                new BookingInfoCollapsingToolbarOverlayView(collapsingToolBarManager.getContext());
        infoOverlayView.setupView(booking, collapsingToolBarManager);
        collapsingToolBarManager.setOverlayView(infoOverlayView);
        collapsingToolBarManager.setToolbarTitleTextViewVisibility(true);
        collapsingToolBarManager.getToolbarTitleTextView().setText(title);
        collapsingToolBarManager.setTitle(title);
        collapsingToolBarManager.populateCollapsingToolbarBackgroundImage(backgroundImageUri, pinBackgroundImageUri, fallbackImageId, false);
    }

    @Override
    public CollapsingToolbarManager createCollapsingToolbarLayout(
            final ToolbarActivity activity,
            TextView toolbarTitleTextView,
            Bundle savedInstanceState) {

        // getSupportActionBar returns null when the activity has no action bar, so the built-in
        // title is hidden only when one exists.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Get the root view of the activity content
        ViewGroup parentLayout = (ViewGroup) activity.findViewById(android.R.id.content);

        // This is the root view that was declared in the XML layout of this activity
        View rootView = parentLayout.getChildAt(0);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.rootView);
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar);

        CollapsingToolbarManager manager = new CollapsingToolbarManager(activity, savedInstanceState, coordinatorLayout, collapsingToolbarLayout, appBarLayout, toolbarTitleTextView);
        // Every new manager starts in Default scroll mode; fragments can change it later through
        // handleResumeOnFragment.
        manager.setToolbarScrollMode(ToolbarScrollMode.Default);
        return manager;
    }

    @Override
    public boolean handleResumeOnFragment(ICollapsingToolbarManager collapsingToolbarManager, Fragment currentFragment) {
        // A fragment that implements ICollapsingToolbarFragment gets its resume handled by the
        // manager and the method returns true; any other fragment resets the scroll mode to
        // Default and returns false.
        if (currentFragment instanceof ICollapsingToolbarFragment) {
            collapsingToolbarManager.handleOnResume((ICollapsingToolbarFragment) currentFragment);

            return true;
        } else {
            collapsingToolbarManager.setToolbarScrollMode(ToolbarScrollMode.Default);
            return false;
        }
    }

    @Override
    public boolean handlePauseOnFragment(ICollapsingToolbarManager collapsingToolbarManager, Fragment currentFragment) {
        // Mirrors handleResumeOnFragment for pause: non-toolbar fragments also reset the scroll
        // mode to Default.
        if (currentFragment instanceof ICollapsingToolbarFragment) {
            collapsingToolbarManager.handleOnPause((ICollapsingToolbarFragment) currentFragment);

            return true;
        } else {
            collapsingToolbarManager.setToolbarScrollMode(ToolbarScrollMode.Default);
            return false;
        }
    }

    /**
     * 800 by 450 is a 16:9 ratio; every CDN image URL built in this class uses this size.
     */
    private static final int IMAGE_WIDTH = 800;

    private static final int IMAGE_HEIGHT = 450;

    private final IDistanceService distanceService;
    private final ICdnUrlFactory cdnUrlFactory;
    private final IContextProvider contextProvider;
    private final StringResources stringResources;
}
