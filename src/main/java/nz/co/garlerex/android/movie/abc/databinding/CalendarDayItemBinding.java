/*
 * Binds one CalendarDayModel to a single TextView that is the layout's root. The view shows the
 * day's label, is marked activated when the day is selected, and gets a text colour chosen from
 * the selected and enabled states. setDay and invalidateAll record a dirty bit under the object's
 * lock and request a rebind. executeBindings later takes and clears those bits and pushes the
 * values through TextViewBindingAdapter and Bindings. No listener is registered on the day, so a
 * change inside the same model object appears only after setDay or invalidateAll is called again.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.calendar.CalendarDayModel;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class CalendarDayItemBinding extends ViewDataBinding  {

    /**
     * There are no included layouts and no id-only views, so the root TextView is the sole binding
     * slot.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.TextView mboundView0;
    // variables
    private CalendarDayModel mDay;

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Maps the one slot from root and clears the tag the layout put on the TextView once it is
     * mapped. invalidateAll then makes the first executeBindings write every value.
     */
    public CalendarDayItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything". It is assigned rather than ORed, and
                // executeBindings tests it together with the day bit 0x1 through the mask 0x3.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit counts as pending until executeBindings copies and clears
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 10 (the day) is accepted; other ids return false. A value that is not a
        // CalendarDayModel fails the cast with ClassCastException.
        switch(variableId) {
            case 10 :
                setDay((CalendarDayModel) variable);
                return true;
        }
        return false;
    }

    /**
     * A null day is allowed and is shown as an unselected, disabled day with a null label.
     */
    public void setDay(CalendarDayModel Day) {
        this.mDay = Day;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public CalendarDayModel getDay() {
        return mDay;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setDay arriving during the rest of
        // this method sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            boolean dayIsSelected = false;
            int dayIsEnabledViewDayTextViewDimm = 0;
            int isSelectedViewDayTextViewActiv = 0;
            nz.co.garlerex.android.movie.abc.feature.calendar.CalendarDayModel day = mDay;
            java.lang.CharSequence dayLabel = null;
            boolean dayIsEnabled = false;

            // Runs when the day changed or everything was invalidated. With a null day, selected
            // stays false and the label stays null.
            if ((dirtyFlags & 0x3L) != 0) {

                        if (day != null) {
                            dayIsSelected = day.isSelected();
                            dayLabel = day.getLabel();
                        }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dayIsSelected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            }
            // Bit 0x4 is set just above only when the day is not selected, so isEnabled is read
            // only in that case. A selected day skips it because selection overrides the colour.
            if ((dirtyFlags & 0x4L) != 0) {

                        if (day != null) {
                            dayIsEnabled = day.isEnabled();
                        }
                if((dirtyFlags & 0x4L) != 0) {
                    if(dayIsEnabled) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                        // text colour resource for an enabled or a disabled day
                        dayIsEnabledViewDayTextViewDimm = ((dayIsEnabled) ? (2130969136) : (2130968693));
            }
            // Worked cases: selected gives the first colour whatever the enabled state; unselected
            // and enabled gives the enabled colour; unselected and disabled, or a null day, gives
            // the disabled colour.
            if ((dirtyFlags & 0x3L) != 0) {
                        // a selected day overrides the enabled/disabled colour
                        isSelectedViewDayTextViewActiv = ((dayIsSelected) ? (2130969135) : (dayIsEnabledViewDayTextViewDimm));
            }
        // Text, activated state and colour are all written together whenever bit 0x1 or 0x2 was
        // set.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView0, dayLabel);
            Bindings.setActivated(this.mboundView0, dayIsSelected);
            Bindings.bindTextColor(this.mboundView0, isSelectedViewDayTextViewActiv);
        }
    }
/**
 * Inflates under root with the default component, attaching to it when attachToRoot is true.
 */
public static CalendarDayItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
public static CalendarDayItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (CalendarDayItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.calendar_day_item, root, attachToRoot, bindingComponent);
}
public static CalendarDayItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
/**
 * Inflates with no parent and hands the new view straight to bind.
 */
public static CalendarDayItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.calendar_day_item, null, false), bindingComponent);
}
public static CalendarDayItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}
public static CalendarDayItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Any root tag other than the layout's marker, including null, throws RuntimeException with
    // the tag in the message.
    if (!"layout/calendar_day_item_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CalendarDayItemBinding(bindingComponent, view);
}
}
