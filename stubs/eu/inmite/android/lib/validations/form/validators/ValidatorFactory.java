/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: which validator checks which annotation. The built-in ones are registered here, the app's through FormValidator.registerValidator; @Custom and @Joined name their validator class themselves.
 */
package eu.inmite.android.lib.validations.form.validators;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import eu.inmite.android.lib.validations.form.annotations.Custom;
import eu.inmite.android.lib.validations.form.annotations.Joined;
import eu.inmite.android.lib.validations.form.annotations.ValidatorFor;
import eu.inmite.android.lib.validations.form.iface.IValidator;

public final class ValidatorFactory {

    private static final Map<Class<? extends Annotation>, Class<?>> VALIDATOR_CLASSES = new HashMap<>();
    private static final Map<Class<?>, IValidator<?>> INSTANCES = new HashMap<>();

    static {
        registerValidatorClasses(NotEmptyValidator.class, LengthValidator.class, RegExpValidator.class,
                NumberValueValidator.class);
    }

    private ValidatorFactory() {
    }

    /**
     * Registers each class for the annotations named by its @ValidatorFor; a later class replaces
     * an earlier one for the same annotation.
     */
    @SafeVarargs
    public static synchronized void registerValidatorClasses(Class<? extends IValidator<?>>... validatorClasses) {
        for (Class<? extends IValidator<?>> validatorClass : validatorClasses) {
            ValidatorFor validatorFor = validatorClass.getAnnotation(ValidatorFor.class);
            if (validatorFor == null) {
                throw new IllegalArgumentException(validatorClass.getName() + " has no @ValidatorFor annotation");
            }
            for (Class<? extends Annotation> annotationType : validatorFor.value()) {
                VALIDATOR_CLASSES.put(annotationType, validatorClass);
            }
        }
    }

    /**
     * The validator for a validation annotation, or null when the annotation is not one (such as
     * @Inject or @Condition).
     */
    public static synchronized IValidator<?> getValidator(Annotation annotation) {
        Class<?> validatorClass;
        if (annotation instanceof Custom) {
            validatorClass = ((Custom) annotation).value();
        } else if (annotation instanceof Joined) {
            validatorClass = ((Joined) annotation).validator();
        } else {
            validatorClass = VALIDATOR_CLASSES.get(annotation.annotationType());
        }
        if (validatorClass == null) {
            return null;
        }
        IValidator<?> validator = INSTANCES.get(validatorClass);
        if (validator == null) {
            validator = (IValidator<?>) newInstance(validatorClass);
            INSTANCES.put(validatorClass, validator);
        }
        return validator;
    }

    /**
     * A new instance of a validator or condition class through its no-argument constructor.
     */
    public static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    /**
     * The annotation's messageId, or 0 when it has none.
     */
    public static int getMessageId(Annotation annotation) {
        return intAttribute(annotation, "messageId", 0);
    }

    /**
     * The annotation's order, or 1000 (the default of every validation annotation) when it has
     * none.
     */
    public static int getOrder(Annotation annotation) {
        return intAttribute(annotation, "order", 1000);
    }

    private static int intAttribute(Annotation annotation, String name, int defaultValue) {
        try {
            Method method = annotation.annotationType().getMethod(name);
            Object value = method.invoke(annotation);
            return value instanceof Integer ? (Integer) value : defaultValue;
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }
}
