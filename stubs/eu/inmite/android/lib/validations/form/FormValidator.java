/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: FormValidator, with only the members the app calls. It validates
 * for real: validate(target, callback) reads the target's fields (views such as EditText, Spinner
 * or CompoundButton, or plain values) with validation annotations, skips a view that is not visible
 * and a field whose @Condition evaluates false, runs the checks of all fields in the order of their
 * order values, keeps the first failure of each field, and reports to the callback.
 */
package eu.inmite.android.lib.validations.form;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import eu.inmite.android.lib.validations.form.annotations.Condition;
import eu.inmite.android.lib.validations.form.annotations.Joined;
import eu.inmite.android.lib.validations.form.iface.ICondition;
import eu.inmite.android.lib.validations.form.iface.IValidationCallback;
import eu.inmite.android.lib.validations.form.iface.IValidator;
import eu.inmite.android.lib.validations.form.validators.ValidatorFactory;

public final class FormValidator {

    private FormValidator() {
    }

    /**
     * Adds a validator for the annotations named by the class's @ValidatorFor.
     */
    public static void registerValidator(Class<? extends IValidator<?>> validatorClass) {
        ValidatorFactory.registerValidatorClasses(validatorClass);
    }

    /**
     * Validates the annotated fields of target (a fragment, an activity or any object holding
     * views or values) and reports the outcome to callback, when there is one.
     *
     * @return true when no field failed
     */
    public static boolean validate(Object target, IValidationCallback callback) {
        View root = rootViewOf(target);
        Context context = contextOf(target, root);

        List<Check> checks = new ArrayList<>();
        List<View> validatedViews = new ArrayList<>();
        for (Field field : fieldsOf(target.getClass())) {
            List<Annotation> validations = new ArrayList<>();
            for (Annotation annotation : field.getAnnotations()) {
                if (ValidatorFactory.getValidator(annotation) != null) {
                    validations.add(annotation);
                }
            }
            if (validations.isEmpty()) {
                continue;
            }
            Object fieldValue = read(field, target);
            if (fieldValue == null && View.class.isAssignableFrom(field.getType())) {
                // A view that is not there (yet) has nothing to validate.
                continue;
            }
            if (fieldValue instanceof View && ((View) fieldValue).getVisibility() != View.VISIBLE) {
                // as the library does: a view the user can't see (gone or invisible) is not validated
                continue;
            }
            Condition condition = field.getAnnotation(Condition.class);
            if (condition != null && !conditionHolds(condition, target, root, fieldValue)) {
                continue;
            }
            if (fieldValue instanceof View) {
                validatedViews.add((View) fieldValue);
            }
            for (Annotation annotation : validations) {
                checks.add(new Check(field, fieldValue, annotation));
            }
        }
        // A stable sort, so checks with the same order keep the order of the fields.
        Collections.sort(checks, (a, b) -> Integer.compare(a.order, b.order));

        List<ValidationFail> fails = new ArrayList<>();
        Set<Field> failedFields = new HashSet<>();
        for (Check check : checks) {
            if (failedFields.contains(check.field)) {
                continue;
            }
            @SuppressWarnings("unchecked")
            IValidator<Object> validator = (IValidator<Object>) ValidatorFactory.getValidator(check.annotation);
            Object value = check.annotation instanceof Joined
                    ? joinedValues((Joined) check.annotation, target, root)
                    : valueOf(check.fieldValue);
            if (!validator.validate(check.annotation, value)) {
                failedFields.add(check.field);
                View view = check.fieldValue instanceof View ? (View) check.fieldValue : null;
                Context messageContext = context != null ? context : view != null ? view.getContext() : null;
                fails.add(new ValidationFail(view, check.annotation,
                        messageFor(validator, check.annotation, value, messageContext)));
            }
        }

        boolean valid = fails.isEmpty();
        if (callback != null) {
            callback.validationComplete(valid, fails, validatedViews);
        }
        return valid;
    }

    /**
     * One failed field: its view (null for a plain value), the annotation that failed and the
     * message to show.
     */
    public static class ValidationFail {
        public final View view;
        public final Annotation annotation;
        public final String message;

        public ValidationFail(View view, Annotation annotation, String message) {
            this.view = view;
            this.annotation = annotation;
            this.message = message;
        }
    }

    private static final class Check {
        final Field field;
        final Object fieldValue;
        final Annotation annotation;
        final int order;

        Check(Field field, Object fieldValue, Annotation annotation) {
            this.field = field;
            this.fieldValue = fieldValue;
            this.annotation = annotation;
            this.order = ValidatorFactory.getOrder(annotation);
        }
    }

    private static String messageFor(IValidator<Object> validator, Annotation annotation, Object value,
                                     Context context) {
        String message = context != null ? validator.getMessage(context, annotation, value) : null;
        if (message == null) {
            int messageId = ValidatorFactory.getMessageId(annotation);
            message = messageId != 0 && context != null ? context.getString(messageId) : "Invalid value";
        }
        return message;
    }

    @SuppressWarnings("unchecked")
    private static boolean conditionHolds(Condition condition, Object target, View root, Object fieldValue) {
        ICondition<Object> evaluator = (ICondition<Object>) ValidatorFactory.newInstance(condition.value());
        View conditionView = findView(target, root, condition.viewId());
        return evaluator.evaluate(conditionView != null ? valueOf(conditionView) : valueOf(fieldValue));
    }

    private static String[] joinedValues(Joined joined, Object target, View root) {
        int[] ids = joined.value();
        String[] values = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            Object value = valueOf(findView(target, root, ids[i]));
            values[i] = value != null ? value.toString() : "";
        }
        return values;
    }

    /**
     * What a field holds for validation: a checkbox's checked state, a text view's text, a
     * spinner's selected item, or the field's own value.
     */
    private static Object valueOf(Object fieldValue) {
        if (fieldValue instanceof CompoundButton) {
            return ((CompoundButton) fieldValue).isChecked();
        }
        if (fieldValue instanceof TextView) {
            CharSequence text = ((TextView) fieldValue).getText();
            return text != null ? text.toString() : "";
        }
        if (fieldValue instanceof AdapterView) {
            return ((AdapterView<?>) fieldValue).getSelectedItem();
        }
        return fieldValue;
    }

    private static View findView(Object target, View root, int id) {
        if (root != null) {
            View view = root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        for (Field field : fieldsOf(target.getClass())) {
            if (View.class.isAssignableFrom(field.getType())) {
                View view = (View) read(field, target);
                if (view != null && view.getId() == id) {
                    return view;
                }
            }
        }
        return null;
    }

    private static View rootViewOf(Object target) {
        if (target instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) target).getView();
        }
        if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getView();
        }
        if (target instanceof Activity) {
            return ((Activity) target).getWindow() != null ? ((Activity) target).getWindow().getDecorView() : null;
        }
        if (target instanceof View) {
            return (View) target;
        }
        return null;
    }

    private static Context contextOf(Object target, View root) {
        if (target instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) target).getActivity();
        }
        if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getActivity();
        }
        if (target instanceof Context) {
            return (Context) target;
        }
        return root != null ? root.getContext() : null;
    }

    /**
     * The fields of the class and its superclasses, leaving out the platform's and support
     * library's own classes.
     */
    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && !isLibraryClass(c); c = c.getSuperclass()) {
            Collections.addAll(fields, c.getDeclaredFields());
        }
        return fields;
    }

    private static boolean isLibraryClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("android.");
    }

    private static Object read(Field field, Object target) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + field, e);
        }
    }
}
