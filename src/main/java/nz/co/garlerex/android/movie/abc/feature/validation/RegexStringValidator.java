/*
 * Checks a string against a pattern; empty input passes, so requiring a value is left to another
 * validator.
 */
package nz.co.garlerex.android.movie.abc.feature.validation;

import java.util.regex.Pattern;

import unnamed.StringUtils;

public class RegexStringValidator extends ValidatorBase<String> {

    private final Pattern regexPattern;

    public RegexStringValidator(String errorMessage, Pattern regexPattern) {
        super(errorMessage);
        this.regexPattern = regexPattern;
    }

    @Override
    public ValidationResult validate(String input) {
        if (StringUtils.isEmpty(input)) {
            return ValidationResult.success();
        } else if (regexPattern.matcher(input).matches()) {
            return ValidationResult.success();
        } else {
            // input failed regex validation
            return ValidationResult.error(errorMessage);
        }
    }
}
