package nz.co.garlerex.android.movie.abc.service;

import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.WalletCard;
import nz.co.garlerex.android.movie.mobileApi.models.BookingEntity;
import nz.co.garlerex.android.movie.mobileApi.models.MobileCinema;

import unnamed.CardWalletDetails;

/**
 * Turns server and stored models into the app's models.
 */
public interface MappingService {

    Film mapFilm(nz.co.garlerex.android.movie.mobileApi.models.Film film);

    Session mapSession(nz.co.garlerex.android.movie.mobileApi.models.Session session);

    Booking mapBooking(BookingEntity bookingEntity);

    Cinema mapCinema(MobileCinema cinema);

    Cinema mapCinema(nz.co.garlerex.android.movie.abc.models.persistent.Cinema cinema);

    WalletCard mapWalletCard(CardWalletDetails cardWalletDetails);
}
