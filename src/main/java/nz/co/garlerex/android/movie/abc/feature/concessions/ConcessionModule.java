/*
 * Guice module for the concessions feature. Three shared helpers are bound as singletons, so every
 * injection point gets the same instance. The view-model interfaces are bound to their
 * implementations with no scope, so each injection builds a new object.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem.AlternateConcessionViewModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem.IAlternateConcessionViewModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionDeliveryModeContract;
import nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionDeliveryModeSelectionViewModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.modifier.IModifierConcessionViewModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.modifier.ModifierConcessionViewModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.normal.INormalConcessionViewModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.normal.NormalConcessionViewModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.packageitem.IPackageConcessionViewModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.packageitem.PackageConcessionViewModel;
import nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingItemContract;
import nz.co.garlerex.android.movie.abc.feature.purchaselist.BookingItemViewModel;

public class ConcessionModule extends AbstractModule {

    @Override
    protected void configure() {
        // In singleton scope the radio-button selection state is shared by every class that
        // injects it from this injector.
        bind(RadioButtonSelectionManager.class).to(RadioButtonSelectionManagerImpl.class).in(Singleton.class);
        bind(ConcessionPackageStringFormatter.class).in(Singleton.class);
        // Bound to itself as a singleton, so one selected-concessions instance is held and shared
        // for the injector's lifetime.
        bind(SelectedConcessions.class).in(Singleton.class);

        // Implementation contracts provide the ViewModel used to bind data
        bind(BookingItemContract.ViewModel.class).to(BookingItemViewModel.class);
        // Like the booking-item binding above, this carries no scope, so each injection creates a
        // separate view model.
        bind(ConcessionDeliveryModeContract.ViewModel.class).to(ConcessionDeliveryModeSelectionViewModel.class);
        // The item pop-up's components (ViewModelUtils.findOrInjectViewModel), one per item type.
        bind(INormalConcessionViewModel.class).to(NormalConcessionViewModel.class);
        // Each item-type view model is unscoped, so every lookup yields a fresh instance rather
        // than one left over from an earlier popup.
        bind(IPackageConcessionViewModel.class).to(PackageConcessionViewModel.class);
        bind(IModifierConcessionViewModel.class).to(ModifierConcessionViewModel.class);
        bind(IAlternateConcessionViewModel.class).to(AlternateConcessionViewModel.class);
    }
}
