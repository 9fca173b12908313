/*
 * Describes one in-app message: its id, type and version, the window between effectiveFrom and
 * effectiveTo, whether a dismiss button is shown, and the InAppMessageDefinitionEntity holding its
 * text and buttons. It is read through getters only. toString includes the nested definition's own
 * toString.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import org.joda.time.DateTime;

public class InAppMessageEntity {
    private DateTime effectiveFrom;
    private DateTime effectiveTo;
    private InAppMessageDefinitionEntity messageDefinition;
    private String messageId;
    private String messageType;
    /**
     * A primitive, so it reads false unless assigned, whereas the other fields stay null.
     */
    private boolean showDismissButton;
    private String version;

    public InAppMessageEntity() {
    }

    public DateTime getEffectiveTo() {
        return this.effectiveTo;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public boolean getShowDismissButton() {
        return this.showDismissButton;
    }

    public InAppMessageDefinitionEntity getMessageDefinition() {
        return this.messageDefinition;
    }

    public DateTime getEffectiveFrom() {
        return this.effectiveFrom;
    }

    public String getVersion() {
        return this.version;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration-independent order, starting with effectiveTo and
        // ending with version. messageDefinition expands through its own toString.
        return new StringBuilder().append("InAppMessageEntity{effectiveTo = \'").append(this.effectiveTo).append("\',messageType = \'").append(this.messageType).append("\',messageId = \'").append(this.messageId).append("\',showDismissButton = \'").append(this.showDismissButton).append("\',messageDefinition = \'").append(this.messageDefinition).append("\',effectiveFrom = \'").append(this.effectiveFrom).append("\',version = \'").append(this.version).append("\'}").toString();
    }
}
