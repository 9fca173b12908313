/*
 * Fails a string that is null or only whitespace, using the constructor's message, and passes
 * anything else.
 */
package nz.co.garlerex.android.movie.abc.feature.validation;

public class RequiredStringValidator extends ValidatorBase<String> {

    public RequiredStringValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public ValidationResult validate(String input) {
        // trim() makes "   " count as missing.
        if (input == null || input.trim().isEmpty()) {
            return ValidationResult.error(errorMessage);
        } else {
            return ValidationResult.success();
        }
    }
}
