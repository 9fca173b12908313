/*
 * Maps a data class to its holder so the presenter can probe loaded data.
 */
package nz.co.garlerex.android.movie.abc.feature.filter;

import nz.co.garlerex.android.movie.abc.dataprovider.data.VistaData;

public interface VistaDataResolver {
    VistaData getVistaData(Class<? extends VistaData<?>> requiredData);
}
