/*
 * Binds the purchase flow's interfaces for Guice. The state machine is one shared instance
 * reachable through two interfaces. The configuration factory, transition factory and analytics
 * helper are single instances too. The flow view model and the screen view models are created
 * afresh on every injection.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.analytics.IPurchaseFlowAnalyticsHelper;
import nz.co.garlerex.android.movie.abc.analytics.PurchaseFlowAnalyticsHelper;
import nz.co.garlerex.android.movie.abc.feature.ColorProviderViewModel;
import nz.co.garlerex.android.movie.abc.feature.IColorProviderViewModel;
import nz.co.garlerex.android.movie.abc.feature.messages.IInAppMessageViewModel;
import nz.co.garlerex.android.movie.abc.feature.messages.InAppMessageViewModel;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachine;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachineActions;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachineConfigurationFactory;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineConfigurationFactory;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineImpl;
import nz.co.garlerex.android.movie.abc.statemachine.TransitionFactory;
import nz.co.garlerex.android.movie.abc.statemachine.TransitionFactoryImpl;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.films.ComingSoonFilmListViewModel;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.films.IComingSoonFilmListViewModel;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.films.INowShowingFilmListViewModel;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.films.NowShowingFilmListViewModel;

/**
 * The purchase flow: one state machine for the app, reached both as IStateMachine (the flow host
 * and the screens that read its state) and as IStateMachineActions (the screens that move it on).
 */
public class PurchaseFlowModule extends AbstractModule {

    @Override
    protected void configure() {
        // Scoping the concrete class, not each interface, is what makes both interface bindings
        // below resolve to the same machine: a linked binding goes through StateMachineImpl's own
        // binding and its singleton scope. Without this line each interface would get its own
        // unscoped instance, and actions sent through one would never reach the state read through
        // the other.
        bind(StateMachineImpl.class).in(Singleton.class);
        bind(IStateMachine.class).to(StateMachineImpl.class);
        bind(IStateMachineActions.class).to(StateMachineImpl.class);
        // The singleton scope sits on the interface binding itself, so every user shares one
        // factory.
        bind(IStateMachineConfigurationFactory.class).to(StateMachineConfigurationFactory.class).in(Singleton.class);
        bind(TransitionFactory.class).to(TransitionFactoryImpl.class).in(Singleton.class);

        // Not scoped: each flow activity drives the machine through its own view model.
        bind(IPurchaseFlowViewModel.class).to(PurchaseFlowViewModel.class);
        bind(IPurchaseFlowAnalyticsHelper.class).to(PurchaseFlowAnalyticsHelper.class).in(Singleton.class);
        // The film list tabs keep their view models in the fragments (ViewModelUtils).
        bind(INowShowingFilmListViewModel.class).to(NowShowingFilmListViewModel.class);
        bind(IComingSoonFilmListViewModel.class).to(ComingSoonFilmListViewModel.class);
        // These are unscoped as well, so every injection point gets its own instance.
        bind(IColorProviderViewModel.class).to(ColorProviderViewModel.class);
        bind(IInAppMessageViewModel.class).to(InAppMessageViewModel.class);
    }
}
