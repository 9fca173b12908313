package nz.co.garlerex.android.movie.abc.utils;

import unnamed.DateTimeValue;

public class Now {

    public static DateTimeValue get() {
        // The fixed date is used only when the flavor string equals "uiautomation". Otherwise the
        // current time is returned.
        return "exampleflavor".equals("uiautomation") ? DateTimeValue.parse("2015-03-01") : DateTimeValue.now();
    }
}
