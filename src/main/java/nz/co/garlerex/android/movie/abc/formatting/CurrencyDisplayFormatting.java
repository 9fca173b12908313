/*
 * Formats amounts in cents as currency text, using a cinema's currency code when that cinema can
 * be found and the formatter's default otherwise. Each constructor chains into the three-argument
 * one, which builds the CurrencyFormatter from an optional symbol override and the configured
 * symbol. The injected constructor takes the symbol from PaymentSettings and the cinema service
 * from CinemaServiceInstance.
 */
package nz.co.garlerex.android.movie.abc.formatting;

import com.google.inject.Inject;

import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.CinemaServiceInstance;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.models.Cinema;

import unnamed.CurrencyFormatter;

public class CurrencyDisplayFormatting {
    private final CurrencyFormatter mCurrencyFormatting;
    private final CinemaService mCinemaService;

    @Inject
    public CurrencyDisplayFormatting(PaymentSettings paymentSettings) {
        this(paymentSettings, null);
    }

    public CurrencyDisplayFormatting(PaymentSettings paymentSettings, String currencySymbolOverride) {
        this(currencySymbolOverride, paymentSettings.getCurrencySymbol(), CinemaServiceInstance.get());
    }

    public CurrencyDisplayFormatting(String currencySymbolOverride, String currencySymbol, CinemaService cinemaService) {
        mCurrencyFormatting = new CurrencyFormatter(currencySymbolOverride, currencySymbol);
        mCinemaService = cinemaService;
    }

    public CurrencyDisplayFormatting(String currencySymbol) {
        this(null, currencySymbol, CinemaServiceInstance.get());
    }

    public String formatCurrency(String cinemaId, long amountInCents) {
        // A null cinemaId skips the lookup. If the service finds no cinema, the single-argument
        // format is used, so the default currency applies.
        Cinema cinema = cinemaId == null ? null : mCinemaService.getCinemaForId(cinemaId);
        return (cinema == null) ?
                mCurrencyFormatting.formatCurrency(amountInCents) :
                mCurrencyFormatting.formatCurrency(amountInCents, cinema.getCurrencyCode());
    }
}
