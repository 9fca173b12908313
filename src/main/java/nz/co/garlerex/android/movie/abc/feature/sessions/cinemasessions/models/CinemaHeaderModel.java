/*
 * Holds an image address and three text fields; it has no constructor, accessors or behaviour.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models;

import nz.co.garlerex.android.movie.abc.service.cdn.CdnUrl;

public class CinemaHeaderModel {
    private CdnUrl imageUrl;
    private String directors;
    private String actors;
    private String description;
}
