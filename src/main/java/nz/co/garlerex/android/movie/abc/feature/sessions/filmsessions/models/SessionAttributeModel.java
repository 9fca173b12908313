/*
 * Describes one session attribute with an icon URL, a description and a display priority. Its
 * natural order is by description, with nulls first.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models;

import nz.co.garlerex.android.movie.abc.service.cdn.CdnUrl;

public class SessionAttributeModel implements Comparable<SessionAttributeModel>{ ;
    private final CdnUrl imageUrl;
    private final String description;
    /**
     * Lower values rank higher in the Priority comparator of AttrsSessionsModel, which keeps each
     * group's smallest value.
     */
    private final int displayPriority;

    public SessionAttributeModel(CdnUrl imageUrl, String description, int displayPriority) {
        this.imageUrl = imageUrl;
        this.description = description;
        this.displayPriority = displayPriority;
    }

    public CdnUrl getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getDisplayPriority() {
        return displayPriority;
    }

    @Override
    public int compareTo(SessionAttributeModel another) {
        // Two null descriptions count as equal, and a null sorts before any text, so a missing
        // description does not throw.
        if (this.description == null && another.description == null)
            return 0;

        if (this.description == null)
            return -1;

        if (another.description == null)
            return 1;

        return this.description.compareTo(another.description);
    }
}
