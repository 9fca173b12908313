/*
 * Supplies three flag sets: required, displayed and editable fields.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.settings;

public interface MemberFieldSettings {
    MemberFieldFlags getRequiredFields();

    MemberFieldFlags getDisplayFields();

    MemberFieldFlags getEditFields();
}
