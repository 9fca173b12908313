/*
 * Finds every BaseValidationAccessor field of a Validatable by reflection, turns each validation
 * annotation on it into a Check, sorts the checks by order and runs them. Each accessor stops at
 * its first failure, and the failures go to a callback that shows them or, in
 * SilentValidationCallback, discards them. clearErrors walks the same fields and sends 0 to each
 * accessor once.
 */
package nz.co.garlerex.android.movie.abc.validation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import eu.inmite.android.lib.validations.form.iface.IValidator;
import eu.inmite.android.lib.validations.form.validators.ValidatorFactory;

/**
 * The form validator of the payment presenters: like the library's FormValidator, but over the
 * BaseValidationAccessor fields of a Validatable instead of views. The checks of all enabled
 * accessors run in the order of their annotations' order values, and only the first failure of
 * each accessor is reported.
 */
public final class FormValidator {

    private FormValidator() {
    }

    /**
     * Validates and shows the failures on their fields.
     */
    public static boolean validate(Validatable validatable) {
        // Two-argument form with the default callback, so each failure is shown at once.
        return validate(validatable, new DefaultValidationCallback());
    }

    /**
     * @return true when no enabled accessor failed
     */
    public static boolean validate(Validatable validatable, DefaultValidationCallback callback) {
        List<Check> checks = checksOf(validatable);
        // A stable sort, so checks with the same order keep the order of the fields.
        Collections.sort(checks, (a, b) -> Integer.compare(a.order, b.order));

        List<ValidationFail> fails = new ArrayList<>();
        // Accessors that already failed; their later checks are skipped, so a field shows only one
        // message. If a field has checks of order 1 and 2 and the first fails, the second never
        // runs.
        Set<BaseValidationAccessor> failed = new HashSet<>();
        for (Check check : checks) {
            // A disabled accessor is skipped check by check, so none of its annotations can fail
            // the form.
            if (failed.contains(check.accessor) || check.accessor.isDisabled()) {
                continue;
            }
            // Never null here, because checksOf only keeps annotations for which the factory has a
            // validator.
            @SuppressWarnings("unchecked")
            IValidator<Object> validator = (IValidator<Object>) ValidatorFactory.getValidator(check.annotation);
            // The accessor picks the value by annotation, so one field can give a different value
            // to each of its checks.
            if (!validator.validate(check.annotation, check.accessor.getValue(check.annotation))) {
                failed.add(check.accessor);
                fails.add(new ValidationFail(check.accessor, ValidatorFactory.getMessageId(check.annotation)));
            }
        }

        boolean valid = fails.isEmpty();
        // A null callback runs the checks and only returns the result.
        if (callback != null) {
            callback.validationComplete(valid, fails);
        }
        return valid;
    }

    /**
     * Clears the error of every annotated accessor.
     */
    public static void clearErrors(Validatable validatable) {
        // An accessor with several annotations occurs in several checks; the set makes sure
        // handleError(0) runs once for each accessor.
        Set<BaseValidationAccessor> cleared = new HashSet<>();
        for (Check check : checksOf(validatable)) {
            if (cleared.add(check.accessor)) {
                check.accessor.handleError(0);
            }
        }
    }

    /**
     * One failed field: its accessor and the message id of the annotation that failed.
     */
    public static class ValidationFail {
        public final BaseValidationAccessor validationAccessor;
        public final int messageId;

        ValidationFail(BaseValidationAccessor validationAccessor, int messageId) {
            this.validationAccessor = validationAccessor;
            this.messageId = messageId;
        }
    }

    /**
     * One annotation on one accessor, with the order read once so sorting does not call the
     * factory again.
     */
    private static final class Check {
        final BaseValidationAccessor accessor;
        final Annotation annotation;
        final int order;

        Check(BaseValidationAccessor accessor, Annotation annotation) {
            this.accessor = accessor;
            this.annotation = annotation;
            this.order = ValidatorFactory.getOrder(annotation);
        }
    }

    /**
     * One check for each validation annotation on the validatable's accessor fields.
     */
    private static List<Check> checksOf(Validatable validatable) {
        List<Check> checks = new ArrayList<>();
        // Walks up from the runtime class, so accessor fields declared in superclasses are checked
        // as well, and stops before Object.
        for (Class<?> c = validatable.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!BaseValidationAccessor.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                BaseValidationAccessor accessor = read(field, validatable);
                // An accessor field that is still null gives no checks.
                if (accessor == null) {
                    continue;
                }
                for (Annotation annotation : field.getAnnotations()) {
                    // Annotations the factory has no validator for, such as those of other
                    // libraries, are ignored.
                    if (ValidatorFactory.getValidator(annotation) != null) {
                        checks.add(new Check(accessor, annotation));
                    }
                }
            }
        }
        return checks;
    }

    private static BaseValidationAccessor read(Field field, Object target) {
        try {
            // Needed because the accessor fields are usually private.
            field.setAccessible(true);
            return (BaseValidationAccessor) field.get(target);
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, so validate and clearErrors declare no exception.
            throw new IllegalStateException("Cannot read " + field, e);
        }
    }
}
