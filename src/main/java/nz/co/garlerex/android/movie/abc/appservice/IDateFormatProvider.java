/*
 * Formats Joda DateTime and java.util.Date values into strings in several fixed styles, usually
 * with one overload per input type, and exposes the time DateFormat itself.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.text.DateFormat;
import java.util.Date;

import org.joda.time.DateTime;

public interface IDateFormatProvider {
    String isoDate(DateTime dtv);
    String shortDate(DateTime dtv);
    String shortDate(Date date);
    String longDate(DateTime dtv);
    String longDate(Date date);
    String mediumDate(DateTime dtv);
    String mediumDate(Date date);
    String mediumDateAndTime(DateTime dtv);
    String mediumDateAndTime(Date date);
    String EEEE_d_MMMM(DateTime dtv);
    String EEEE_d_MMMM(Date date);
    String shortTime(DateTime dtv);
    String shortTime(Date date);
    /**
     * Unlike most styles here, the two long-date month variants accept only a DateTime.
     */
    String longDateFullMonth(DateTime dtv);
    String longDateTruncatedMonth(DateTime dtv);
    DateFormat getTimeFormat();
}
