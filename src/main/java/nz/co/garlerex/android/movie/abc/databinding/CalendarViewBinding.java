/*
 * Binds the calendar_view layout: a root LinearLayout plus a CalendarRecyclerView, which the
 * constructor finds by id and exposes as a public field. A CalendarViewModel is held only so
 * getViewModel can return it. setViewModel records no dirty bit and requests no rebind, and
 * executeBindings only clears the dirty bits. As a result, no view property is written from the
 * model in this class, and callers work with the recycler view through calendarRecyclerView.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.feature.calendar.CalendarViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class CalendarViewBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the recycler view's id to slot 1, so mapBindings places that view in bindings[1]
        // for the cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296360, 1);
    }
    // views
    public final nz.co.garlerex.android.movie.abc.feature.calendar.CalendarRecyclerView calendarRecyclerView;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private CalendarViewModel mViewModel;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public CalendarViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are two slots: 0 is the root LinearLayout, whose layout tag is cleared once
        // mapped, and 1 is the recycler view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.calendarRecyclerView = (nz.co.garlerex.android.movie.abc.feature.calendar.CalendarRecyclerView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this full-invalidation bit is ever set. It keeps hasPendingBindings true
                // until the next executeBindings runs.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 52 is the view model, and a value of another type fails the cast. Every other id
            // returns false.
            case 52 :
                setViewModel((CalendarViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * A plain store: it sets no dirty bit, sends no property notification and calls no
     * requestRebind, so setting a model changes no view.
     */
    public void setViewModel(CalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public CalendarViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to push into views, so the pass only resets the flags, after
        // which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
public static CalendarViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
public static CalendarViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (CalendarViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.calendar_view, root, attachToRoot, bindingComponent);
}
public static CalendarViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
public static CalendarViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.calendar_view, null, false), bindingComponent);
}
public static CalendarViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}
public static CalendarViewBinding bind(View view, DataBindingComponent bindingComponent) {
    // Any root tag other than the layout's marker, including null, throws RuntimeException with
    // the tag in the message.
    if (!"layout/calendar_view_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CalendarViewBinding(bindingComponent, view);
}
}
