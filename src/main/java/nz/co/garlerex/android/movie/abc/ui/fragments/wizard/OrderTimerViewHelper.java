/*
 * Shows a purchase-flow screen's order countdown. It binds the container and text from the given
 * view and keeps the container gone until refreshState receives a running OrderTimeout. It also
 * configures that timeout: a formatted label when the layout has label text, and a line break in
 * compact mode. setTopOffset and getSize let the host place the timer and measure it.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

/**
 * Shows the order countdown of a purchase-flow screen in its order_timer_container, which stays
 * gone while no timer runs. In compact mode (the concession popups) the label and the time are on
 * two lines.
 */
public class OrderTimerViewHelper {

    @BindView(R.id.order_timer_container)
    View timerContainer;

    @BindView(R.id.order_timer_text_view)
    TextView timerTextView;

    private final boolean compact;

    public OrderTimerViewHelper(View view) {
        this(view, false);
    }

    public OrderTimerViewHelper(View view, boolean compact) {
        this.compact = compact;
        ButterKnife.bind(this, view);
        // Hidden from the start, so a screen without a running order shows no timer.
        timerContainer.setVisibility(View.GONE);
    }

    public TextView getTimerTextView() {
        return timerTextView;
    }

    /**
     * Shows the container while the given timer runs; null means no timer.
     */
    public void refreshState(OrderTimeout orderTimeout) {
        if (orderTimeout == null) {
            timerContainer.setVisibility(View.GONE);
            return;
        }
        // Without a label in the layout the countdown is shown as the bare time, since the
        // formatted text needs a label to follow.
        orderTimeout.setUseFormattedText(!TextUtils.isEmpty(timerTextView.getText()));
        // Compact mode asks the timeout for a line break between label and time.
        orderTimeout.setAddCarriageReturn(compact);
        timerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the timer down by topOffset pixels, below a header drawn over it.
     */
    public void setTopOffset(int topOffset) {
        ViewGroup.LayoutParams params = timerContainer.getLayoutParams();
        // Only margin layout params have a top margin; with other params the offset is ignored.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = topOffset;
            timerContainer.setLayoutParams(params);
        }
    }

    /**
     * Reports the timer's width and height once it has been laid out; 0, 0 while it is gone.
     */
    public void getSize(final SizeListener listener) {
        // Posted so the size is read after the pending layout pass, when width and height are
        // known. The listener is always called later, never during this call.
        timerContainer.post(new Runnable() {
            @Override
            public void run() {
                // A gone container reports 0, 0 even if it had a size from an earlier layout.
                if (timerContainer.getVisibility() == View.GONE) {
                    listener.onSize(0, 0);
                } else {
                    listener.onSize(timerContainer.getWidth(), timerContainer.getHeight());
                }
            }
        });
    }

    public interface SizeListener {
        void onSize(int width, int height);
    }
}
