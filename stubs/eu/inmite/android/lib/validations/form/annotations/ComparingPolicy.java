/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: whether a number bound includes the bound itself.
 */
package eu.inmite.android.lib.validations.form.annotations;

public enum ComparingPolicy {
    INCLUSIVE,
    EXCLUSIVE
}
