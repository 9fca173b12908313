/*
 * Holds a share button's label and the attribute-session id that goes with it, the same kind of id
 * that onShareButtonTap receives.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.sharing;

public class ShareButtonModel {
    private final String description;
    private final int attrSessionModelId;

    public ShareButtonModel(String description, int attrSessionModelId) {
        this.description = description;
        this.attrSessionModelId = attrSessionModelId;
    }

    public String getDescription() {
        return description;
    }

    public int getAttrSessionModelId() {
        return attrSessionModelId;
    }
}
