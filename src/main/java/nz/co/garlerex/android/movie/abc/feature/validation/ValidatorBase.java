/*
 * Shared base that keeps the error message subclasses return when validation fails.
 */
package nz.co.garlerex.android.movie.abc.feature.validation;

public abstract class ValidatorBase<T> implements Validator<T> {

    protected final String errorMessage;

    public ValidatorBase(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
