package nz.co.garlerex.android.movie.abc.validation;

/**
 * A presenter whose BaseValidationAccessor fields carry validation annotations, for
 * FormValidator to check.
 */
public interface Validatable {
}
