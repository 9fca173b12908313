/*
 * Holds, in final fields, everything one session picker card shows. This includes a film image
 * URL, a drawable resource id, the film title, the session text, a description and the rows built
 * by the transformer. SessionPickerViewModel creates it and SessionPickerView binds it.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.sessionpicker;

import java.util.List;

public class SessionPickerModel {
    private final String imageURL;
    /**
     * SessionPickerViewModel passes R.drawable.intro_bg here.
     */
    private final int defaultAndErrorImageId;
    private final String filmTitle;
    /**
     * Stores the caller's session text as given, not a Session object.
     */
    private final String session;
    /**
     * SessionPickerViewModel always passes an empty string.
     */
    private final String description;
    private final List<SessionLineModel> sessionLineModels;

    public SessionPickerModel(String imageURL, int defaultAndErrorImageId, String filmTitle, String session, String description, List<SessionLineModel> sessionLineModels) {
        this.imageURL = imageURL;
        this.defaultAndErrorImageId = defaultAndErrorImageId;
        this.filmTitle = filmTitle;
        this.session = session;
        this.description = description;
        this.sessionLineModels = sessionLineModels;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getDefaultAndErrorImageId() {
        return defaultAndErrorImageId;
    }

    public String getFilmTitle() {
        return filmTitle;
    }

    public String getSession() {
        return session;
    }

    public String getDescription() {
        return description;
    }

    public List<SessionLineModel> getSessionLineModels() {
        return sessionLineModels;
    }
}
