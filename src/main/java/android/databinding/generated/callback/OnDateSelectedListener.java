/*
 * Adapts the calendar library's date listener to one method on the binding. Each instance keeps
 * the source id it was built with. On a date callback it passes that id first, then the calendar
 * view, the day and the boolean flag, in the order received and without change. One binding method
 * can therefore serve several calendars and tell them apart by id.
 */
package android.databinding.generated.callback;

/**
 * What the data-binding compiler generates for MaterialCalendarView date callbacks: forwards
 * onDateSelected to the binding with the callback's source id.
 */
public final class OnDateSelectedListener implements com.prolificinteractive.materialcalendarview.OnDateSelectedListener {
    final Listener mListener;
    final int mSourceId;

    public OnDateSelectedListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onDateSelected(com.prolificinteractive.materialcalendarview.MaterialCalendarView callbackArg_0, com.prolificinteractive.materialcalendarview.CalendarDay callbackArg_1, boolean callbackArg_2) {
        mListener._internalCallbackOnDateSelected(mSourceId , callbackArg_0, callbackArg_1, callbackArg_2);
    }

    public interface Listener {
        void _internalCallbackOnDateSelected(int sourceId , com.prolificinteractive.materialcalendarview.MaterialCalendarView callbackArg_0, com.prolificinteractive.materialcalendarview.CalendarDay callbackArg_1, boolean callbackArg_2);
    }
}
