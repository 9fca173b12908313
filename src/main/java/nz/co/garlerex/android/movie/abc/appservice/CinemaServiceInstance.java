/*
 * Keeps one shared CinemaService in a static field: get asks the injector for it on first use, and
 * set replaces it; setting null makes the next get inject again.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

public class CinemaServiceInstance {

    private static CinemaService mCinemaService;

    public static CinemaService get() {

        if (mCinemaService == null) {

            mCinemaService = Injection.getInjector().getInstance(CinemaService.class);
        }

        return mCinemaService;
    }

    public static void set(CinemaService cinemaService) {

        mCinemaService = cinemaService;
    }
}
