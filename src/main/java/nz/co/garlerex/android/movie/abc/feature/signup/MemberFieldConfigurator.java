/*
 * Decides, for each member field view, whether it is shown, whether its hint carries a required
 * star, and whether it can be edited. The display, required and edit flag sets are read once from
 * a MemberFieldSettings at construction. Each configureX method picks its field's three flags and
 * hands them to configureView, which applies them to the view together. An optional MemberProfile
 * affects only editability: with no member every flag-driven field is editable, and with one a
 * field is locked unless its edit flag is set or the member's stored value is empty.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import android.view.View;
import android.widget.EditText;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.feature.signup.settings.MemberFieldFlags;
import nz.co.garlerex.android.movie.abc.feature.signup.settings.MemberFieldSettings;
import nz.co.garlerex.android.movie.abc.ui.views.AdvancedSpinner;

import unnamed.MemberProfile;
import unnamed.StringUtils;

public class MemberFieldConfigurator {
    /**
     * Taken once in the constructor; the configurator never asks the settings again, so flags that
     * change later do not reach an existing instance.
     */
    private final MemberFieldFlags mDisplayFields;
    private final MemberFieldFlags mRequiredFields;
    private final MemberFieldFlags mEditFields;
    /**
     * Null only when built by the first constructor; each editability check tests it first, so
     * member values are never read in that case.
     */
    private final MemberProfile mLoyaltyMember;
    private final LoyaltySettings mLoyaltySettings;

    public MemberFieldConfigurator(MemberFieldSettings fieldSettings, LoyaltySettings loyaltySettings) {
        mLoyaltyMember = null;
        mDisplayFields = fieldSettings.getDisplayFields();
        mRequiredFields = fieldSettings.getRequiredFields();
        mEditFields = fieldSettings.getEditFields();
        mLoyaltySettings = loyaltySettings;
    }

    /**
     * The member is mandatory here and a null throws IllegalArgumentException before any field is
     * assigned.
     */
    public MemberFieldConfigurator(MemberFieldSettings fieldSettings, MemberProfile loyaltyMember, LoyaltySettings loyaltySettings) {
        if (loyaltyMember == null) {
            throw new IllegalArgumentException("Loyalty member must be supplied");
        }

        mLoyaltyMember = loyaltyMember;
        mDisplayFields = fieldSettings.getDisplayFields();
        mRequiredFields = fieldSettings.getRequiredFields();
        mEditFields = fieldSettings.getEditFields();
        mLoyaltySettings = loyaltySettings;
    }

    /**
     * With a member whose FirstName is filled and an edit flag of false, all three terms are false
     * and the view is disabled. If FirstName is empty by StringUtils.isEmpty, the view stays
     * enabled so the missing value can be supplied.
     */
    public void configureFirstName(View firstNameView) {
        configureView(
                firstNameView,
                mDisplayFields.firstName(),
                mRequiredFields.firstName(),
                mLoyaltyMember == null || mEditFields.firstName() || StringUtils.isEmpty(mLoyaltyMember.FirstName));
    }

    public void configureLastName(View lastNameView) {
        configureView(
                lastNameView,
                mDisplayFields.lastName(),
                mRequiredFields.lastName(),
                mLoyaltyMember == null || mEditFields.lastName() || StringUtils.isEmpty(mLoyaltyMember.LastName));
    }

    public void configureUserName(View userNameView) {
        // When sign-in uses email, the user name view is hidden, disabled and marked not required,
        // which also strips a star added earlier; the user name flags are ignored in that branch.
        boolean isSignInUsingEmail = mLoyaltySettings.getSignInUsingEmail();

        if (isSignInUsingEmail) {
            configureView(userNameView, false, false, false);
        } else {
            configureView(
                    userNameView,
                    mDisplayFields.userName(),
                    mRequiredFields.userName(),
                    mLoyaltyMember == null || mEditFields.userName() || StringUtils.isEmpty(mLoyaltyMember.UserName));
        }
    }

    public void configureEmail(View emailView) {
        configureView(
                emailView,
                mDisplayFields.email(),
                mRequiredFields.email(),
                mLoyaltyMember == null || mEditFields.email() || StringUtils.isEmpty(mLoyaltyMember.Email));
    }

    /**
     * Password views only get the required star; their visibility and enabled state stay as the
     * layout set them.
     */
    public void configurePassword(View passwordView) {
        markViewRequired(passwordView, true);
    }

    public void configureConfirmPassword(View confirmPasswordView) {
        markViewRequired(confirmPasswordView, true);
    }

    public void configureMobileNumber(View mobileNumberView) {
        configureView(
                mobileNumberView,
                mDisplayFields.mobileNumber(),
                mRequiredFields.mobileNumber(),
                mLoyaltyMember == null || mEditFields.mobileNumber() || StringUtils.isEmpty(mLoyaltyMember.MobilePhone));
    }

    public void configureHomeNumber(View homeNumberView) {
        configureView(
                homeNumberView,
                mDisplayFields.homeNumber(),
                mRequiredFields.homeNumber(),
                mLoyaltyMember == null || mEditFields.homeNumber() || StringUtils.isEmpty(mLoyaltyMember.HomePhone));
    }

    public void configureAddress(View addressView) {
        configureView(
                addressView,
                mDisplayFields.address(),
                mRequiredFields.address(),
                mLoyaltyMember == null || mEditFields.address() || StringUtils.isEmpty(mLoyaltyMember.Address1));
    }

    /**
     * Suburb, city and postcode share the address() flags with the address line, so one setting
     * shows, requires or locks all four, while editability still checks each member value
     * separately.
     */
    public void configureSuburb(View suburbView) {
        configureView(
                suburbView,
                mDisplayFields.address(),
                mRequiredFields.address(),
                mLoyaltyMember == null || mEditFields.address() || StringUtils.isEmpty(mLoyaltyMember.Suburb));
    }

    public void configureCity(View cityView) {
        configureView(
                cityView,
                mDisplayFields.address(),
                mRequiredFields.address(),
                mLoyaltyMember == null || mEditFields.address() || StringUtils.isEmpty(mLoyaltyMember.City));
    }

    public void configurePostcode(View postcodeView) {
        configureView(
                postcodeView,
                mDisplayFields.address(),
                mRequiredFields.address(),
                mLoyaltyMember == null || mEditFields.address() || StringUtils.isEmpty(mLoyaltyMember.ZipCode));
    }

    public void configureGender(View genderView) {
        configureView(
                genderView,
                mDisplayFields.gender(),
                mRequiredFields.gender(),
                mLoyaltyMember == null || mEditFields.gender() || StringUtils.isEmpty(mLoyaltyMember.Gender));
    }

    /**
     * A DateOfBirth that is null or whose getYear() is below 1900 counts as empty and keeps the
     * field editable.
     */
    public void configureBirthday(View birthdayView) {
        configureView(
                birthdayView,
                mDisplayFields.birthday(),
                mRequiredFields.birthday(),
                mLoyaltyMember == null || mEditFields.birthday() || mLoyaltyMember.DateOfBirth == null || mLoyaltyMember.DateOfBirth.getYear() < 1900);
    }

    /**
     * A PreferredComplex of 0 counts as no cinema, matching the 0 that PreferredCinemasAdapter
     * writes when nothing is selected.
     */
    public void configurePreferredCinema(View preferredCinemaView) {
        configureView(
                preferredCinemaView,
                mDisplayFields.preferredCinema(),
                mRequiredFields.preferredCinema(),
                mLoyaltyMember == null || mEditFields.preferredCinema() || mLoyaltyMember.PreferredComplex == 0);
    }

    /**
     * A null array and a zero-length array both count as no genres, so a member saved with an
     * empty selection can still edit the field.
     */
    public void configureFavouriteGenres(View favouriteGenresView) {
        configureView(
                favouriteGenresView,
                mDisplayFields.favouriteGenres(),
                mRequiredFields.favouriteGenres(),
                mLoyaltyMember == null || mEditFields.favouriteGenres() || mLoyaltyMember.PreferredGenres == null || mLoyaltyMember.PreferredGenres.length == 0);
    }

    private void configureView(View view, boolean visibility, boolean requiredFlag, boolean editable) {
        markViewRequired(view, requiredFlag);
        setViewDisplayed(view, visibility);
        setViewEditable(view, editable);
    }

    /**
     * Both enabled and clickable are switched, so a locked view neither accepts input nor handles
     * clicks.
     */
    private void setViewEditable(View view, boolean editable) {
        view.setEnabled(editable);
        view.setClickable(editable);
    }

    private void setViewDisplayed(View view, boolean visibility) {
        view.setVisibility(visibility
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Works only on EditText and AdvancedSpinner; other view types keep their hints. The view's
     * tag, when set, is taken as the hint as first written, so a hint that already ends in a star
     * is not mistaken for one this code added.
     */
    private void markViewRequired(View view, boolean required) {
        Object originalHintObj = view.getTag();
        String originalHint = originalHintObj == null ? null : originalHintObj.toString();

        if (view instanceof EditText) {
            EditText v = (EditText) view;
            CharSequence currentHint = v.getHint();
            // A null EditText hint is treated as the empty string, so a required field with no
            // hint ends up with the hint "*".
            String newHint = setSuffix(currentHint == null ? "" : currentHint.toString(), "*", required, originalHint);

            v.setHint(newHint);
        } else if (view instanceof AdvancedSpinner) {
            AdvancedSpinner dropDownBox = (AdvancedSpinner) view;
            String newHint = setSuffix(dropDownBox.getHint(), "*", required, originalHint);

            dropDownBox.setHint(newHint);
        }
    }

    /**
     * A trailing suffix is treated as added here only when the string differs from originalHint,
     * which makes repeat calls stable. Example: "Email" with required true gives "Email*"; true
     * again keeps "Email*", and false gives "Email". With tag and hint both "Rating*", the
     * equality test sends it to the else branch, so required gives "Rating**" and not required
     * keeps "Rating*".
     */
    private String setSuffix(String baseString, String suffix, boolean required, String originalHint) {
        if (baseString.endsWith(suffix) && !baseString.equals(originalHint)) {
            if (!required) {
                baseString = baseString.substring(0, baseString.length() - suffix.length());
            }
        } else {
            if (required) {
                baseString += suffix;
            }
        }

        return baseString;
    }
}
