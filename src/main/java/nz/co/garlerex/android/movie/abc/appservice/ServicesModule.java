/*
 * Guice configuration that maps each service interface the app injects to its implementation
 * class. Every binding is in Singleton scope, so an injector built from this module hands out one
 * shared instance per binding. Classes ask only for the interface, so swapping an implementation
 * means changing only its line here.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.analytics.IAnalyticsService;
import nz.co.garlerex.android.movie.abc.analytics.MixpanelAnalytics;
import nz.co.garlerex.android.movie.abc.db.loyalty.MemberActivityStorage;
import nz.co.garlerex.android.movie.abc.db.loyalty.SharedPreferencesMemberActivityStorage;
import nz.co.garlerex.android.movie.abc.service.MappingService;
import nz.co.garlerex.android.movie.abc.service.MappingServiceImpl;
import nz.co.garlerex.android.movie.abc.service.cdn.CdnPathFormatter;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.service.restticketing.IRestTicketingApi;
import nz.co.garlerex.android.movie.abc.service.restticketing.RestTicketingApiImpl;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyLoyaltyCardStorageService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IWindowTouchEnableService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyLoyaltyCardStorageService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.WindowTouchEnableService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.ITicketValidationService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketValidationService;
import nz.co.garlerex.android.movie.abc.utils.TimeoutFactory;

public class ServicesModule extends AbstractModule {
    /**
     * Guice calls this while building an injector that includes the module. Binding the same type
     * twice here would make injector creation fail.
     */
    @Override
    protected void configure() {

        // InAppMessageService

        bind(InAppMessageService.class).to(InAppMessageServiceImpl.class)
                .in(Singleton.class);

        // When the injector used by ServiceFactory includes this module, its createCinemaService
        // and createFilmService return these shared instances.
        bind(CinemaService.class).to(DefaultCinemaService.class).in(Singleton.class);
        bind(FilmService.class).to(DefaultFilmService.class).in(Singleton.class);

        bind(BookingService.class).to(BookingServiceImpl.class).in(Singleton.class);

        // Untargeted binding: StorageService is itself the implementation. Guice builds it through
        // its injectable constructor and keeps one instance.
        bind(StorageService.class).in(Singleton.class);

        bind(MappingService.class).to(MappingServiceImpl.class).in(Singleton.class);

        bind(MemberActivityStorage.class).to(SharedPreferencesMemberActivityStorage.class).in(Singleton.class);

        bind(SessionService.class).to(SessionServiceImpl.class).in(Singleton.class);

        bind(AttributeService.class).to(AttributeServiceImpl.class).in(Singleton.class);

        bind(ICinemaFilteringService.class).to(CinemaFilteringServiceImpl.class).in(Singleton.class);

        // PromiseManager has one instance per injector, so every class injected with it shares the
        // same object.
        bind(PromiseManager.class).to(PromiseManagerImpl.class).in(Singleton.class);

        bind(TimeoutFactory.class).in(Singleton.class);

        bind(FeeService.class).to(FeeServiceImpl.class).in(Singleton.class);

        bind(PhoneCallService.class).to(PhoneCallServiceImpl.class).in(Singleton.class);

        bind(MapService.class).to(MapServiceImpl.class).in(Singleton.class);

        // The self-binding makes DefaultLoyaltyService a singleton in its own right. The three
        // links below resolve through it, so LoyaltyService, IAnonymousMemberService and
        // IUserSessionService all return that one object, and state set through one interface is
        // visible through the others.
        bind(DefaultLoyaltyService.class).in(Singleton.class);
        bind(LoyaltyService.class).to(DefaultLoyaltyService.class).in(Singleton.class);
        bind(IAnonymousMemberService.class).to(DefaultLoyaltyService.class).in(Singleton.class);
        bind(IUserSessionService.class).to(DefaultLoyaltyService.class).in(Singleton.class);

        bind(IVoucherService.class).to(VoucherServiceImpl.class).in(Singleton.class);
        bind(ITicketingService.class).to(TicketingServiceImpl.class).in(Singleton.class);
        bind(IRestTicketingApi.class).to(RestTicketingApiImpl.class).in(Singleton.class);

        bind(IThirdPartyService.class).to(ThirdPartyService.class).in(Singleton.class);
        bind(ITicketValidationService.class).to(TicketValidationService.class).in(Singleton.class);
        bind(IWindowTouchEnableService.class).to(WindowTouchEnableService.class).in(Singleton.class);
        bind(IBusinessCalendar.class).to(BusinessCalendar.class).in(Singleton.class);

        bind(IDateFormatProvider.class).to(DateFormatProvider.class).in(Singleton.class);
        bind(ICdnUrlFactory.class).to(CdnPathFormatter.class).in(Singleton.class);

        bind(IDistanceService.class).to(DistanceService.class).in(Singleton.class);
        bind(IAdvanceSalesService.class).to(AdvanceSalesService.class).in(Singleton.class);

        // Every class that takes IClock shares one Clock instance. Replacing this single binding,
        // for instance in an overriding test module, changes the time source for all of them.
        bind(IClock.class).to(Clock.class).in(Singleton.class);

        bind(IBookingCollectionService.class).to(BookingCollectionService.class).in(Singleton.class);
        // The four booking-related interfaces are bound to separate implementation classes, each
        // with its own singleton.
        bind(IBookingManipulationService.class).to(BookingManipulationService.class).in(Singleton.class);
        bind(ISeatService.class).to(SeatService.class).in(Singleton.class);
        bind(IBookingTransformationService.class).to(BookingTransformationService.class).in(Singleton.class);

        bind(IThirdPartyLoyaltyCardStorageService.class).to(ThirdPartyLoyaltyCardStorageService.class).in(Singleton.class);

        // Analytics calls made through IAnalyticsService go to MixpanelAnalytics. No other
        // analytics implementation is bound in this module.
        bind(IAnalyticsService.class).to(MixpanelAnalytics.class).in(Singleton.class);
        bind(INotificationInfoCollectionService.class).to(NotificationInfoCollectionService.class).in(Singleton.class);

        bind(IErrorFactory.class).to(ErrorFactory.class).in(Singleton.class);
    }
}
