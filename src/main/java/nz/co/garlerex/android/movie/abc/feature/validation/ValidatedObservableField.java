/*
 * An observable value that runs a list of validators over its current value, keeps the failed
 * results, and pushes the first failure's message into an optional error field. With
 * validate-on-change enabled, every change notification first re-runs validation, so listeners see
 * errors that already reflect the new value.
 */
package nz.co.garlerex.android.movie.abc.feature.validation;

import java.util.ArrayList;
import java.util.List;

import android.databinding.ObservableField;

public class ValidatedObservableField<T> extends ObservableField<T> {

    /**
     * Validators run in list order, and that order decides which message errorDisplay shows.
     */
    public final List<Validator<T>> validators = new ArrayList<>();
    public final List<ValidationResult> validationErrors = new ArrayList<>();
    // receives the first validation error message, or null when valid
    public ObservableField<String> errorDisplay;
    private boolean validateOnChange = false;

    public ValidatedObservableField() {
    }

    public ValidatedObservableField(T initialValue) {
        super(initialValue);
    }

    public boolean validate() {
        // Cleared first so results from an earlier run never linger.
        validationErrors.clear();
        for (Validator<T> validator : validators) {
            final ValidationResult result = validator.validate(get());
            if (!result.isValid) {
                validationErrors.add(result);
            }
        }
        if (validationErrors.isEmpty()) {
            if (errorDisplay != null) {
                errorDisplay.set(null);
            }
            return true;
        } else {
            if (errorDisplay != null) {
                errorDisplay.set(validationErrors.get(0).errorMessage);
            }
            return false;
        }
    }

    @Override
    synchronized public void notifyChange() {
        // Validation runs before super so the observers notified next read fresh errors.
        if (this.validateOnChange) {
            validate();
        }
        super.notifyChange();
    }

    @Override
    public void notifyPropertyChanged(int fieldId) {
        if (this.validateOnChange) {
            validate();
        }
        super.notifyPropertyChanged(fieldId);
    }

    public boolean getValidateOnChange() {
        return validateOnChange;
    }

    public void setValidateOnChange(boolean value) {
        // Only a change from false to true validates; setting true again does nothing.
        if (this.validateOnChange != value) {
            this.validateOnChange = value;
            if (value) {
                // running validation now
                validate();
            }
        }
    }
}
