/*
 * Builds the display, required and edit flag sets from member field settings held in
 * PreferenceData. Each getter creates a new flags object carrying its subclass defaults. It then
 * copies every non-null value from the matching FieldVisibility section over those defaults, so a
 * missing settings object or section leaves the defaults as they are.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.settings;

import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;

import unnamed.FieldVisibility;
import com.google.inject.Inject;
import unnamed.MemberFieldSettings2;

public class LoyaltyMemberFieldsSettings implements MemberFieldSettings {
    private PreferenceData mPreferenceData;

    @Inject
    public LoyaltyMemberFieldsSettings(PreferenceData preferenceData) {
        mPreferenceData = preferenceData;
    }

    /**
     * Read again on every getter call, so each new flags object reflects the settings stored at
     * that moment.
     */
    private MemberFieldSettings2 getSettings() {
        return mPreferenceData.getMemberFieldSettings();
    }

    /**
     * Copies only seven fields, with Phone setting the mobile number flag; user name, home number,
     * preferred cinema and favourite genres always keep their defaults. A null value keeps the
     * default: RequiredFields with Email false and Gender null gives required email false and
     * gender at its default of false.
     */
    private void copySettings(FieldVisibility fields, DynamicMemberFieldFlags gotchaFields) {
        if (fields != null) {
            if (fields.FirstName != null) {
                gotchaFields.setFirstName(fields.FirstName);
            }

            if (fields.LastName != null) {
                gotchaFields.setLastName(fields.LastName);
            }

            if (fields.Phone != null) {
                gotchaFields.setMobileNumber(fields.Phone);
            }

            if (fields.Address != null) {
                gotchaFields.setAddress(fields.Address);
            }

            if (fields.Email != null) {
                gotchaFields.setEmail(fields.Email);
            }

            if (fields.Birthday != null) {
                gotchaFields.setBirthday(fields.Birthday);
            }

            if (fields.Gender != null) {
                gotchaFields.setGender(fields.Gender);
            }
        }
    }

    @Override
    public MemberFieldFlags getRequiredFields() {
        MemberFieldRequiredFlags result = new MemberFieldRequiredFlags();

        MemberFieldSettings2 settings = getSettings();
        if (settings != null) {
            copySettings(settings.RequiredFields, result);
        }

        return result;
    }

    @Override
    public MemberFieldFlags getDisplayFields() {
        MemberFieldDisplayFlags result = new MemberFieldDisplayFlags();

        MemberFieldSettings2 settings = getSettings();
        if (settings != null) {
            copySettings(settings.DisplayFields, result);
        }

        return result;
    }

    @Override
    public MemberFieldFlags getEditFields() {
        MemberFieldUpdatableFlags result = new MemberFieldUpdatableFlags();

        MemberFieldSettings2 settings = getSettings();
        if (settings != null) {
            copySettings(settings.EditFields, result);
        }

        return result;
    }

}
