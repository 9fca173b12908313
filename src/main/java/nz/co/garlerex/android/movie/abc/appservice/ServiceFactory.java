/*
 * Returns service, storage and cache objects by asking a Guice injector for them, so callers get
 * whatever the injector's bindings provide, such as one shared instance where a type is bound as a
 * singleton. Only createCinemaService reads the injector stored by setInjector. Every other method
 * asks Injection.getInjector(), so the two injectors can differ.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.google.inject.Injector;

import nz.co.garlerex.android.movie.abc.cache.CacheProvider;
import nz.co.garlerex.android.movie.abc.db.booking.BookingMigrator;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

/**
 * Utility factory that can create services.
 */
@Deprecated
public class ServiceFactory {

    /**
     * Public, mutable and created at class load. The private constructor means no other instance
     * is made here, though the field itself can be reassigned.
     */
    public static ServiceFactory INSTANCE = new ServiceFactory();

    private static Injector sInjector;

    private ServiceFactory() {}

    public static void setInjector(Injector injector) {
        sInjector = injector;
    }

    public CinemaService createCinemaService() {
            // Throws NullPointerException if setInjector has not been called first.
            return sInjector.getInstance(CinemaService.class);
    }

    public FilmService createFilmService() {
        return Injection.getInjector().getInstance(FilmService.class);
    }

    public BookingService createBookingService() {
        return Injection.getInjector().getInstance(BookingService.class);
    }

    public StorageService createStorageService() {
        return Injection.getInjector().getInstance(StorageService.class);
    }

    public CacheProvider getCacheProvider() {
        return Injection.getInjector().getInstance(CacheProvider.class);
    }

    public LoyaltyMemberStorage getMemberStorage() {return Injection.getInjector().getInstance(LoyaltyMemberStorage.class);}

    public LoyaltyService createLoyaltyService() {
        return Injection.getInjector().getInstance(LoyaltyService.class);
    }

    public BookingMigrator createBookingMigrator() {
        return Injection.getInjector().getInstance(BookingMigrator.class);
    }

    public SessionService createSessionService() {
        return Injection.getInjector().getInstance(SessionService.class);
    }
}
