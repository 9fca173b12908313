/*
 * Holds, in final fields, one session row for the picker: the attribute models built for a
 * session, the row's main text and its screen name. SessionPickerModelTransformerService fills it
 * and SessionLineView binds it.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.sessionpicker;

import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionAttributeModel;

public class SessionLineModel {
    private final List<SessionAttributeModel> sessionAttributeModels;
    /**
     * The transformer puts the selected film's title here, so it is not specific to the session.
     */
    private final String mainText;
    private final String screen;

    public SessionLineModel(List<SessionAttributeModel> sessionAttributeModels, String mainText, String screen) {
        this.sessionAttributeModels = sessionAttributeModels;
        this.mainText = mainText;
        this.screen = screen;
    }

    public List<SessionAttributeModel> getSessionAttributeModels() {
        return sessionAttributeModels;
    }

    public String getMainText() {
        return mainText;
    }

    public String getScreen() {
        return screen;
    }
}
