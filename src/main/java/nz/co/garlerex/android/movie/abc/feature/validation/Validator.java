/*
 * Contract for checking one value and returning a validation result.
 */
package nz.co.garlerex.android.movie.abc.feature.validation;

public interface Validator<T> {

    ValidationResult validate(T value);
}
