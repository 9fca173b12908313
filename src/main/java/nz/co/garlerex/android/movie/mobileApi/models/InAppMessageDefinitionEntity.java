/*
 * Holds the displayed content of an in-app message (header, body, buttons) together with the
 * platforms it targets. It is read through getters only.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import java.util.List;

public class InAppMessageDefinitionEntity {
    private String messageBody;
    private List<InAppMessageButtonEntity> messageButtons;
    private String messageHeader;
    private List<String> platforms;

    public InAppMessageDefinitionEntity() {
    }

    public List<InAppMessageButtonEntity> getMessageButtons() {
        return this.messageButtons;
    }

    public String getMessageHeader() {
        return this.messageHeader;
    }

    public String getMessageBody() {
        return this.messageBody;
    }

    public List<String> getPlatforms() {
        return this.platforms;
    }

    @Override
    public String toString() {
        // The buttons and platforms are appended through List.toString. That calls
        // InAppMessageButtonEntity.toString for each button, so button details appear nested
        // inside square brackets, and a null list prints as null.
        return new StringBuilder().append("MessageDefinition{messageButtons = \'").append(this.messageButtons).append("\',messageHeader = \'").append(this.messageHeader).append("\',messageBody = \'").append(this.messageBody).append("\',platforms = \'").append(this.platforms).append("\'}").toString();
    }
}
