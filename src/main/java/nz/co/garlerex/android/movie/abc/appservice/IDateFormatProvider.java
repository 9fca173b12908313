package nz.co.garlerex.android.movie.abc.appservice;

import java.text.DateFormat;
import java.util.Date;

import unnamed.DateTimeValue;

/**
 * Display date formats. Most take either a DateTimeValue or a java.util.Date.
 */
public interface IDateFormatProvider {
    String isoDate(DateTimeValue dtv);
    String shortDate(DateTimeValue dtv);
    String shortDate(Date date);
    String longDate(DateTimeValue dtv);
    String longDate(Date date);
    String mediumDate(DateTimeValue dtv);
    String mediumDate(Date date);
    String mediumDateAndTime(DateTimeValue dtv);
    String mediumDateAndTime(Date date);
    String EEEE_d_MMMM(DateTimeValue dtv);
    String EEEE_d_MMMM(Date date);
    String shortTime(DateTimeValue dtv);
    String shortTime(Date date);
    String longDateFullMonth(DateTimeValue dtv);
    String longDateTruncatedMonth(DateTimeValue dtv);
    DateFormat getTimeFormat();
}
