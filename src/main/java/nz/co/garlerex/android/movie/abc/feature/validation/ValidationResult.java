/*
 * Immutable validation outcome built only through the two factories, since the constructor is
 * private; success() always pairs true with a null message, and error() pairs false with the given
 * one.
 */
package nz.co.garlerex.android.movie.abc.feature.validation;

/**
 * The outcome of one validator run: valid, or invalid with the message to show.
 */
public class ValidationResult {

    public final boolean isValid;
    // null when valid
    public final String errorMessage;

    private ValidationResult(boolean isValid, String errorMessage) {
        this.isValid = isValid;
        this.errorMessage = errorMessage;
    }

    public static ValidationResult success() {
        return new ValidationResult(true, null);
    }

    public static ValidationResult error(String errorMessage) {
        return new ValidationResult(false, errorMessage);
    }
}
