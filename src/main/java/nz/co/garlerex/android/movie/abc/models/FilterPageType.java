/*
 * Lists five filter page types, from RegionOnly through All.
 */
package nz.co.garlerex.android.movie.abc.models;

public enum FilterPageType {
    RegionOnly,
    ExperienceOnly,
    RegionAndExperience,
    ExperienceAndMovies,
    All
}
