/*
 * Link movement method for a TextView that sends taps on any clickable span to one LinkHandler.
 * The span's own click action is never run.
 */
package nz.co.garlerex.android.movie.abc.ui.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkHandlerMovementMethod extends LinkMovementMethod {

    private final LinkHandler mLinkHandler;

    public LinkHandlerMovementMethod(LinkHandler linkHandler) {
        mLinkHandler = linkHandler;
    }

    public interface LinkHandler {
        void onLinkClicked();
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only down and up are examined, because these decide whether a tap hits a link.
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates. For example, x 40 with 16 px left
            // padding and no scroll becomes x 24.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // An empty array means the touched character offset lies outside every link.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                // Both down and up are consumed on a link, so the default handling never sees
                // them; the handler fires only on up.
                if (action == MotionEvent.ACTION_UP) {
                    mLinkHandler.onLinkClicked();
                }
                return true;
            }
        }
        // Touches that miss a link, and actions such as move, get normal link movement handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
