/*
 * Checks several field values together and passes only when every value equals the first one.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

import nz.co.garlerex.android.movie.abc.validation.BaseValidatorMultipleFields;

public class MatchingValuesValidator extends BaseValidatorMultipleFields {

    @Override
    protected boolean doValidate(String[] args) {
        // With zero or one value nothing is compared, so the result is true; for {"a", "a", "b"}
        // index 1 matches and index 2 fails, giving false.
        if (args.length >= 2) {
            for (int i = 1; i < args.length; i++) {
                if (!args[0].equals(args[i])) {
                    return false;
                }
            }
        }
        return true;
    }
}
