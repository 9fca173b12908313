/*
 * Binds the cinema picker screen's views to an ICinemaPickerViewModel and sends the user's checked
 * cinemas back to it. The constructor looks the views up once. executeBindings then registers each
 * observable the view model exposes under a local slot from 0 to 7. When one of them fires,
 * onFieldChange sets the matching bit in mDirtyFlags and the base class schedules another
 * executeBindings pass. Each pass takes the pending bits, re-reads only the properties they cover,
 * and pushes the values into the visibility, snackbar and RecyclerView binding helpers. In the
 * other direction, checked-state changes from the list go through cinemaCheckedChangedListener to
 * the view model's selectionChanged.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Set;

import nz.co.garlerex.android.movie.abc.BR;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.CinemaPickerListAdapter;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.binding.CinemaPickerBindings;
import nz.co.garlerex.android.movie.abc.binding.RecyclerViewBindings;
import nz.co.garlerex.android.movie.abc.binding.snackbar.BindingSnackbar;
import nz.co.garlerex.android.movie.abc.binding.snackbar.ObservableBindingSnackbar;
import nz.co.garlerex.android.movie.abc.binding.snackbar.SnackbarBindings;
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.popup.CinemaPickerItemModel;
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.popup.ICinemaPickerViewModel;

import android.databinding.generated.callback.IListener;

public class FragmentCinemaPickerBinding extends ViewDataBinding implements IListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView emptyStateMessage;

    @NonNull
    public final TextView emptyStateTitle;

    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final ProgressBar listEmptyLoadingGenericProgress;

    @NonNull
    public final TextView listEmptyLoadingGenericText;

    /**
     * Slot 0 of the mapped array; it is also the view that receives the retry snackbar in
     * executeBindings.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @Nullable
    private ICinemaPickerViewModel mViewModel;

    /**
     * One bit per thing that may need rebinding: 1 favourites header text, 2 section-header flag,
     * 4 loading, 8 empty, 16 others header text, 32 cinema list, 64 checked ids, 128 retry
     * message, 256 the view model itself, and 512 a full invalidation. It is read and written only
     * under this object's lock, because setters, change callbacks and executeBindings all touch
     * it.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final CinemaPickerListAdapter.IListener cinemaCheckedChangedListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.guideline_left, 7);
        sViewsWithIds.put(R.id.guideline_right, 8);
    }

    public FragmentCinemaPickerBinding(@NonNull DataBindingComponent bindingComponent, android.view.View view) {
        // The 8 tells the base class how many observable slots to track, matching the localFieldId
        // cases 0 to 7 in onFieldChange.
        super(bindingComponent, view, 8);
        // Walks the view tree into a 9-slot array. Slots 0 to 5 hold the tagged views that carry
        // binding expressions, and slots 6 to 8 come from sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        emptyStateMessage = (TextView) bindings[5];
        // Tags on the bound views are cleared once they are mapped. The toolbar and guidelines,
        // which were found by id, keep theirs.
        emptyStateMessage.setTag(null);
        emptyStateTitle = (TextView) bindings[4];
        emptyStateTitle.setTag(null);
        guidelineLeft = (Guideline) bindings[7];
        guidelineRight = (Guideline) bindings[8];
        listEmptyLoadingGenericProgress = (ProgressBar) bindings[2];
        listEmptyLoadingGenericProgress.setTag(null);
        listEmptyLoadingGenericText = (TextView) bindings[3];
        listEmptyLoadingGenericText.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        recyclerView = (RecyclerView) bindings[1];
        recyclerView.setTag(null);
        toolbar = (Toolbar) bindings[6];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(view);
        cinemaCheckedChangedListener = new IListener(this, 1);
        // Marks everything dirty so the first pass binds every view and attaches the
        // checked-changed listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because every mask tested in executeBindings includes
            // 0x200. Bit 512 on its own therefore covers any partial bits that were already
            // pending.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a recorded change that executeBindings has not consumed yet.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, telling the caller this
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((ICinemaPickerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ICinemaPickerViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // Bit 256 makes every property block in executeBindings run, so all observables are
            // re-read and re-registered against the new view model.
            mDirtyFlags |= 256;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ICinemaPickerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        // localFieldId is the slot that executeBindings passed to updateRegistration, so each case
        // casts object to the type registered in that slot. For example, a change reported in slot
        // 3 (empty) ends up setting bit 8.
        switch (localFieldId) {
            case 0:
                result = onChangeViewModelFavouritesHeaderText((ObservableField<String>) object, fieldId);
                break;
            case 1:
                result = onChangeViewModelShouldShowSectionHeaders((ObservableBoolean) object, fieldId);
                break;
            case 2:
                result = onChangeViewModelLoading((ObservableBoolean) object, fieldId);
                break;
            case 3:
                result = onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
                break;
            case 4:
                result = onChangeViewModelOthersHeaderText((ObservableField<String>) object, fieldId);
                break;
            case 5:
                result = onChangeViewModelCinemasToDisplay((ObservableList<CinemaPickerItemModel>) object, fieldId);
                break;
            case 6:
                result = onChangeViewModelCheckedIds((ObservableList<String>) object, fieldId);
                break;
            case 7:
                result = onChangeViewModelRetryMessage((ObservableBindingSnackbar) object, fieldId);
        }
        return result;
    }

    private boolean onChangeViewModelFavouritesHeaderText(ObservableField<String> observableValue, int fieldId) {
        boolean result = true;
        // Only a whole-object change (BR._all) counts. List mutations also arrive with this id, so
        // they mark their bits too. Returning true makes the base class request a rebind; any
        // other property id returns false and nothing is scheduled.
        if (fieldId == android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeViewModelShouldShowSectionHeaders(ObservableBoolean observableBoolean, int fieldId) {
        boolean result = true;
        if (fieldId == android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean observableBoolean, int fieldId) {
        boolean result = true;
        if (fieldId == android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeViewModelEmpty(ObservableBoolean observableBoolean, int fieldId) {
        boolean result = true;
        if (fieldId == android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeViewModelOthersHeaderText(ObservableField<String> observableValue, int fieldId) {
        boolean result = true;
        if (fieldId == android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeViewModelCinemasToDisplay(ObservableList<CinemaPickerItemModel> observableList, int fieldId) {
        boolean result = true;
        if (fieldId == android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 32;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeViewModelCheckedIds(ObservableList<String> observableList, int fieldId) {
        boolean result = true;
        if (fieldId == android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 64;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeViewModelRetryMessage(ObservableBindingSnackbar obValue, int fieldId) {
        boolean result = true;
        if (fieldId == android.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 128;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives while this
            // pass runs therefore sets a fresh bit and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelFavouritesHeaderTextObservableValueGet = null;
        String viewModelOthersHeaderTextObservableValueGet = null;
        boolean viewModelShouldShowSectionHeadersObservableBooleanGet = false;
        // Copied to a local so the whole pass works against one view model reference.
        ICinemaPickerViewModel viewModel = mViewModel;
        BindingSnackbar viewModelRetryMessageObservableBindingSnackbarGet = null;
        ObservableBoolean viewModelLoadingObservableBooleanGet = null;
        boolean viewModelLoadingObservableBooleanGet1 = false;
        boolean viewModelLoadingObservableBooleanGet2 = false;
        ObservableBoolean viewModelEmptyObservableBooleanGet = null;
        ObservableList<CinemaPickerItemModel> viewModelCinemasToDisplayObservableListGet = null;
        ObservableList<String> viewModelCheckedIdsObservableListGet = null;
        // 0x3ff covers all ten shared bits. Each block below tests its property bit plus 0x300, so
        // a new view model or a full invalidation refreshes every property.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            // Both header texts feed a single headersText call, so a change in either bit 1 or bit
            // 16 re-reads both.
            if ((dirtyFlags & 0x311L) != 0L) {
                ObservableField<String> viewModelFavouritesHeaderTextObservableValue = null;
                ObservableField<String> viewModelOthersHeaderTextObservableValue = null;
                if (viewModel != null) {
                    viewModelFavouritesHeaderTextObservableValue = viewModel.getFavouritesHeaderText();
                    viewModelOthersHeaderTextObservableValue = viewModel.getOthersHeaderText();
                }
                // Points the listener in each slot at the current observable, or drops it when the
                // view model or the property is null, so a replaced observable stops triggering
                // rebinds.
                updateRegistration(0, viewModelFavouritesHeaderTextObservableValue);
                updateRegistration(4, viewModelOthersHeaderTextObservableValue);
                if (viewModelFavouritesHeaderTextObservableValue != null) {
                    viewModelFavouritesHeaderTextObservableValueGet = viewModelFavouritesHeaderTextObservableValue.get();
                }
                if (viewModelOthersHeaderTextObservableValue != null) {
                    viewModelOthersHeaderTextObservableValueGet = viewModelOthersHeaderTextObservableValue.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                ObservableBoolean viewModelShouldShowSectionHeadersObservableBoolean = null;
                if (viewModel != null) {
                    viewModelShouldShowSectionHeadersObservableBoolean = viewModel.getShouldShowSectionHeaders();
                }
                updateRegistration(1, viewModelShouldShowSectionHeadersObservableBoolean);
                if (viewModelShouldShowSectionHeadersObservableBoolean != null) {
                    viewModelShouldShowSectionHeadersObservableBooleanGet = viewModelShouldShowSectionHeadersObservableBoolean.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                if (viewModel != null) {
                    viewModelLoadingObservableBooleanGet = viewModel.getLoading();
                }
                updateRegistration(2, viewModelLoadingObservableBooleanGet);
                if (viewModelLoadingObservableBooleanGet != null) {
                    viewModelLoadingObservableBooleanGet1 = viewModelLoadingObservableBooleanGet.get();
                }
            }
            // Empty-state visibility depends on both the empty and loading flags, so this block
            // runs on either bit (0x30c).
            if ((dirtyFlags & 0x30cL) != 0L) {
                if (viewModel != null) {
                    viewModelEmptyObservableBooleanGet = viewModel.getEmpty();
                }
                updateRegistration(3, viewModelEmptyObservableBooleanGet);
                if (viewModelEmptyObservableBooleanGet != null) {
                    viewModelLoadingObservableBooleanGet2 = viewModelEmptyObservableBooleanGet.get();
                }
                // Sets a bit that exists only in this local copy. 0x800 means the list is empty,
                // so loading must also be checked. 0x400 means it is not empty, so the empty state
                // stays hidden without reading loading.
                if ((dirtyFlags & 0x30cL) != 0L) {
                    if (viewModelLoadingObservableBooleanGet2) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                if (viewModel != null) {
                    viewModelCinemasToDisplayObservableListGet = viewModel.getCinemasToDisplay();
                }
                // The list is passed on whole rather than unwrapped, but it is still registered so
                // that adding or removing items marks bit 32.
                updateRegistration(5, viewModelCinemasToDisplayObservableListGet);
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                if (viewModel != null) {
                    viewModelCheckedIdsObservableListGet = viewModel.getCheckedIds();
                }
                updateRegistration(6, viewModelCheckedIdsObservableListGet);
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                ObservableBindingSnackbar viewModelRetryMessageObservableBindingSnackbar = null;
                if (viewModel != null) {
                    viewModelRetryMessageObservableBindingSnackbar = viewModel.getRetryMessage();
                }
                updateRegistration(7, viewModelRetryMessageObservableBindingSnackbar);
                if (viewModelRetryMessageObservableBindingSnackbar != null) {
                    viewModelRetryMessageObservableBindingSnackbarGet = viewModelRetryMessageObservableBindingSnackbar.get();
                }
            }
        }
        // Ends up holding empty && !loading, the visibility of the empty-state title and message.
        // It stays false on every path that sets neither 0x800 nor 0x30c.
        boolean viewModelLoadingObservableBooleanGetBooleanTrueBooleanFalseJavaLangObjectNull = false;
        // Reached only when empty is true. If only bit 8 changed, the 0x304 block did not run, so
        // loading is fetched and registered here.
        if ((dirtyFlags & 0x800L) != 0L) {
            if (viewModel != null) {
                viewModelLoadingObservableBooleanGet = viewModel.getLoading();
            }
            updateRegistration(2, viewModelLoadingObservableBooleanGet);
            if (viewModelLoadingObservableBooleanGet != null) {
                viewModelLoadingObservableBooleanGet1 = viewModelLoadingObservableBooleanGet.get();
            }
            viewModelLoadingObservableBooleanGetBooleanTrueBooleanFalseJavaLangObjectNull = !viewModelLoadingObservableBooleanGet1;
        }
        if ((dirtyFlags & 0x30cL) != 0L) {
            // Example: empty true and loading false set 0x800, the value becomes !false = true,
            // and true && true shows the empty state. With empty false the result is false &&
            // false = false. With empty true and loading true it is true && false = false, so the
            // spinner and the empty message never show together.
            viewModelLoadingObservableBooleanGetBooleanTrueBooleanFalseJavaLangObjectNull = (viewModelLoadingObservableBooleanGet2) && (viewModelLoadingObservableBooleanGetBooleanTrueBooleanFalseJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x30cL) != 0L) {
            Bindings.bindVisibility(emptyStateMessage, viewModelLoadingObservableBooleanGetBooleanTrueBooleanFalseJavaLangObjectNull);
            Bindings.bindVisibility(emptyStateTitle, viewModelLoadingObservableBooleanGetBooleanTrueBooleanFalseJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            // The spinner and its caption follow loading directly.
            Bindings.bindVisibility(listEmptyLoadingGenericProgress, viewModelLoadingObservableBooleanGet1);
            Bindings.bindVisibility(listEmptyLoadingGenericText, viewModelLoadingObservableBooleanGet1);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            // Receives null when there is no view model or no retry message.
            SnackbarBindings.setSnackbar(rootLayout, viewModelRetryMessageObservableBindingSnackbarGet);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            CinemaPickerBindings.setCheckedItemIds(recyclerView, viewModelCheckedIdsObservableListGet);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            CinemaPickerBindings.shouldShowSectionHeaders(recyclerView, viewModelShouldShowSectionHeadersObservableBooleanGet);
        }
        if ((dirtyFlags & 0x311L) != 0L) {
            CinemaPickerBindings.headersText(recyclerView, viewModelFavouritesHeaderTextObservableValueGet, viewModelOthersHeaderTextObservableValueGet);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            RecyclerViewBindings.setItems(recyclerView, viewModelCinemasToDisplayObservableListGet, null, null);
        }
        // Bit 512 comes only from invalidateAll. The listener is therefore attached on the first
        // pass and after full invalidations, not on every view model change.
        if ((dirtyFlags & 0x200L) != 0L) {
            CinemaPickerBindings.setCheckedChangedListener(recyclerView, cinemaCheckedChangedListener, null);
        }
    }

    @Override
    public final void _internalCallbackOnCinemaCheckedChanged(int position, @NonNull Set<String> checkedItemIds) {
        // The adapter position is ignored and the whole set of checked ids is forwarded. An event
        // that arrives while no view model is set is dropped.
        ICinemaPickerViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.selectionChanged(checkedItemIds);
        }
    }

    @NonNull
    public static FragmentCinemaPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCinemaPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, honouring attachToRoot, and creates this
        // binding for it.
        return (FragmentCinemaPickerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_cinema_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCinemaPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCinemaPickerBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_cinema_picker, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCinemaPickerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCinemaPickerBinding bind(@NonNull android.view.View view, @NonNull DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag, including the root of a different layout, is
        // refused with a RuntimeException.
        if (!"layout/fragment_cinema_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCinemaPickerBinding(bindingComponent, view);
    }
}
