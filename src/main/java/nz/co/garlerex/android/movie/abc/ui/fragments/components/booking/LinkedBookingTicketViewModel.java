/*
 * Builds the display values for a linked booking card from one booking: the film title, a subtitle
 * of cinema name, short showtime and short show date, and two landscape film image URLs. All
 * values are computed once, in the constructor. A click opens that booking's details for the
 * session.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.content.Context;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IDateFormatProvider;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;

public class LinkedBookingTicketViewModel extends LinkedBookingViewModel {

    private String title;
    private String subTitle;
    private String bookingId;
    private INavigationController navigationController;
    private Session session;

    public LinkedBookingTicketViewModel(Context context, Booking booking, IDateFormatProvider dateFormatProvider,
                                        ICdnUrlFactory urlFactory, INavigationController navigationController) {

        // The session taken here supplies the title, subtitle, images and the session id used on
        // click, so the booking must yield a non-null session.
        this.session = booking.getSession(null);
        this.title = session.getFilm().getTitle();
        // The parts are joined with a comma and a space, for example the cinema name, then
        // shortTime, then shortDate of the same showtime.
        this.subTitle = session.getCinema().getName() + ", " + dateFormatProvider.shortTime(session.getShowtime()) + ", " + dateFormatProvider.shortDate(session.getShowtime());
        this.bookingId = booking.vistaBookingId;

        this.imageUrl.set(
            urlFactory.createUrlForLandscapeFilmImage(session.getFilm().getId(), false)
                .setSize((int) context.getResources().getDimension(R.dimen.film_image_width_landscape),
                    (int) context.getResources().getDimension(R.dimen.film_image_width_landscape)).toString());

        // Built like imageUrl but with the flag set to true, which gives a second URL for the
        // fallback field.
        this.fallbackImageUrl.set(
            urlFactory.createUrlForLandscapeFilmImage(session.getFilm().getId(), true)
                .setSize((int) context.getResources().getDimension(R.dimen.film_image_width_landscape),
                    (int) context.getResources().getDimension(R.dimen.film_image_width_landscape)).toString());

        this.navigationController = navigationController;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subTitle;
    }

    @Override
    public void onClicked() {
        navigationController.showBookingDetails(bookingId, session.getSessionId(), false);
    }
}
