/*
 * Keeps one checkable row of a cinema picker list in step with its view model: the row's text
 * follows the model's observable title and its checked state follows the observable checked flag.
 * Each change notification ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock, re-reads only the values whose bits are set, and
 * pushes them to the CheckedTextView. A tap on the row goes through mCallback to
 * _internalCallbackOnClick, which forwards it to the current view model.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import nz.co.garlerex.android.movie.abc.adapters.viewholders.CinemaPickerItemViewHolder;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

/**
 * Implements OnClickListener.Listener so that the shared click callback can call back into
 * _internalCallbackOnClick with its source id.
 */
public class ListItemCinemaPickerBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both are null because this layout has no included layouts and no views that are looked
        // up only by id; mapBindings finds the single view through its tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final CheckedTextView cinemaItemView;
    /**
     * Set only through setViewModel or setVariable; may be null, in which case the bindings write
     * null text and unchecked.
     */
    private CinemaPickerItemViewHolder.ViewModel mViewModel;
    // runtime
    private long mDirtyFlags = -1;
    /**
     * Created once with source id 1 and attached to the row during the first binding pass.
     */
    private final View.OnClickListener mCallback;

    public ListItemCinemaPickerBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots: slot 0 watches the title field and slot 1
        // watches the checked flag, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Maps the 1 bound view in this layout; index 0 is the root CheckedTextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);

        cinemaItemView = (CheckedTextView) bindings[0];
        // Clears the binding tag once the view has been found, so the tag is free for other use.
        cinemaItemView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // Marks the row dirty and schedules the first executeBindings, which fills the view and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is set, but both view sections still run, because their masks include it:
            // 0x8 & 0xd = 0x8 and 0x8 & 0xe = 0x8.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, even one that no view depends on, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 52 is the variable id this binding accepts for its view model. Any other id is rejected
        // and reported as not set.
        if (52 == variableId) {
            setViewModel((CinemaPickerItemViewHolder.ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CinemaPickerItemViewHolder.ViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both the 0xd and the 0xe mask, so a new view model re-reads title and
            // checked together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public CinemaPickerItemViewHolder.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings; an
        // unknown slot changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only notifications with field id 0 mark the row dirty; any other id returns false and
        // leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChecked(ObservableBoolean ViewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so a change that
            // arrives while binding sets a fresh bit and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelChecked = false;
        java.lang.String viewModelTitleGet = null;
        ObservableField<java.lang.String> viewModelTitle = null;
        ObservableBoolean viewModelChecked = null;
        CinemaPickerItemViewHolder.ViewModel ViewModel = mViewModel;

        // 0xf covers all four bits; with none set there is nothing to read.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd = title 0x1 + view model 0x4 + initial 0x8. For example, a checked-only change
            // (0x2) skips this read.
            if ((dirtyFlags & 0xdL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.title
                    viewModelTitle = ViewModel.title;
                }
                // Re-registers slot 0 on the current title field, so a swapped view model moves
                // the listener to its own field. Passing null clears the slot.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read ViewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // 0xe = checked 0x2 + view model 0x4 + initial 0x8.
            if ((dirtyFlags & 0xeL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.checked
                    viewModelChecked = ViewModel.checked;
                }
                updateRegistration(1, viewModelChecked);

                if (viewModelChecked != null) {
                    // read ViewModel.checked.get()
                    ViewModelChecked = viewModelChecked.get();
                }
            }
        }
        // Uses the same mask as the read above, so the text is only written when it was re-read.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.cinemaItemView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.cinemaItemView.setChecked(ViewModelChecked);
        }
        // Bit 0x8 is set only by invalidateAll, so the listener is attached on the first pass and
        // not again on later data changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cinemaItemView.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        CinemaPickerItemViewHolder.ViewModel ViewModel = mViewModel;
        boolean ViewModelJavaLangObjectNull = false;

        // If no view model is set, the tap is ignored.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onItemClicked();
        }
    }

    public static ListItemCinemaPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemCinemaPickerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag and builds the binding in bind.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.list_item_cinema_picker, null, false), bindingComponent);
    }

    public static ListItemCinemaPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemCinemaPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and create the binding for it, so the caller
        // gets a ready binding whether or not it attaches to root.
        return (ListItemCinemaPickerBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.list_item_cinema_picker, root, attachToRoot, bindingComponent);
    }

    public static ListItemCinemaPickerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemCinemaPickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view from any other layout fails here
        // with a RuntimeException instead of causing wrong casts in mapBindings.
        if (!"layout/list_item_cinema_picker_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListItemCinemaPickerBinding(bindingComponent, view);
    }

    /* dirty flag bits
        0x1L: ViewModel.title
        0x2L: ViewModel.checked
        0x4L: ViewModel
        0x8L: initial binding (listeners)
    */
}
