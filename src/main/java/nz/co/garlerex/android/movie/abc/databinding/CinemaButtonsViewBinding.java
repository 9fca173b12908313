/*
 * Binds the cinema_buttons_view layout to a CinemaButtonsViewModel and an isPopup flag. It toggles
 * the visibility of the call row and the message views, and passes the message text both to an
 * included expandable_description binding and to a TextView. The setters, and the listeners on the
 * view model's three observable fields, each OR one bit into mDirtyFlags and request a rebind.
 * executeBindings then reads only the inputs whose bits are set, re-registers listeners on the
 * current observable fields and writes the affected views, and finally runs the included binding.
 * invalidateAll and hasPendingBindings also reach into the included binding, so the two stay in
 * step.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.ui.views.CinemaButtonsViewModel;
import nz.co.garlerex.android.movie.abc.ui.views.FavouriteView;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;

public class CinemaButtonsViewBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten binding slots. The LinearLayout in slot 4 hosts the included
        // expandable_description layout, whose binding is stored in slot 6.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(4, 
            new String[] {"expandable_description"},
            new int[] {6},
            new int[] {nz.co.garlerex.android.movie.abc.R.layout.expandable_description});
        // These ids send the location row, favourite row and FavouriteView to slots 7, 8 and 9.
        // They are exposed as public fields, but executeBindings does not write them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297004, 7);
        sViewsWithIds.put(2131296517, 8);
        sViewsWithIds.put(2131296518, 9);
    }
    // views
    public final LinearLayout call;
    public final LinearLayout favourite;
    public final FavouriteView favouriteView;
    public final LinearLayout location;
    private final android.widget.LinearLayout mboundView0;
    private final android.view.View mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.LinearLayout mboundView4;
    private final nz.co.garlerex.android.movie.abc.databinding.ExpandableDescriptionBinding mboundView41;
    private final android.widget.TextView mboundView5;
    // variables
    private boolean mIsPopup;
    private CinemaButtonsViewModel mViewModel;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public CinemaButtonsViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of listener slots used below: 0 to 2 for the view model's observable
        // fields and 3 for the view model itself.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.call = (LinearLayout) bindings[1];
        this.call.setTag(null);
        this.favourite = (LinearLayout) bindings[8];
        this.favouriteView = (FavouriteView) bindings[9];
        this.location = (LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (nz.co.garlerex.android.movie.abc.databinding.ExpandableDescriptionBinding) bindings[6];
        setContainedBinding(this.mboundView41);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone marks everything dirty because every mask tested in executeBindings
                // includes it. The included binding keeps its own flags, so it is invalidated
                // separately.
                mDirtyFlags = 0x20L;
        }
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since executeBindings ends by running
        // it.
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 26 unboxes a Boolean, so passing null throws NullPointerException. Id 52 takes
            // the view model, and other ids return false.
            case 26 :
                setIsPopup((Boolean) variable);
                return true;
            case 52 :
                setViewModel((CinemaButtonsViewModel) variable);
                return true;
        }
        return false;
    }

    public void setIsPopup(boolean IsPopup) {
        this.mIsPopup = IsPopup;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public boolean getIsPopup() {
        return mIsPopup;
    }
    public void setViewModel(CinemaButtonsViewModel ViewModel) {
        // Slot 3 watches the view model object itself, so a change it reports with field id 0 sets
        // bit 0x8 through onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public CinemaButtonsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is messageVisible, 1 is message, 2 is
        // callVisible and 3 is the view model. A true result tells the base class the binding is
        // dirty; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessageVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCallVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((CinemaButtonsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessageVisible(android.databinding.ObservableBoolean ViewModelMessageVisible, int fieldId) {
        // Only field id 0 is handled. It sets bit 0x1, which later drives the visibility of the
        // two message views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(ObservableField<String> ViewModelMessage, int fieldId) {
        // A message change sets bit 0x2, which re-reads the text for both the description and the
        // popup TextView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCallVisible(android.databinding.ObservableBoolean ViewModelCallVisible, int fieldId) {
        // A callVisible change sets bit 0x4, which re-reads only the call row's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(CinemaButtonsViewModel ViewModel, int fieldId) {
        // Other property ids from the view model are ignored. Id 0 sets bit 0x8, which is part of
        // every view-model mask, so all three observable fields are read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Dirty bits: 0x1 messageVisible, 0x2 message, 0x4 callVisible, 0x8 view model, 0x10
        // isPopup, 0x20 everything. Each view group is guarded by the bits it depends on plus
        // 0x20; for example, 0x29 = 0x20|0x8|0x1 guards message visibility.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            boolean isPopup = mIsPopup;
            ObservableBoolean viewModelMessageVisible = null;
            boolean viewModelMessageVisibleGet = false;
            java.lang.String viewModelMessageGet = null;
            int viewModelMessageVisibleViewVISIBLEViewGONE = 0;
            CinemaButtonsViewModel viewModel = mViewModel;
            int isPopupViewGONEViewVISIBLE = 0;
            int isPopupViewVISIBLEViewGONE = 0;
            ObservableBoolean viewModelCallVisible = null;
            int viewModelCallVisibleViewVISIBLEViewGONE = 0;
            ObservableField<String> viewModelMessage = null;
            boolean viewModelCallVisibleGet = false;

        // Runs for the popup flag or a full invalidation. In popup mode the slot-4 row holding the
        // description is hidden and the message TextView is shown; otherwise it is the reverse.
        if ((dirtyFlags & 0x30L) != 0) {
                        if ((dirtyFlags & 0x30L) != 0) {
                                    if(isPopup) {
                                            dirtyFlags |= 0x800L;
                                            dirtyFlags |= 0x2000L;
                                    }
                                    else {
                                            dirtyFlags |= 0x400L;
                                            dirtyFlags |= 0x1000L;
                                    }
                        }

                        isPopupViewGONEViewVISIBLE = ((isPopup) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        isPopupViewVISIBLEViewGONE = ((isPopup) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x2f covers every input taken from the view model, and the inner masks narrow it
        // further. For example, a message-only change (0x2) reads the message text but leaves both
        // visibility values untouched.
        if ((dirtyFlags & 0x2fL) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    viewModelMessageVisible = viewModel.messageVisible;
                }
                // Re-registers slot 0 on the field held by the current view model, or on null when
                // there is none, so that later changes to that field set bit 0x1.
                updateRegistration(0, viewModelMessageVisible);

                // With a null view model or a null field, the value stays false, which maps to
                // GONE.
                if (viewModelMessageVisible != null) {
                    viewModelMessageVisibleGet = viewModelMessageVisible.get();
                }
                if((dirtyFlags & 0x29L) != 0) {
                    if(viewModelMessageVisibleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                        viewModelMessageVisibleViewVISIBLEViewGONE = ((viewModelMessageVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                if (viewModel != null) {
                    viewModelMessage = viewModel.message;
                }
                // Slot 1 follows the current message field the same way, and the text stays null
                // when there is no view model or field.
                updateRegistration(1, viewModelMessage);

                if (viewModelMessage != null) {
                    viewModelMessageGet = viewModelMessage.get();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if (viewModel != null) {
                    viewModelCallVisible = viewModel.callVisible;
                }
                // Slot 2 follows callVisible. With a null view model or field the call row is set
                // to GONE.
                updateRegistration(2, viewModelCallVisible);

                if (viewModelCallVisible != null) {
                    viewModelCallVisibleGet = viewModelCallVisible.get();
                }
                if((dirtyFlags & 0x2cL) != 0) {
                    if(viewModelCallVisibleGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                        viewModelCallVisibleViewVISIBLEViewGONE = ((viewModelCallVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each view is written only when its own mask is set; locals whose mask is clear keep
        // unused defaults.
        if ((dirtyFlags & 0x2cL) != 0) {

            this.call.setVisibility(viewModelCallVisibleViewVISIBLEViewGONE);
        }
        // The same visibility value goes to both views in slots 2 and 3, so they appear and
        // disappear together.
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView2.setVisibility(viewModelMessageVisibleViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(viewModelMessageVisibleViewVISIBLEViewGONE);
        }
        // Example: setIsPopup(false) alone leaves flags at 0x10, so only this block runs. The
        // slot-4 row becomes VISIBLE and the message TextView GONE, and the view model is not
        // read.
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView4.setVisibility(isPopupViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(isPopupViewVISIBLEViewGONE);
        }
        // The same text goes into the included description and into the popup TextView, so it is
        // current whichever of the two isPopup shows. A null message is passed on as null.
        if ((dirtyFlags & 0x2aL) != 0) {

            this.mboundView41.setDescription(viewModelMessageGet);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelMessageGet);
        }
        // Runs the included binding after setDescription, so the new description is applied within
        // this same pass.
        executeBindingsOn(mboundView41);
    }
/**
 * Inflates under root with the default component, attaching to it when attachToRoot is true.
 */
public static CinemaButtonsViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
public static CinemaButtonsViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (CinemaButtonsViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.cinema_buttons_view, root, attachToRoot, bindingComponent);
}
public static CinemaButtonsViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
/**
 * Inflates with no parent and hands the new view straight to bind.
 */
public static CinemaButtonsViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.cinema_buttons_view, null, false), bindingComponent);
}
public static CinemaButtonsViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}
public static CinemaButtonsViewBinding bind(View view, DataBindingComponent bindingComponent) {
    // Any root tag other than the layout's marker, including null, throws RuntimeException with
    // the tag in the message.
    if (!"layout/cinema_buttons_view_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CinemaButtonsViewBinding(bindingComponent, view);
}
}
