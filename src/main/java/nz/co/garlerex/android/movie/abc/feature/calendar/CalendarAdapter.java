/*
 * Binds the view model's list of days to RecyclerView items. Each item's data-bound layout shows
 * its day, and a click on an enabled day writes that day's position into the model's
 * selectedIndex.
 */
package nz.co.garlerex.android.movie.abc.feature.calendar;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.databinding.CalendarDayItemBinding;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Read on every count, bind and id request, so it must be set before the adapter is asked for
     * items.
     */
    CalendarViewModel calendarViewModel;

    public CalendarAdapter(final LayoutInflater inflater) {
        // Stable ids come from getItemId, which gives each day's instant in milliseconds, so two
        // days sharing an instant would share an id.
        setHasStableIds(true);
        this.inflater = inflater;
    }

    public void setViewModel(final CalendarViewModel calendarViewModel){
        this.calendarViewModel = calendarViewModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final CalendarDayItemBinding binding = CalendarDayItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CalendarDayModel model = calendarViewModel.availableDays.get(position);
        final CalendarDayItemBinding binding = (CalendarDayItemBinding) holder.getBinding();
        binding.setDay(model);
        holder.bind(model);
    }

    @Override
    public int getItemCount() {
        return calendarViewModel.availableDays.size();
    }

    @Override
    public long getItemId(int position) {
        final CalendarDayModel model = calendarViewModel.availableDays.get(position);
        return model.getDateTime().getMillis();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(final View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return DataBindingUtil.getBinding(itemView);
        }

        public void bind(final CalendarDayModel model){
            // Holders are reused, so the old listener is cleared first; without this a disabled
            // day could keep a previous day's click handler.
            itemView.setOnClickListener(null);
            if(!model.isEnabled()) {
                return;
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The index is looked up at click time, so it stays correct after the list
                    // changes. The model has no equals override, so the match is by identity, and
                    // a model no longer in the list gives -1, which clears the selection.
                    final int index = calendarViewModel.availableDays.indexOf(model);

                    calendarViewModel.selectedIndex.set(index);
                }
            });
        }
    }
}
