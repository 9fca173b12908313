/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: a condition that switches a field's validation on or off (see @Condition).
 */
package eu.inmite.android.lib.validations.form.iface;

public interface ICondition<T> {

    /**
     * @param value the value of the view named by @Condition's viewId
     * @return true when the field is to be validated
     */
    boolean evaluate(T value);
}
