package nz.co.garlerex.android.movie.abc.utils;

import org.joda.time.DateTime;

public class Now {

    public static DateTime get() {
        // The fixed date is used only when the flavor string equals "uiautomation". Otherwise the
        // current time is returned.
        return "exampleflavor".equals("uiautomation") ? DateTime.parse("2015-03-01") : DateTime.now();
    }
}
