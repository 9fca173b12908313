/*
 * Checks a card expiry written as two numbers split by a dash against the device's current month.
 */
package nz.co.garlerex.android.movie.abc.validation;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import eu.inmite.android.lib.validations.form.validators.BaseValidator;

/**
 * Checks a card expiry given as "month-year" (e.g. "7-2031"): it passes while that month has not
 * ended, so the current month still passes. A value that is not two numbers fails.
 */
public class FutureDateValidator extends BaseValidator<CharSequence> {

    @Override
    public boolean validate(Annotation annotation, CharSequence value) {
        if (value == null) {
            return false;
        }
        // Split drops trailing empty strings, so "7-" gives one part and fails.
        String[] parts = value.toString().trim().split("-");
        if (parts.length != 2) {
            return false;
        }
        int month;
        int year;
        try {
            // Each part is trimmed, so " 7 - 2031 " also parses.
            month = Integer.parseInt(parts[0].trim());
            year = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // Calendar counts months from 0, so 1 is added to compare with months 1 to 12. With month
        // 6 current: month 6 of this year passes, month 5 fails, and any month of a later year
        // passes.
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return year > currentYear || (year == currentYear && month >= currentMonth);
    }
}
