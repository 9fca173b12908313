/*
 * Data-binding adapters for a MaterialCalendarView. They set the selected day and the allowed date
 * range, and size tiles so that seven columns fill the view's width. They also wrap the date
 * listener so that each selection fires the inverse-binding listener, letting two-way binding read
 * the new day back.
 */
package nz.co.garlerex.android.movie.abc.binding;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import nz.co.garlerex.android.movie.abc.R;

import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import android.databinding.InverseBindingListener;

public class MaterialCalendarViewBindings
{
    public static void selectedDay(MaterialCalendarView view, CalendarDay calendarDay)
    {
        // This is a reference comparison: setting is skipped only when the same CalendarDay object
        // is already selected, and an equal but distinct object is set again.
        if (calendarDay != view.getSelectedDate())
        {
            view.setSelectedDate(calendarDay);
        }
    }

    public static void setListeners(final MaterialCalendarView view,
                                    final OnDateSelectedListener listener,
                                    final InverseBindingListener inverseBindingListener)
    {
        OnDateSelectedListener wrappedListener = new OnDateSelectedListener()
        {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected)
            {
                // The outer bound view, not the widget argument, is passed on.
                if (listener != null)
                    listener.onDateSelected(view, date, selected);
                if (inverseBindingListener != null)
                    inverseBindingListener.onChange();
            }
        };

        view.setOnDateChangedListener(wrappedListener);
    }

    public static void adaptCalendarSize(MaterialCalendarView view,
                                         boolean adaptToFill)
    {
        if (adaptToFill)
        {
            // One tile per weekday column: a measured width of 700 px gives 100 px tiles. Before
            // measurement the width is 0, which gives 0-width tiles.
            int tileWidth = view.getMeasuredWidth() / 7;
            int tileHeight = view.getResources().getDimensionPixelSize(R.dimen.material_calendar_view_width_height);

            view.setTileWidth(tileWidth);
            view.setTileHeight(tileHeight);
        }
    }

    public static void dateRange(MaterialCalendarView view,
                                 CalendarDay minDate,
                                 CalendarDay maxDate)
    {
        // Range changes are collected by the state editor and apply only at commit.
        view.state().edit()
            .setMinimumDate(minDate)
            .setMaximumDate(maxDate)
            .commit();
    }
}
