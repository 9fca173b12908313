package nz.co.garlerex.android.movie.abc.db.booking;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

/**
 * Guice module for the Smudge to ABC booking migration code.
 */
public class MigrationModule extends AbstractModule {
    @Override
    protected void configure() {
        // Singleton, so the preferences that convertSmudgeBookings sets are still there when
        // deleteSmudgeBookings uses the same instance.
        bind(BookingConverter.class).in(Singleton.class);
        bind(BookingMigrator.class).in(Singleton.class);
    }
}
