/*
 * Holds the calendar row of the sessions list, keeping the adapter that created it and the
 * CalendarView found once by id, so binding only supplies a model.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.calendar.CalendarView;

import android.support.v7.widget.RecyclerView;

class CalendarViewHolder extends RecyclerView.ViewHolder {
    final FilmSessionsListAdapter adapter;
    CalendarView calendarView;

    CalendarViewHolder(FilmSessionsListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        calendarView = (CalendarView) view.findViewById(R.id.wizard_calendar);
    }
}
