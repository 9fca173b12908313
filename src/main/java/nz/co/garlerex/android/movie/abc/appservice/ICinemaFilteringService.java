/*
 * Contract for the cinema filter: the effective cinema ids, whether filtering by ids is possible,
 * and a Guava predicate that tests a cinema.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.util.Set;

import nz.co.garlerex.android.movie.abc.models.Cinema;

import com.google.common.base.Predicate;

public interface ICinemaFilteringService {
    Set<String> getEffectiveCinemaIds();
    boolean canFilterByCinemaIds();
    Predicate<Cinema> getCinemaFilterPredicate();
}
