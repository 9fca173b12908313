package nz.co.garlerex.android.movie.abc.utils;

import com.google.i18n.phonenumbers.NumberParseException;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import unnamed.Logger2;
import unnamed.StringUtils;

public class PhoneNoUtils {

    /**
     * Formats the number in international style for the default region. If the stripped number has
     * one character or less, or parsing fails, the input comes back unchanged.
     */
    public static String getFormattedPhoneNumber(String phoneNumber, String defaultRegion) {
        String formattedPhoneNumber = "";
        String phoneNumberNoCountryCode = stripCountryCode(phoneNumber, defaultRegion);

        // check that the stripped number is longer than 1 character
        if (phoneNumberNoCountryCode.length() > 1) {
            try {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                // The original number is parsed, not the stripped one, so the country code still
                // reaches the parser.
                PhoneNumber phoneNumberProto = phoneUtil.parse(phoneNumber, defaultRegion);
                phoneUtil.isValidNumber(phoneNumberProto);

                formattedPhoneNumber = phoneUtil.format(phoneNumberProto, PhoneNumberFormat.INTERNATIONAL);
            } catch (NumberParseException e) {
                Logger2.logError(e, "Error formatting phone number.  Returning unformatted input.", phoneNumber, defaultRegion);
                return phoneNumber;
            }
        } else {
            formattedPhoneNumber = phoneNumber;
        }
        return formattedPhoneNumber;
    }

    /*
     * Removes the country code of the default region from the start of the number.
     * A lone '+' becomes an empty string.
    */
    public static String stripCountryCode(String phoneNumber, String defaultRegion) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String countryPrefix = "+" + phoneUtil.getCountryCodeForRegion(defaultRegion);

        // if the number begins with a +, then it should start with the country prefix.
        // If it starts with '+' and the country code of the default region, then strip the country code.
        if (phoneNumber.length() == 1 && phoneNumber.contains("+"))
            phoneNumber = "";
        else if (phoneNumber.length() > 1 && phoneNumber.startsWith(countryPrefix)) {
            // phoneNumber must not be null. With a prefix of "+1", "+1 555 0100" becomes "555
            // 0100".
            phoneNumber = phoneNumber.substring(countryPrefix.length()).trim();
        }

        return phoneNumber;
    }


    /**
     * Expect a complete phone number: CountryCode + AreaCode + PhoneNumber
     */
    public static String stripPhoneNumberFormatting(String phoneNumber, String defaultRegion) {
        // An empty region skips stripping and gives an empty string, whatever the number.
        String processedNumber = (!StringUtils.isEmpty(defaultRegion)) ? stripCountryCode(phoneNumber, defaultRegion) : "";

        // Dashes and spaces are removed, so "21-555 010" becomes "21555010".
        return processedNumber.replaceAll("-", "").replaceAll(" ", "").trim();
    }

}
