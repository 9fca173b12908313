/*
 * Holds one calendar day's display texts, enabled state and selected state, and builds its
 * three-line label.
 */
package nz.co.garlerex.android.movie.abc.feature.calendar;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import org.joda.time.DateTime;

public class CalendarDayModel {
    private final DateTime dateTime;
    private final String dayOfWeek;
    private final String dateOfMonth;
    private final String monthShort;
    /**
     * Only the enabled and selected flags can change after construction; the date and texts are
     * fixed.
     */
    private boolean isEnabled;
    private boolean isSelected;

    public CalendarDayModel(final DateTime datetime, final String dayOfWeek, final String dateOfMonth, final String monthShort, boolean isEnabled, boolean isSelected) {
        this.dateTime = datetime;
        this.dayOfWeek = dayOfWeek;
        this.dateOfMonth = dateOfMonth;
        this.monthShort = monthShort;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getDateOfMonth() {
        return dateOfMonth;
    }

    public String getMonthShort() {
        return monthShort;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(final boolean selected) {
        isSelected = selected;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(final boolean enabled) {
        this.isEnabled = enabled;
    }

    /**
     * The label has the weekday, the date and the month on three lines, with only the date line
     * enlarged 1.5 times. For "MON", "5", "JAN", start is 4 and end is 6, so the span covers
     * "5\n".
     */
    public CharSequence getLabel() {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(dayOfWeek).append("\n");
        final int start = sb.length();

        sb.append(dateOfMonth).append("\n");
        final int end = sb.length();

        sb.append(monthShort);
        sb.setSpan(new RelativeSizeSpan(1.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
