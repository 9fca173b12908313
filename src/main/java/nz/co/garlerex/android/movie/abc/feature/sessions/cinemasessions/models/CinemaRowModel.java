/*
 * An immutable-reference value object describing one cinema in a session listing. It carries the
 * cinema's id, name, address and advance-sales message, plus its session groups. It is ordered by
 * cinema name.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models;

import android.support.annotation.NonNull;

import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.AttrsSessionsModel;

public class CinemaRowModel implements Comparable<CinemaRowModel> {
    private final String cinemaId;
    private final String cinemaName;
    private final String cinemaFullAddress;
    private final String advancedSalesMessage;
    // a list of sessions models, each session model is a group of session items with a particular set of attributes.
    private final List<AttrsSessionsModel> attrsSessionsModels;

    public CinemaRowModel(String cinemaId, String cinemaName, String cinemaFullAddress, String advancedSalesMessage, List<AttrsSessionsModel> attrsSessionsModels) {
        this.cinemaId = cinemaId;
        this.cinemaName = cinemaName;
        this.cinemaFullAddress = cinemaFullAddress;
        this.advancedSalesMessage = advancedSalesMessage;
        // The list is kept by reference, not copied, so later changes by the caller show through
        // getAttrsSessionsModels.
        this.attrsSessionsModels = attrsSessionsModels;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public String getCinemaFullAddress() {
        return cinemaFullAddress;
    }

    public String getAdvancedSalesMessage() {
        return advancedSalesMessage;
    }

    public List<AttrsSessionsModel> getAttrsSessionsModels() {
        return attrsSessionsModels;
    }

    /**
     * Uses String.compareTo, which is case-sensitive and compares char codes; for example "Zeta"
     * sorts before "alpha" because uppercase letters come first.
     */
    @Override
    public int compareTo(@NonNull CinemaRowModel another) {
        return cinemaName.compareTo(another.cinemaName);
    }
}
