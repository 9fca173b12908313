/*
 * map builds the target with its no-argument constructor and collects every readable source value
 * into one map keyed by lower-cased name. It then offers each entry to writeProperty, which tries
 * setters first and then fields. The single INSTANCE holds no state. A source value with no
 * matching setter or field on the target is dropped without notice.
 */
package nz.co.garlerex.android.movie.abc;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ErrorLogger;

/**
 * Copies properties from an object into a new instance of another class, matching names without
 * regard to case. Source values come from public getters ({@code getX}/{@code isX}) or, failing
 * those, from fields; each is written through the target's setter {@code setX} or, failing that,
 * its field. A value is copied only where the types fit (numbers are converted between numeric
 * types); anything else, and every target property without a source, keeps its initial value.
 */
public enum Mapper {
    INSTANCE;

    public <T> T map(final Object source, final Class<T> destinationType) {
        // A null source gives null, not an empty target.
        if (source == null) {
            return null;
        }
        try {
            // A class without a no-argument constructor, or an abstract class, ends in the
            // IllegalArgumentException below; setAccessible lets a private constructor be used.
            final Constructor<T> constructor = destinationType.getDeclaredConstructor();
            constructor.setAccessible(true);
            final T destination = constructor.newInstance();

            for (Map.Entry<String, Object> property : readProperties(source).entrySet()) {
                writeProperty(destination, property.getKey(), property.getValue());
            }
            return destination;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map " + source.getClass().getName() + " to " + destinationType.getName(), e);
        }
    }

    /**
     * The source's properties, keyed by lower-case name.
     */
    private static Map<String, Object> readProperties(final Object source) {
        final Map<String, Object> properties = new HashMap<>();

        // The walk starts at the concrete class and stops before Object, reading declared fields
        // of every visibility.
        for (Class<?> type = source.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static and synthetic fields, such as an inner class's reference to its outer
                // instance, are never copied.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                final String key = field.getName().toLowerCase(Locale.ROOT);
                // Because the walk starts at the subclass, a subclass field hides a superclass
                // field with the same lower-cased name.
                if (properties.containsKey(key)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    properties.put(key, field.get(source));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // not readable: left out
                }
            }
        }

        // Getters win over fields of the same name.
        for (Method method : source.getClass().getMethods()) {
            // getMethods gives public methods only, inherited ones included. Static methods,
            // methods with parameters and Object's own methods, such as getClass, are skipped.
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            final String name = method.getName();
            String property = null;
            // An is method counts only for a boolean or Boolean result, and a bare get or is names
            // no property.
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                property = name.substring(2);
            }
            if (property == null) {
                continue;
            }
            try {
                // A getter overwrites a field read under the same key, so getPrice wins over a
                // field named price. If two getters share a key, as getURL and getUrl would, the
                // later one wins, and getMethods gives no fixed order.
                properties.put(property.toLowerCase(Locale.ROOT), method.invoke(source));
            } catch (ReflectiveOperationException | RuntimeException e) {
                ErrorLogger.log(e);
            }
        }
        return properties;
    }

    private static void writeProperty(final Object destination, final String key, final Object value) {
        final Class<?> type = destination.getClass();

        for (Method method : type.getMethods()) {
            // The name after set is compared lower-cased, so setNAME and setName both match the
            // key name.
            if (!Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == 1
                    && method.getName().length() > 3 && method.getName().startsWith("set")
                    && method.getName().substring(3).toLowerCase(Locale.ROOT).equals(key)) {
                final Object converted = convert(value, method.getParameterTypes()[0]);
                // A setter whose parameter does not fit, or that throws, is passed over, and the
                // search goes on to other setters and then to fields.
                if (converted != NO_VALUE) {
                    try {
                        method.invoke(destination, converted);
                        return;
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        }

        for (Class<?> t = type; t != null && t != Object.class; t = t.getSuperclass()) {
            for (Field field : t.getDeclaredFields()) {
                final int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                        || !field.getName().toLowerCase(Locale.ROOT).equals(key)) {
                    continue;
                }
                final Object converted = convert(value, field.getType());
                if (converted != NO_VALUE) {
                    try {
                        field.setAccessible(true);
                        field.set(destination, converted);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        ErrorLogger.log(e);
                    }
                }
                // The first field with a matching name ends the write even if the value did not
                // fit, so a superclass field of that name is never tried.
                return;
            }
        }
    }

    /**
     * A marker distinct from every real value, null included, so that null can still be written to
     * object types.
     */
    private static final Object NO_VALUE = new Object();

    /**
     * The value in the target type, or NO_VALUE where it doesn't fit.
     */
    private static Object convert(final Object value, final Class<?> target) {
        if (value == null) {
            // A null source value clears an object field or setter argument but leaves a primitive
            // one as it was.
            return target.isPrimitive() ? NO_VALUE : null;
        }
        final Class<?> boxed = box(target);
        if (boxed.isInstance(value)) {
            return value;
        }
        // Number accessors truncate and wrap: Double 2.9 into int gives 2, and Long 5000000000
        // into int gives 705032704. A target such as BigDecimal matches no branch, so a Number of
        // another type gives NO_VALUE.
        if (value instanceof Number && Number.class.isAssignableFrom(boxed)) {
            final Number number = (Number) value;
            if (boxed == Integer.class) {
                return number.intValue();
            } else if (boxed == Long.class) {
                return number.longValue();
            } else if (boxed == Double.class) {
                return number.doubleValue();
            } else if (boxed == Float.class) {
                return number.floatValue();
            } else if (boxed == Short.class) {
                return number.shortValue();
            } else if (boxed == Byte.class) {
                return number.byteValue();
            }
        }
        // Strings are not parsed, so "3" into an int gives NO_VALUE.
        return NO_VALUE;
    }

    /**
     * Lets int.class be checked as Integer, so a boxed source value fits a primitive target.
     */
    private static Class<?> box(final Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return type;
    }
}
