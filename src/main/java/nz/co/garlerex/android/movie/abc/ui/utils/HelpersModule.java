/*
 * Guice module that binds the film categorizer, rotation manager, film detail provider factory,
 * barcode scanner and foreground helper as singletons. Each injector therefore shares one instance
 * of each. Only the barcode scanner is bound through an interface to a separate implementation
 * class.
 */
package nz.co.garlerex.android.movie.abc.ui.utils;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProviderFactory;
import nz.co.garlerex.android.movie.abc.utils.Foreground;
import nz.co.garlerex.android.movie.abc.utils.barcodescanner.BarcodeScanner;
import nz.co.garlerex.android.movie.abc.utils.barcodescanner.BarcodeScannerImpl;

public class HelpersModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(FilmCategorizer.class).in(Singleton.class);
        bind(RotationManager.class).in(Singleton.class);
        bind(FilmDetailProviderFactory.class).in(Singleton.class);
        bind(BarcodeScanner.class).to(BarcodeScannerImpl.class).in(Singleton.class);
        bind(Foreground.class).in(Singleton.class);
    }
}
