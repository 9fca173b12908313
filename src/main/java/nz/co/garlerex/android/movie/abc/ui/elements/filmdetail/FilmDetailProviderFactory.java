/*
 * Chooses the film detail text provider for a view from the type carried in a
 * DetailProviderArguments. Each injected provider is held once and the same instance is returned
 * on every call. The booking info provider is different: it is built new on each call from the
 * booking and currency formatting in its arguments, together with the context provider and string
 * resources held here. Asking for the booking info type with plain arguments throws instead of
 * returning a provider.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;

import com.google.inject.Inject;

public class FilmDetailProviderFactory {
    /**
     * These injected providers are handed out as they are, so any state they hold is shared by
     * every caller that gets them from this factory.
     */
    private final BigImagesSessionDetailProvider bigImagesSessionDetailProvider;
    private final CinemaDetailProvider           cinemaDetailProvider;
    private final DateDetailProvider             dateDetailProvider;
    private final GenreDetailProvider            genreDetailProvider;
    private final SessionTimeDetailProvider      sessionTimeDetailProvider;
    private final SynopsisDetailProvider         synopsisDetailProvider;
    private final DefaultDetailProvider          defaultDetailProvider;
    private final IContextProvider               contextProvider;
    private final StringResources                stringResources;

    @Inject
    public FilmDetailProviderFactory(BigImagesSessionDetailProvider bigImagesSessionDetailProvider,
                                     CinemaDetailProvider cinemaDetailProvider,
                                     DateDetailProvider dateDetailProvider,
                                     GenreDetailProvider genreDetailProvider,
                                     SessionTimeDetailProvider sessionTimeDetailProvider,
                                     SynopsisDetailProvider synopsisDetailProvider,
                                     DefaultDetailProvider defaultDetailProvider,
                                     IContextProvider contextProvider,
                                     StringResources stringResources) {
        this.bigImagesSessionDetailProvider = bigImagesSessionDetailProvider;
        this.cinemaDetailProvider = cinemaDetailProvider;
        this.dateDetailProvider = dateDetailProvider;
        this.genreDetailProvider = genreDetailProvider;
        this.sessionTimeDetailProvider = sessionTimeDetailProvider;
        this.synopsisDetailProvider = synopsisDetailProvider;
        this.defaultDetailProvider = defaultDetailProvider;
        this.contextProvider = contextProvider;
        this.stringResources = stringResources;
    }

    /**
     * Returns a stored provider for every type except BookingInfoDetailProvider, which gets a new
     * instance on each call.
     */
    public FilmDetailProvider getFilmDetailProvider(DetailProviderArguments detailProviderArguments) {

        // Switching on an enum dereferences it, so a null filmDetailProviderType throws a
        // NullPointerException here rather than falling to the default branch.
        switch (detailProviderArguments.filmDetailProviderType) {
            case BigImagesSessionDetailProvider:
                return bigImagesSessionDetailProvider;
            case BookingInfoDetailProvider:
                // Only the BookingInfoDetailProviderArguments subclass carries the booking and
                // currency formatting this provider needs. Base arguments with this type skip the
                // branch and reach the throw below.
                if (detailProviderArguments instanceof BookingInfoDetailProviderArguments) {
                    BookingInfoDetailProviderArguments bookingInfoProviderArgs = (BookingInfoDetailProviderArguments) detailProviderArguments;
                    return new BookingInfoDetailProvider(bookingInfoProviderArgs.Booking, contextProvider, bookingInfoProviderArgs.CurrencyDisplayFormatting, stringResources);
                }
                throw new IllegalStateException("Must use BookingInfoDetailProviderArguments to get instance of BookingInfoDetailProvider");
            case CinemaDetailProvider:
                return cinemaDetailProvider;
            case DateDetailProvider:
                return dateDetailProvider;
            case GenreDetailProvider:
                return genreDetailProvider;
            case SessionTimeDetailProvider:
                return sessionTimeDetailProvider;
            case SynopsisDetailProvider:
                return synopsisDetailProvider;
            // Reached by DefaultDetailProvider, which has no case of its own, and by any constant
            // that is added later without a case.
            default:
                return defaultDetailProvider;
        }
    }

    /**
     * Each constant except DefaultDetailProvider has its own case in getFilmDetailProvider. Adding
     * a constant without a case makes that type quietly return the default provider.
     */
    public enum FilmDetailProviderType {
        BigImagesSessionDetailProvider,
        BookingInfoDetailProvider,
        CinemaDetailProvider,
        DateDetailProvider,
        DefaultDetailProvider,
        GenreDetailProvider,
        SessionTimeDetailProvider,
        SynopsisDetailProvider,
    }
}
