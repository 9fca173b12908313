/*
 * Declares the sharing actions for sessions: sharing a film by id, sharing a booking with its
 * session, building booking text for email, and sharing a movie invitation from either a film row
 * or a cinema row.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.sharing;

import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models.CinemaRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Session;

public interface ISharingService {
    void shareFilm(String filmId);
    void shareBooking(final Booking booking, final Session session);
    String getBookingDetailsTextForEmail(final Booking booking, final Session session);
    void shareInvitationToMovie(FilmRowModel filmRowModel, int attrSessionModelId);
    void shareInvitationToMovie(CinemaRowModel cinemaRowModel, int attrSessionModelId);
}
