/*
 * Carries a booking and a currency formatter and tags itself with the BookingInfoDetailProvider
 * type. These are the inputs the provider needs for its ticket and fee text.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Booking;

public class BookingInfoDetailProviderArguments extends DetailProviderArguments {

    public Booking Booking;
    public CurrencyDisplayFormatting CurrencyDisplayFormatting;


    public BookingInfoDetailProviderArguments(Booking mBooking, CurrencyDisplayFormatting currencyDisplayFormatting) {
        super(FilmDetailProviderFactory.FilmDetailProviderType.BookingInfoDetailProvider);

        Booking = mBooking;
        CurrencyDisplayFormatting = currencyDisplayFormatting;
    }
}
