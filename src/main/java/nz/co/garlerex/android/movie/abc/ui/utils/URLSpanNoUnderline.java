/*
 * URL span that keeps the superclass's link drawing, such as colour, then switches the underline
 * off.
 */
package nz.co.garlerex.android.movie.abc.ui.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
