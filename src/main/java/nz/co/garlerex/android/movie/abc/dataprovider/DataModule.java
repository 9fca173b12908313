/*
 * Guice module that wires the app's shared networking, database, data holders and order-state
 * services into one injector. The constructor fetches the ORMLite database helper and builds a
 * single DataProvider, so those objects exist before configure runs. configure then binds the
 * Volley objects taken from the current application, the helper, and each data holder pulled from
 * that one provider as fixed instances. The remaining interfaces are mapped to implementations
 * that Guice constructs, most of them in singleton scope. The current application is read both
 * when the module is built and when configure runs.
 */
package nz.co.garlerex.android.movie.abc.dataprovider;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import nz.co.garlerex.android.movie.abc.DESEncryption;
import nz.co.garlerex.android.movie.abc.Encryption;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.AdvertisingData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.AttributeData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.BasketManager;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CardWalletData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.ClubData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.ConcessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CustomerRatingTypeData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.GenreData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IBasketManager;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateWriter;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderStateAdapter;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderStateService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PersonData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SiteGroupData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.TicketData;
import nz.co.garlerex.android.movie.abc.db.BookingStorage;
import nz.co.garlerex.android.movie.abc.db.BookingStorageImpl;
import nz.co.garlerex.android.movie.abc.db.VistaDbHelper;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.db.loyalty.SharedPreferencesLoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.db.messages.InAppMessageStorage;
import nz.co.garlerex.android.movie.abc.db.messages.InAppMessageStorageImpl;
import nz.co.garlerex.android.movie.abc.service.volley.VolleyProvider;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyTicketStorage;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyTicketStorageSharedPreferences;
import nz.co.garlerex.android.movie.abc.utils.IVistaDataHelper;
import nz.co.garlerex.android.movie.abc.utils.VistaDataHelper;

public class DataModule extends AbstractModule{

    /**
     * Obtained once through OpenHelperManager and bound as an instance, so every injection of
     * VistaDbHelper receives this same helper.
     */
    private final VistaDbHelper mDbHelper;
    /**
     * One provider backs all the data-holder bindings below and is also bound itself. Injecting
     * CinemaData directly and calling getCinemaData() on an injected DataProvider therefore reach
     * the same object.
     */
    private final DataProvider mDataProvider;

    public DataModule() {
        mDbHelper = OpenHelperManager.getHelper(VistaApplication.getCurrent().getApplicationContext(), VistaDbHelper.class);
        mDataProvider = new DataProvider();
    }

    @Override
    protected void configure() {

        // Each of these three instances is read from the application's VolleyProvider at configure
        // time, so the queue and image loader are the provider's own objects.
        bind(VolleyProvider.class).toInstance(VistaApplication.getCurrent().getVolleyProvider());
        bind(RequestQueue.class).toInstance(VistaApplication.getCurrent().getVolleyProvider().getRequestQueue());
        bind(ImageLoader.class).toInstance(VistaApplication.getCurrent().getVolleyProvider().getImageLoader());

        bind(VistaDbHelper.class).toInstance(mDbHelper);

        bind(SessionData.class).toInstance(mDataProvider.getSessionData());
        bind(AdvertisingData.class).toInstance(mDataProvider.getAdvertisingData());
        bind(AttributeData.class).toInstance(mDataProvider.getAttributeData());
        bind(CardWalletData.class).toInstance(mDataProvider.getCardWalletData());
        bind(CinemaData.class).toInstance(mDataProvider.getCinemaData());
        bind(FilmData.class).toInstance(mDataProvider.getFilmData());
        bind(GenreData.class).toInstance(mDataProvider.getGenreData());
        // Unlike its neighbours, this is not taken from DataProvider; Guice builds
        // OrderStateService once per injector.
        bind(IOrderStateService.class).to(OrderStateService.class).in(Singleton.class);
        bind(PersonData.class).toInstance(mDataProvider.getPersonData());
        bind(SeatingData.class).toInstance(mDataProvider.getSeatingData());
        bind(SiteGroupData.class).toInstance(mDataProvider.getSiteGroupData());
        bind(TicketData.class).toInstance(mDataProvider.getTicketData());
        bind(ClubData.class).toInstance(mDataProvider.getClubData());
        bind(PreferenceData.class).toInstance(mDataProvider.getPreferenceData());
        bind(ConcessionData.class).toInstance(mDataProvider.getConcessionData());
        bind(CustomerRatingTypeData.class).toInstance(mDataProvider.getCustomerRatingTypeData());
        bind(DataProvider.class).toInstance(mDataProvider);

        // FilterData is built by Guice rather than DataProvider, one per injector.
        bind(FilterData.class).in(Singleton.class);

        bind(Encryption.class).to(DESEncryption.class).in(Singleton.class);

        bind(LoyaltyMemberStorage.class).to(SharedPreferencesLoyaltyMemberStorage.class).in(Singleton.class);

        // The singleton scope here also covers the UserSessionProvider link below, because that
        // link resolves through this binding.
        bind(OrderState.class).in(Singleton.class);

        bind(IBasketManager.class).to(BasketManager.class).in(Singleton.class);

        // No scope is set, but the target OrderState is bound as a singleton above. Session
        // lookups and resets therefore act on the same OrderState everyone else injects.
        bind(UserSessionProvider.class).to(OrderState.class);

        // Binding the class itself as a singleton makes the three interface links below resolve to
        // one shared adapter. Without it, each scoped interface binding would hold its own adapter
        // instance, and readers and writers would stop seeing the same state.
        bind(OrderStateAdapter.class).in(Singleton.class);
        bind(IOrderStateReader.class).to(OrderStateAdapter.class).in(Singleton.class);
        bind(IOrderStateWriter.class).to(OrderStateAdapter.class).in(Singleton.class);
        bind(IOrderState.class).to(OrderStateAdapter.class).in(Singleton.class);

        // Left unscoped here, unlike the storage bindings that follow.
        bind(IVistaDataHelper.class).to(VistaDataHelper.class);

        bind(InAppMessageStorage.class).to(InAppMessageStorageImpl.class).in(Singleton.class);
        bind(BookingStorage.class).to(BookingStorageImpl.class).in(Singleton.class);

        bind(IThirdPartyTicketStorage.class).to(ThirdPartyTicketStorageSharedPreferences.class).in(Singleton.class);

    }
}
