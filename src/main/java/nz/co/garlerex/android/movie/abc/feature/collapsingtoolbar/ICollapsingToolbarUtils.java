/*
 * Declares the collapsing toolbar setup operations that screens call: one method per kind of
 * header content (film, film with session detail, cinema, concession), booking variants of the
 * last three, creation of a manager for a ToolbarActivity, and forwarding of fragment resume and
 * pause events.
 */
package nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProvider;

import nz.co.garlerex.android.movie.abc.purchaseflow.ToolbarActivity;

public interface ICollapsingToolbarUtils {
    void setupCollapsingToolbarWithFilm(Film film, ICollapsingToolbarManager collapsingToolbarManager);

    void setupCollapsingToolbarForConcession(ICollapsingToolbarManager collapsingToolbarManager);

    void setupCollapsingToolbarWithCinema(Cinema cinema, ICollapsingToolbarManager collapsingToolbarManager);

    /**
     * The boolean result tells the caller whether the fragment was handled as a collapsing-toolbar
     * fragment; the pause method below follows the same rule.
     */
    boolean handleResumeOnFragment(ICollapsingToolbarManager collapsingToolbarManager, Fragment currentFragment);

    boolean handlePauseOnFragment(ICollapsingToolbarManager collapsingToolbarManager, Fragment currentFragment);

    /**
     * Returns the concrete CollapsingToolbarManager type rather than the ICollapsingToolbarManager
     * interface.
     */
    CollapsingToolbarManager createCollapsingToolbarLayout(ToolbarActivity activity, TextView toolbarTitleTextView, Bundle savedInstanceState);

    void setupCollapsingToolbarWithFilmAndSessionInfo(Film film, FilmDetailProvider filmDetailProvider, ICollapsingToolbarManager collapsingToolbarManager);

    void setupCollapsingToolbarWithFilmAndSessionInfoWithBooking(Film film, FilmDetailProvider filmDetailProvider, ICollapsingToolbarManager collapsingToolbarManager, Booking booking);

    void setupCollapsingToolbarWithCinemaWithBooking(Cinema cinema, ICollapsingToolbarManager collapsingToolbarManager, Booking booking);

    void setupCollapsingToolbarForConcessionWithBooking(ICollapsingToolbarManager collapsingToolbarManager, Booking booking);
}
