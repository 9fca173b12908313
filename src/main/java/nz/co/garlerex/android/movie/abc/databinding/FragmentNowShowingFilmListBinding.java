/*
 * Binds the now-showing film screen's views to an INowShowingFilmListViewModel. The screen has a
 * calendar for picking a date, a date label, two cinema-picking controls with a label of the
 * picked cinemas, a sliding top panel, and an included film-list binding that receives the same
 * view model. Setting the view model, or a change in one of its observable fields, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes those bits, re-reads only the
 * affected values and pushes them to the views. Clicks and date picks go back to the view model
 * through numbered callbacks, and the panel's expanded state is written back into the view model's
 * calendarOpened flag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.binding.MaterialCalendarViewBindings;
import nz.co.garlerex.android.movie.abc.binding.SlidingTopLayoutBindings;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.films.INowShowingFilmListViewModel;
import nz.co.garlerex.android.movie.abc.ui.views.SlidingTopLayout;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.adapters.Converters;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class FragmentNowShowingFilmListBinding extends ViewDataBinding implements OnClickListener.Listener, android.databinding.generated.callback.OnDateSelectedListener.Listener {
    /**
     * Sized 9 to match the nine binding slots passed to mapBindings. It records that slot 5, the
     * sliding panel, holds an included fragment_film_list layout whose binding lands in slot 7.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    /**
     * Maps a view id to slot 8, so that view is looked up by id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout calendarButton;
    public final MaterialCalendarView calendarView;
    public final TextView cinemaPickerButton;
    public final FragmentFilmListBinding containerFilmList;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    /**
     * The four callbacks carry source ids 1 to 4. mCallback23 is id 1 on the calendar button,
     * mCallback24 is id 2 on the picked-cinemas label, mCallback25 is id 3 on the cinema picker
     * button, and mCallback26 is id 4 for calendar date selection.
     */
    private final android.view.View.OnClickListener mCallback25;
    private final OnDateSelectedListener mCallback26;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback24;
    /**
     * Dirty bits are 0x1 selectedDate, 0x2 selectedDateLabel, 0x4 included film list, 0x8
     * selectedCinemasLabel, 0x10 calendarOpened, 0x20 hasSelectedCinemas, 0x40 new view model and
     * 0x80 full rebind. 0x100 and 0x200 are only ever set on executeBindings' local copy. The
     * field starts at -1, but the constructor's invalidateAll replaces that with 0x80. Reads and
     * writes happen under synchronized(this).
     */
    private long mDirtyFlags = -1;
    INowShowingFilmListViewModel mViewModel;
    public final TextView pickedCinemasLabel;
    public final FrameLayout pickedCinemasLayout;
    public final SlidingTopLayout slidingPanelView;

    static {
        sIncludes.setIncludes(5, new String[]{"fragment_film_list"}, new int[]{7}, new int[]{R.layout.fragment_film_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297086, 8);
    }

    public FragmentNowShowingFilmListBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of observable slots, matching localFieldId 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.calendarButton = ((LinearLayout) bindings[1]);
        this.calendarButton.setTag(null);
        this.calendarView = ((MaterialCalendarView) bindings[6]);
        this.calendarView.setTag(null);
        this.cinemaPickerButton = ((TextView) bindings[4]);
        this.cinemaPickerButton.setTag(null);
        this.containerFilmList = ((FragmentFilmListBinding) bindings[7]);
        // Links the included binding as a watched child, so its changes arrive here as
        // localFieldId 2.
        setContainedBinding(this.containerFilmList);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView2 = ((TextView) bindings[2]);
        this.mboundView2.setTag(null);
        this.pickedCinemasLabel = ((TextView) bindings[3]);
        this.pickedCinemasLabel.setTag(null);
        // This view's tag is left alone and nothing is bound to it; it is only exposed as a field.
        this.pickedCinemasLayout = ((FrameLayout) bindings[8]);
        this.slidingPanelView = ((SlidingTopLayout) bindings[5]);
        this.slidingPanelView.setTag(null);
        setRootTag(root);
        // Each callback wraps this binding with a source id that the _internalCallback methods
        // switch on.
        mCallback25 = new OnClickListener(this, 3);
        mCallback26 = new android.databinding.generated.callback.OnDateSelectedListener(this, 4);
        mCallback23 = new OnClickListener(this, 1);
        mCallback24 = new OnClickListener(this, 2);
        // Runs last, so the first executeBindings sees 0x80 and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 128 (0x80) replaces all pending bits rather than OR-ing them in. This is
            // enough because every mask tested in executeBindings includes 0x80.
            this.mDirtyFlags = 128;
        }
        // The included binding is invalidated as well, because this binding's pass only calls
        // executeBindingsOn for it and does not mark its views dirty.
        this.containerFilmList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (this.containerFilmList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 52 is the id this binding accepts for the view model. Any other id returns false so the
        // caller knows the variable was not taken.
        if (52 == variableId) {
            setViewModel((INowShowingFilmListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(INowShowingFilmListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x40 appears in every mask except the 0x80-only listener block. Replacing the view
            // model therefore re-reads and re-registers all values, but does not re-attach the
            // click listeners.
            this.mDirtyFlags |= 0x40;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public INowShowingFilmListViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration (0, 1, 3, 4, 5) or to
        // setContainedBinding (2). Returning true tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSelectedDate((ObservableField<CalendarDay>) object, fieldId);
            case 1:
                return onChangeViewModelSelectedDateLabel((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeContainerFilmList((FragmentFilmListBinding) object, fieldId);
            case 3:
                return onChangeViewModelSelectedCinemasLabel((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelCalendarOpened((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelHasSelectedCinemas((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelSelectedDate(ObservableField<CalendarDay> ViewModelSelectedDate, int fieldId) {
        // Only fieldId 0, which reports a change of the whole value, sets a dirty bit. Changes
        // reported under any other id return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelectedDateLabel(ObservableField<String> ViewModelSelectedDateLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContainerFilmList(FragmentFilmListBinding ContainerFilmList, int fieldId) {
        // Bit 0x4 is missing from the 0xfb gate in executeBindings. A change in the included
        // binding alone therefore re-reads no view-model values; the pass still ends with
        // executeBindingsOn(containerFilmList).
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelectedCinemasLabel(ObservableField<String> ViewModelSelectedCinemasLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCalendarOpened(ObservableBoolean ViewModelCalendarOpened, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasSelectedCinemas(ObservableBoolean ViewModelHasSelectedCinemas, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives while views
            // are being updated sets fresh bits for a later pass instead of being wiped out.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableField<CalendarDay> viewModelSelectedDate = null;
        String viewModelSelectedDateLabel = null;
        String viewModelSelectedCinemasLabel = null;
        CalendarDay viewModelMaximumDate = null;
        CalendarDay viewModelMinimumDate = null;
        CalendarDay viewModelSelectedDateValue = null;
        INowShowingFilmListViewModel viewModel = this.mViewModel;
        boolean viewModelCalendarOpened = false;
        boolean hasSelectedCinemasLabel = false;
        boolean noSelectedCinemas = false;
        boolean viewModelHasSelectedCinemas = false;
        // 0xfb is every bit from 0x1 to 0x80 except 0x4, so all view-model reads are skipped when
        // only the included binding changed.
        if ((0xfbL & dirtyFlags) != 0) {
            // 0xc1 is 0x80, 0x40 or 0x1. A full rebind, a new view model or a change in
            // selectedDate each leads to a re-read here.
            if ((0xc1L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelSelectedDate = viewModel.getSelectedDate();
                }
                // Moves the slot-0 listener onto the current observable. With no view model it
                // passes null, and the selected day stays null.
                updateRegistration(0, viewModelSelectedDate);
                if (viewModelSelectedDate != null) {
                    viewModelSelectedDateValue = viewModelSelectedDate.get();
                }
            }
            if ((0xc2L & dirtyFlags) != 0) {
                ObservableField<String> selectedDateLabel = null;
                if (viewModel != null) {
                    selectedDateLabel = viewModel.getSelectedDateLabel();
                }
                updateRegistration(1, selectedDateLabel);
                if (selectedDateLabel != null) {
                    viewModelSelectedDateLabel = selectedDateLabel.get();
                }
            }
            // The minimum and maximum dates are plain values, not observables. They are refreshed
            // only on a full rebind or a new view model.
            if ((0xc0L & dirtyFlags) != 0 && viewModel != null) {
                viewModelMaximumDate = viewModel.getMaximumDate();
                viewModelMinimumDate = viewModel.getMinimumDate();
            }
            if ((0xc8L & dirtyFlags) != 0) {
                ObservableField<String> selectedCinemasLabel = null;
                if (viewModel != null) {
                    selectedCinemasLabel = viewModel.getSelectedCinemasLabel();
                }
                updateRegistration(3, selectedCinemasLabel);
                if (selectedCinemasLabel != null) {
                    viewModelSelectedCinemasLabel = selectedCinemasLabel.get();
                }
                // Counts the label as present only when it is non-null and non-empty. This flag
                // drives the label's visibility further down.
                hasSelectedCinemasLabel = !TextUtils.isEmpty(viewModelSelectedCinemasLabel);
            }
            if ((0xd0L & dirtyFlags) != 0) {
                ObservableBoolean calendarOpened = null;
                if (viewModel != null) {
                    calendarOpened = viewModel.getCalendarOpened();
                }
                updateRegistration(4, calendarOpened);
                if (calendarOpened != null) {
                    viewModelCalendarOpened = calendarOpened.get();
                }
            }
            if ((0xe0L & dirtyFlags) != 0) {
                ObservableBoolean hasSelectedCinemas = null;
                if (viewModel != null) {
                    hasSelectedCinemas = viewModel.getHasSelectedCinemas();
                }
                updateRegistration(5, hasSelectedCinemas);
                if (hasSelectedCinemas != null) {
                    viewModelHasSelectedCinemas = hasSelectedCinemas.get();
                }
                noSelectedCinemas = !viewModelHasSelectedCinemas;
                // 0x200 requests the secondary accent color, 0x100 the default tint
                if ((0xe0L & dirtyFlags) != 0) {
                    if (noSelectedCinemas) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        int viewModelSecondaryAccentColor = 0;
        // The accent color is fetched only when no cinemas are chosen. If hasSelectedCinemas is
        // false, noSelectedCinemas is true, 0x200 is set, color C is fetched and cinemaPickerTint
        // becomes C. If it is true, 0x100 is set instead, nothing is fetched and the tint stays 0.
        if ((0x200L & dirtyFlags) != 0 && viewModel != null) {
            viewModelSecondaryAccentColor = viewModel.getSecondaryAccentColor();
        }
        int cinemaPickerTint = 0;
        if ((0xe0L & dirtyFlags) != 0) {
            cinemaPickerTint = noSelectedCinemas ? viewModelSecondaryAccentColor : 0;
        }
        // Listeners are attached only on a full rebind. The click callbacks read mViewModel when
        // they fire, so they follow a replaced view model without being attached again.
        if ((0x80L & dirtyFlags) != 0) {
            this.calendarButton.setOnClickListener(this.mCallback23);
            MaterialCalendarViewBindings.adaptCalendarSize(this.calendarView, true);
            MaterialCalendarViewBindings.setListeners(this.calendarView, this.mCallback26, null);
            this.cinemaPickerButton.setOnClickListener(this.mCallback25);
            this.pickedCinemasLabel.setOnClickListener(this.mCallback24);
            // Lets moves of the panel made by the user flow back into calendarOpened. The listener
            // field is already set because field initializers run before the constructor body.
            SlidingTopLayoutBindings.setExpandedChangedListener(this.slidingPanelView, null, this.slidingPanelViewexpandedAttrChanged);
        }
        if ((0xc1L & dirtyFlags) != 0) {
            MaterialCalendarViewBindings.selectedDay(this.calendarView, viewModelSelectedDateValue);
        }
        if ((0xc0L & dirtyFlags) != 0) {
            MaterialCalendarViewBindings.dateRange(this.calendarView, viewModelMinimumDate, viewModelMaximumDate);
            // The included film list is given the same view model whenever it is replaced.
            this.containerFilmList.setViewModel(viewModel);
        }
        if ((0xe0L & dirtyFlags) != 0) {
            // Both cinema controls get the same tint and the same activated state, taken from
            // hasSelectedCinemas.
            Bindings.setBackgroundTintCompat(this.cinemaPickerButton, Converters.convertColorToColorStateList(cinemaPickerTint));
            Bindings.setActivated(this.cinemaPickerButton, viewModelHasSelectedCinemas);
            Bindings.setBackgroundTintCompat(this.pickedCinemasLabel, Converters.convertColorToColorStateList(cinemaPickerTint));
            Bindings.setActivated(this.pickedCinemasLabel, viewModelHasSelectedCinemas);
        }
        if ((0xc2L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelSelectedDateLabel);
        }
        if ((0xc8L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.pickedCinemasLabel, viewModelSelectedCinemasLabel);
            // The picked-cinemas label is hidden whenever its text is null or empty.
            Bindings.bindVisibility(this.pickedCinemasLabel, hasSelectedCinemasLabel);
        }
        if ((0xd0L & dirtyFlags) != 0) {
            SlidingTopLayoutBindings.setExpanded(this.slidingPanelView, viewModelCalendarOpened);
        }
        // The included binding's pending updates run at the end of every pass of this binding.
        executeBindingsOn(this.containerFilmList);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source ids 2 and 3, the picked-cinemas label and the cinema picker button, both lead to
        // pickCinemas.
        switch (sourceId) {
            case 1: {
                // The view model is read at click time; if none is set, the click is ignored.
                INowShowingFilmListViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.pickDate();
                }
                break;
            }
            case 2: {
                INowShowingFilmListViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.pickCinemas();
                }
                break;
            }
            case 3: {
                INowShowingFilmListViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.pickCinemas();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void _internalCallbackOnDateSelected(int sourceId, MaterialCalendarView callbackArg_0, CalendarDay callbackArg_1, boolean callbackArg_2) {
        // sourceId is not checked, since only one date callback (id 4) exists. The selected flag
        // is ignored too, so every selection event forwards its date.
        INowShowingFilmListViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.datePicked(callbackArg_1);
        }
    }

    public static FragmentNowShowingFilmListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNowShowingFilmListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentNowShowingFilmListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_now_showing_film_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentNowShowingFilmListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNowShowingFilmListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_now_showing_film_list, null, false), bindingComponent);
    }

    public static FragmentNowShowingFilmListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNowShowingFilmListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this exact layout tag; a view with any other tag is rejected
        // with a RuntimeException.
        if ("layout/fragment_now_showing_film_list_0".equals(view.getTag())) {
            return new FragmentNowShowingFilmListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private InverseBindingListener slidingPanelViewexpandedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The panel state written into calendarOpened fires slot 4, which sets 0x10. The next
            // pass then calls setExpanded with that same value.
            boolean ViewModelCalendarOpened = SlidingTopLayoutBindings.getExpanded(FragmentNowShowingFilmListBinding.this.slidingPanelView);
            INowShowingFilmListViewModel viewModel = FragmentNowShowingFilmListBinding.this.mViewModel;
            if (viewModel != null) {
                // A missing view model or a missing calendarOpened observable drops the change.
                ObservableBoolean calendarOpened = viewModel.getCalendarOpened();
                if (calendarOpened != null) {
                    calendarOpened.set(ViewModelCalendarOpened);
                }
            }
        }
    };
}
