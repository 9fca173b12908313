/*
 * A list sub-header that carries a date and is built with Integer.MAX_VALUE as its ListSubHeader
 * number; two date headers compare by date, while against any other header the ListSubHeader
 * comparison applies.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import nz.co.garlerex.android.movie.abc.models.ListSubHeader;

import org.joda.time.DateTime;

/**
 * Allows date headers to be compared against each other by their date
 */
class DateListSubHeader extends ListSubHeader {

    private final DateTime dateTime;

    DateListSubHeader(String dateHeaderText, DateTime dateTime) {
        super(dateHeaderText, Integer.MAX_VALUE);
        this.dateTime = dateTime;
    }

    @Override
    public int compareTo(ListSubHeader other) {
        return other instanceof DateListSubHeader
                ? dateTime.compareTo(((DateListSubHeader) other).dateTime)
                : super.compareTo(other);
    }
}
