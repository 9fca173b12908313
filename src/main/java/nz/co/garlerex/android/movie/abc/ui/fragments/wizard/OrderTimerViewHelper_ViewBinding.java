/*
 * Binds the order timer container and its text view from a layout into an OrderTimerViewHelper,
 * throwing if either id is missing; unbind clears both fields and may run only once, since a
 * second call throws IllegalStateException.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class OrderTimerViewHelper_ViewBinding implements Unbinder {
  private OrderTimerViewHelper target;

  public OrderTimerViewHelper_ViewBinding(OrderTimerViewHelper target, View source) {
    this.target = target;

    target.timerContainer = Utils.findRequiredView(source, R.id.order_timer_container, "field 'timerContainer'");
    target.timerTextView = Utils.findRequiredViewAsType(source, R.id.order_timer_text_view, "field 'timerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTimerViewHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerContainer = null;
    target.timerTextView = null;
  }
}
