/*
 * Holds the sessions list header. The constructor finds the cinema detail view and the calendar in
 * the inflated layout. On bind, the adapter calls bindHeader with the current cinema ID and sets
 * the calendar's view model itself.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import android.view.View;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.calendar.CalendarView;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.CinemaDetailView;

import android.support.v7.widget.RecyclerView;

class FilmHeader extends RecyclerView.ViewHolder{
    private final CinemaDetailView cinemaDetailView;
    final CalendarView calendarView;
    final CinemaSessionsListAdapter adapter;
    /**
     * Only the cinema detail view is updated here; the calendar is configured by the adapter
     * through the package-visible field.
     */
    void bindHeader(String cinemaID){
        this.cinemaDetailView.setCinemaId(cinemaID);
    }

    FilmHeader(CinemaSessionsListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.cinemaDetailView = (CinemaDetailView) itemView.findViewById(R.id.cinema_detail_view);
        this.calendarView = (CalendarView) itemView.findViewById(R.id.cinema_schedule);
    }
}
