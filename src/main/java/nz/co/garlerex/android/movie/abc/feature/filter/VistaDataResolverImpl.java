/*
 * Resolves a data class by asking the injector from Injection for an instance of that class, which
 * the presenter then probes for loaded data.
 */
package nz.co.garlerex.android.movie.abc.feature.filter;

import nz.co.garlerex.android.movie.abc.dataprovider.data.VistaData;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

public class VistaDataResolverImpl implements VistaDataResolver {
    @Override
    public VistaData<?> getVistaData(Class<? extends VistaData<?>> requiredData) {
        return Injection.getInjector().getInstance(requiredData);
    }
}
