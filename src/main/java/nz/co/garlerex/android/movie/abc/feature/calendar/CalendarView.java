/*
 * A horizontal day strip built on CalendarViewBinding. initView inflates the layout and creates a
 * horizontal layout manager and an adapter. setViewModel then links the model to the binding and
 * the adapter and keeps the selected day scrolled into view and centred, both after each selection
 * change and after the first layout. Until setViewModel is called the adapter is not attached, and
 * scrollToSelectedPosition and scrollToViewCenter would fail on the null model.
 */
package nz.co.garlerex.android.movie.abc.feature.calendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.databinding.CalendarViewBinding;
import nz.co.garlerex.android.movie.abc.observables.ChangeEvent;
import nz.co.garlerex.android.movie.abc.observables.ListChangerForRecyclerViewAdapter;

public class CalendarView extends LinearLayout {
    private CalendarViewBinding binding;
    CalendarAdapter adapter;
    private CalendarViewModel calendarViewModel;
    private LinearLayoutManager layoutManager;

    public CalendarView(final Context context) {
        super(context);
        initView();
    }

    public CalendarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CalendarView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void scrollToSelectedPosition(){
        binding.calendarRecyclerView.scrollToPosition(calendarViewModel.selectedIndex.get());
    }

    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = CalendarViewBinding.inflate(inflater, this, true);
        layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);

        binding.calendarRecyclerView.setLayoutManager(layoutManager);
        // The adapter is created here but attached only in setViewModel, once a model exists.
        adapter = new CalendarAdapter(inflater);
    }

    public void setViewModel(final CalendarViewModel calendarViewModel) {
        this.calendarViewModel = calendarViewModel;

        calendarViewModel.selectedIndex.changeEvent.addListener(new ChangeEvent.Listener<Integer>() {
            @Override
            public void onChanged(final Integer previousValue, final Integer newValue) {
                // Both indexes are bounds-checked because -1 means no selection and an old index
                // can lie past the end of a shrunk list.
                if (previousValue >= 0 && previousValue < calendarViewModel.availableDays.size()) {
                    adapter.notifyItemChanged(previousValue);
                }
                if (newValue >= 0 && newValue < calendarViewModel.availableDays.size()) {
                    adapter.notifyItemChanged(newValue);
                }
                scrollToSelectedPosition();
                scrollToViewCenter();
            }
        });

        // Forwards the list's change callbacks to the adapter so rows update when days are
        // replaced.
        calendarViewModel.availableDays.addOnListChangedCallback(new ListChangerForRecyclerViewAdapter(adapter));

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so it runs once, after the first layout, when the
                // children have widths to centre with.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToSelectedPosition();
                scrollToViewCenter();
            }
        });

        binding.setViewModel(calendarViewModel);
        binding.calendarRecyclerView.setAdapter(adapter);
        // The adapter reads the model on every bind, so it is given the model here alongside the
        // binding.
        adapter.setViewModel(calendarViewModel);
        scrollToSelectedPosition();
    }

    /**
     * Takes the first visible child's width as the item width, so centring is exact only when
     * every item has that width. The offset is half the view width minus half the item width: a
     * 1080 px view with 200 px items gives 440. Nothing happens before any child is laid out.
     */
    public void scrollToViewCenter() {
        View childView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        if (childView != null) {
            int width = childView.getWidth() / 2;
            int center = getWidth() / 2;
            layoutManager.scrollToPositionWithOffset(calendarViewModel.selectedIndex.get(), center - width);
        }
    }
}
