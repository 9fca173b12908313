/*
 * Lets FormValidator reach one field: it reads the value to check, asks whether to skip the field,
 * and sends back a message id or 0.
 */
package nz.co.garlerex.android.movie.abc.validation;

import java.lang.annotation.Annotation;

/**
 * Gives FormValidator the value of one form field, and shows or clears that field's error.
 */
public abstract class BaseValidationAccessor {

    /**
     * The id of the field's view, or -1 when the accessor names none.
     */
    public int getViewId() {
        // The default for an accessor that overrides nothing; FormValidator never reads it.
        return -1;
    }

    public String getValue() {
        // Null by default, which a validator treats as its own empty case, for example
        // CreditCardValidator fails it.
        return null;
    }

    /**
     * The value checked against the given annotation; by default the same value for every
     * annotation.
     */
    public String getValue(Annotation annotation) {
        return getValue();
    }

    /**
     * A disabled field is not validated.
     */
    public boolean isDisabled() {
        return false;
    }

    /**
     * Shows the message with the given id on the field; 0 clears the field's error.
     */
    public abstract void handleError(int messageId);
}
