/*
 * Configures Guice so the rest of the app can inject interfaces instead of concrete classes. Most
 * bindings map an interface to one implementation in singleton scope. Objects that already exist
 * are bound or provided directly: the current application, a resource adapter over its resources,
 * the task queue and the service factory instances. The @Provides methods run at each injection,
 * so the Activity binding follows whichever MainActivity the navigation controller holds at that
 * moment.
 */
package nz.co.garlerex.android.movie.abc.feature.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.LocationService;
import nz.co.garlerex.android.movie.abc.VistaActivityLifeCycleCallbacks;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.androidpay.TextViewError;
import nz.co.garlerex.android.movie.abc.androidpay.TextViewErrorImpl;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.appservice.IKeyboardService;
import nz.co.garlerex.android.movie.abc.appservice.KeyboardService;
import nz.co.garlerex.android.movie.abc.appservice.LocationServiceImpl;
import nz.co.garlerex.android.movie.abc.appservice.ServiceFactory;
import nz.co.garlerex.android.movie.abc.appservice.ServiceTaskQueue;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.appservice.TrackingServiceImpl;
import nz.co.garlerex.android.movie.abc.comparators.ComparatorFactory;
import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.BusWrapper;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.feature.title.TitleManager;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;
import nz.co.garlerex.android.movie.abc.models.OrderStatePricing;
import nz.co.garlerex.android.movie.abc.service.MobileApiImpl;
import nz.co.garlerex.android.movie.abc.service.odata.ODataApi;
import nz.co.garlerex.android.movie.abc.service.odata.ODataApiImpl;
import nz.co.garlerex.android.movie.abc.service.restdata.IRestDataApi;
import nz.co.garlerex.android.movie.abc.service.restdata.RestDataApiImpl;
import nz.co.garlerex.android.movie.abc.service.restloyalty.IRestLoyaltyApi;
import nz.co.garlerex.android.movie.abc.service.restloyalty.RestLoyaltyApiImpl;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.ServiceTaskManager;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApi;

public class ApplicationModule extends AbstractModule {

    @Override
    protected void configure() {
        // Singleton scope gives every injection point the same bus and the same navigation
        // controller, so state such as the registered MainActivity is shared across the app.
        bind(BusInterface.class).to(BusWrapper.class).in(Singleton.class);
        bind(INavigationController.class).to(NavigationController.class).in(Singleton.class);
        // The application object is fetched once while configure runs, so
        // VistaApplication.getCurrent() must already return it before the injector is created. The
        // same object serves as both Context and ContextWrapper.
        bind(Context.class).toInstance(VistaApplication.getCurrent());
        bind(ContextWrapper.class).toInstance(VistaApplication.getCurrent());

        // One ResourceProvider built from the application's resources backs both StringResources
        // and ColorResources, so both interfaces inject the same instance.
        ResourceProvider resourceProvider = new ResourceProvider(VistaApplication.getCurrent().getResources());
        bind(StringResources.class).toInstance(resourceProvider);
        bind(ColorResources.class).toInstance(resourceProvider);

        bind(OrderPricing.class).to(OrderStatePricing.class).in(Singleton.class);

        bind(LocationService.class).to(LocationServiceImpl.class).in(Singleton.class);
        bind(TextViewError.class).to(TextViewErrorImpl.class).in(Singleton.class);
        bind(IKeyboardService.class).to(KeyboardService.class).in(Singleton.class);

        bind(IServiceTaskManager.class).to(ServiceTaskManager.class).in(Singleton.class);
        bind(ODataApi.class).to(ODataApiImpl.class).in(Singleton.class);
        bind(MobileApi.class).to(MobileApiImpl.class).in(Singleton.class);
        bind(IRestDataApi.class).to(RestDataApiImpl.class).in(Singleton.class);

        bind(IComparatorFactory.class).to(ComparatorFactory.class).in(Singleton.class);

        bind(IRestLoyaltyApi.class).to(RestLoyaltyApiImpl.class).in(Singleton.class);

        // asEagerSingleton creates the tracking service when the injector is built rather than on
        // first injection.
        bind(TrackingService.class).to(TrackingServiceImpl.class).asEagerSingleton();
        // Binds the queue's existing static instance, so injected and static access reach the same
        // object.
        bind(ServiceTaskQueue.class).toInstance(ServiceTaskQueue.getInstance());

        // Unscoped, so each injection of the callbacks type builds a new
        // VistaActivityLifeCycleCallbacks.
        bind(Application.ActivityLifecycleCallbacks.class).to(VistaActivityLifeCycleCallbacks.class);

        bind(ITitleManager.class).to(TitleManager.class).in(Singleton.class);
    }

    @Provides
    ServiceFactory provideServiceFactory() {
        // The provider is unscoped, yet each call returns the one static INSTANCE.
        return ServiceFactory.INSTANCE;
    }

    @Provides
    VistaApplication provideVistaApplication() {
        return VistaApplication.getCurrent();
    }

    @Provides
    Activity provideMainActivity(INavigationController navigationController) {
        // Resolved at each injection from whatever MainActivity is registered on the navigation
        // controller at that moment.
        return navigationController.getMainActivity();
    }

    @Provides
    IContextProvider provideMainActivity() {
        // Overloads the method above by parameter list and supplies the current application as the
        // IContextProvider, which the navigation controller queries for the current activity
        // context.
        return VistaApplication.getCurrent();
    }
}
