/*
 * Holds a button's label and link for an in-app message. It has getters only and no setters, so
 * nothing among its methods assigns the fields.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

public class InAppMessageButtonEntity {
    private String buttonText;
    private String buttonUrl;

    public InAppMessageButtonEntity() {
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getButtonUrl() {
        return this.buttonUrl;
    }

    @Override
    public String toString() {
        // Renders both fields in single quotes. A null field prints as the text null.
        return new StringBuilder().append("InAppMessageButtonEntity{buttonText = \'").append(this.buttonText).append("\',buttonUrl = \'").append(this.buttonUrl).append("\'}").toString();
    }
}
