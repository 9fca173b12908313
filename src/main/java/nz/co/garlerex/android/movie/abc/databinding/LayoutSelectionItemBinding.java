/*
 * Connects one selectable list row to a SelectionItemViewModel. It pushes the model's title,
 * description, information text, enabled state, selection and divider into the row's views, and it
 * forwards row clicks back to the model. setViewModel and the observable callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * lock, then rewrites just the views whose inputs changed. Each observable field of the model is
 * re-registered under its own local id during a rebind, so onFieldChange can map a later change
 * back to the matching bit.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.SelectionItemListViewModel;
import nz.co.garlerex.android.movie.abc.observables.ObservableField;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import unnamed.StringUtils;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

/**
 * Also acts as the click listener, so the single clickCallback routes taps to
 * _internalCallbackOnClick with source id 1.
 */
public class LayoutSelectionItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView description;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView title;

    @Nullable
    private SelectionItemListViewModel.SelectionItemViewModel mViewModel;

    /**
     * Pending-work bits: 0x1 title, 0x2 isSelectable, 0x4 information, 0x8 description, 0x10 the
     * view model itself, 0x20 and 0x40 its property ids 23 and 27, and 0x80 a full invalidate. The
     * starting value of -1 marks everything dirty until the constructor's invalidateAll narrows it
     * to 0x80.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView informationText;
    @NonNull
    private final View divider;

    /**
     * Created once in the constructor and attached to container only on a full-invalidate pass,
     * since it never changes.
     */
    @NonNull
    private final View.OnClickListener clickCallback;

    public LayoutSelectionItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 5 matches the five observable slots, local ids 0 to 4, used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5);
        // Collects the 7 views of the inflated layout into an array by position, and the casts
        // below rely on that order; a layout with different view types at those positions would
        // throw ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.description = (TextView) bindings[4];
        // Each bound view's tag is cleared after lookup, and setRootTag below then ties the root
        // view to this binding.
        this.description.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.container = (ConstraintLayout) bindings[2];
        this.container.setTag(null);
        this.informationText = (TextView) bindings[6];
        this.informationText.setTag(null);
        this.radioButton = (RadioButton) bindings[5];
        this.radioButton.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        setRootTag(root);
        this.clickCallback = new OnClickListener(this, 1);
        // Schedules a first bind carrying the 0x80 bit, which executeBindings treats as a change
        // to every input.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every top-level mask that executeBindings tests, so each view is
            // rewritten and the click listener is reattached.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a rebind is still pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 52 is accepted; passing an object of another type under that id throws
        // ClassCastException at the cast.
        if (52 == variableId) {
            setViewModel((SelectionItemListViewModel.SelectionItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final SelectionItemListViewModel.SelectionItemViewModel viewModel) {
        // Slot 4 watches the view model itself, so its property changes reach onChangeViewModel.
        updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Setting 0x10 makes every field-reading block in executeBindings fetch again from the
            // new model and re-register its observable fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Nullable
    public SelectionItemListViewModel.SelectionItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        // Local ids follow the updateRegistration calls: 0 title, 1 isSelectable, 2 information, 3
        // description, and 4 the view model. An unknown id returns false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelIsSelectable((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelInformation((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelDescription((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModel((SelectionItemListViewModel.SelectionItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(final ObservableField<String> viewModelTitle, final int fieldId) {
        // Only field id 0 marks the title dirty; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSelectable(final ObservableBoolean viewModelIsSelectable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelInformation(final ObservableField<String> viewModelInformation, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescription(final ObservableField<String> viewModelDescription, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(final SelectionItemListViewModel.SelectionItemViewModel viewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means changes that arrive during this
        // pass set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelTitle = null;
        String viewModelTitleText = null;
        boolean viewModelIsSelectableValue = false;
        String viewModelInformationText = null;
        boolean viewModelIsSelectedInformationNotNull = false;
        SelectionItemListViewModel.SelectionItemViewModel viewModel = mViewModel;
        int dividerVisibility = 0;
        boolean viewModelIsSelected = false;
        String viewModelDescriptionText = null;
        ObservableField<String> viewModelInformation = null;
        int viewModelTextColorId = 0;
        // 0xff covers every bit the callbacks and invalidateAll can set. The blocks inside only
        // read model values; the view writes come after.
        if ((0xffL & dirtyFlags) != 0) {
            if ((0x91L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                // Registering again here follows a title field that was replaced on the model, so
                // later changes to it reach onChangeViewModelTitle.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleText = viewModelTitle.get();
                }
            }
            if ((0x92L & dirtyFlags) != 0) {
                ObservableBoolean viewModelIsSelectable = null;
                if (viewModel != null) {
                    viewModelIsSelectable = viewModel.isSelectable;
                }
                updateRegistration(1, viewModelIsSelectable);
                if (viewModelIsSelectable != null) {
                    viewModelIsSelectableValue = viewModelIsSelectable.get();
                }
            }
            if ((0x94L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelInformation = viewModel.information;
                }
                updateRegistration(2, viewModelInformation);
                if (viewModelInformation != null) {
                    viewModelInformationText = viewModelInformation.get();
                }
            }
            if ((0xb0L & dirtyFlags) != 0) {
                // a missing view model counts as the first item
                final boolean viewModelIndex0 = (viewModel != null ? viewModel.getIndex() : 0) == 0;
                if ((0xb0L & dirtyFlags) != 0) {
                    if (viewModelIndex0) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // Worked example: index 0, or no model, hides the divider with GONE, while index 3
                // shows it, so only rows after the first get a separator.
                dividerVisibility = viewModelIndex0 ? View.GONE : View.VISIBLE;
            }
            // The information bit is added to the selection mask because the information line's
            // visibility depends on both values.
            if ((0xd4L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelIsSelected = viewModel.getIsSelected();
                }
                if ((0xd0L & dirtyFlags) != 0) {
                    if (viewModelIsSelected) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((0xd4L & dirtyFlags) != 0) {
                    if (viewModelIsSelected) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((0xd0L & dirtyFlags) != 0) {
                    // A selected title uses a fixed attribute id and an unselected one uses
                    // android.R.attr.textColorPrimary; Bindings.bindTextColor applies the chosen
                    // id.
                    viewModelTextColorId = ((viewModelIsSelected) ? 2130969135 : android.R.attr.textColorPrimary);
                }
            }
            if ((0x98L & dirtyFlags) != 0) {
                ObservableField<String> viewModelDescription = null;
                if (viewModel != null) {
                    viewModelDescription = viewModel.description;
                }
                updateRegistration(3, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionText = viewModelDescription.get();
                }
            }
        }
        boolean viewModelInformationNotNull = false;
        // 0x8000 was set just above only for a selected row, so for such a row the information
        // field is fetched here even when only the selection bit 0x40 changed.
        if ((0x8000L & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelInformation = viewModel.information;
            }
            updateRegistration(2, viewModelInformation);
            if (viewModelInformation != null) {
                viewModelInformationText = viewModelInformation.get();
            }
            // Non-null information text is only the first of the conditions for showing
            // informationText.
            viewModelInformationNotNull = (viewModelInformationText != null);
        }
        if ((0xd4L & dirtyFlags) != 0) {
            // An unselected row forces this to false, which also skips the emptiness check below.
            viewModelInformationNotNull = (viewModelIsSelected) ? viewModelInformationNotNull : false;
            if ((0xd4L & dirtyFlags) != 0) {
                if (viewModelInformationNotNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            viewModelIsSelectedInformationNotNull = viewModelInformationNotNull;
        }
        boolean viewModelInformationStringUtilsIsEmpty = false;
        // 0x800 is set only when the row is selected and its information text is non-null.
        if ((0x800L & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelInformation = viewModel.information;
            }
            updateRegistration(2, viewModelInformation);
            if (viewModelInformation != null) {
                viewModelInformationText = viewModelInformation.get();
            }
            // Holds true when the text is non-empty, the opposite of the StringUtils result.
            viewModelInformationStringUtilsIsEmpty = !StringUtils.isEmpty(viewModelInformationText);
        }
        if ((0xd4L & dirtyFlags) != 0) {
            // Worked example: a selected row with empty information gives false and GONE; a
            // selected row with non-empty text gives true and VISIBLE; an unselected row gives
            // false.
            viewModelInformationStringUtilsIsEmpty = (viewModelIsSelectedInformationNotNull) ? viewModelInformationStringUtilsIsEmpty : false;
            if ((0xd4L & dirtyFlags) != 0) {
                if (viewModelInformationStringUtilsIsEmpty) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // The single selectable flag enables or disables the container and its three inner views
        // together.
        if ((0x92L & dirtyFlags) != 0) {
            this.description.setEnabled(viewModelIsSelectableValue);
            this.container.setEnabled(viewModelIsSelectableValue);
            this.radioButton.setEnabled(viewModelIsSelectableValue);
            this.title.setEnabled(viewModelIsSelectableValue);
        }
        if ((0x98L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.description, viewModelDescriptionText);
        }
        if ((0xb0L & dirtyFlags) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        // The listener goes on container only when 0x80 is set, that is on the first bind and
        // after invalidateAll.
        if ((0x80L & dirtyFlags) != 0) {
            this.container.setOnClickListener(clickCallback);
        }
        if ((0x94L & dirtyFlags) != 0) {
            // The text is written whenever the information field or the model changes, even when
            // the visibility step below hides the view.
            TextViewBindingAdapter.setText(this.informationText, viewModelInformationText);
        }
        if ((0xd4L & dirtyFlags) != 0) {
            this.informationText.setVisibility((viewModelInformationStringUtilsIsEmpty) ? View.VISIBLE : View.GONE);
        }
        // The radio state and the title colour both follow getIsSelected, which is read again only
        // through the 0xd0 bits.
        if ((0xd0L & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, viewModelIsSelected);
            Bindings.bindTextColor(this.title, viewModelTextColorId);
        }
        if ((0x91L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelTitleText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg0) {
        final SelectionItemListViewModel.SelectionItemViewModel viewModel = mViewModel;
        // True when a model is present; taps before any model is set do nothing.
        final boolean viewModelNull = (viewModel != null);
        if (viewModelNull) {
            viewModel.onSelect();
        }
    }

    @NonNull
    public static LayoutSelectionItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSelectionItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout and returns its binding, and the cast assumes
        // that layout id belongs to this class.
        return (LayoutSelectionItemBinding) DataBindingUtil.inflate(inflater, 2131427550, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSelectionItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSelectionItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(2131427550, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSelectionItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSelectionItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including an
        // untagged one, throws here.
        if (!"layout/layout_selection_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSelectionItemBinding(bindingComponent, view);
    }
}
