package unnamed;

public final class Preconditions {
    /**
     * Returns the reference itself so the check can sit inside an expression. A null message
     * yields "null".
     */
    public static <T> T checkNotNull(T reference, Object errorMessageTemplate) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(String.valueOf(errorMessageTemplate));
    }
}
