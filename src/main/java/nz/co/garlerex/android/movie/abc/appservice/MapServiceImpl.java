/*
 * Delegates navigation to ExternalIntentLauncher with the injected Context and adds no logic of
 * its own.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import android.content.Context;

import nz.co.garlerex.android.movie.abc.ExternalIntentLauncher;
import nz.co.garlerex.android.movie.abc.models.Cinema;

import com.google.inject.Inject;

public class MapServiceImpl implements MapService {
    private final Context context;

    @Inject
    public MapServiceImpl(final Context context) {
        this.context = context;
    }

    @Override
    public boolean openNavigation(final Cinema cinema) {
        // The boolean comes straight from launchNavigation, so callers see exactly what the
        // launcher returns.
        return ExternalIntentLauncher.launchNavigation(context, cinema);
    }
}
