/*
 * Binds a seat-row view model to one booking-detail seat list item: the row label, the first-line
 * and remaining seat info, the more-rows text and click handler, and the visibility of the title,
 * divider and more-rows views. Setting the view model, or a change on it or on its moreSeatText
 * field, sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits and updates only the views those bits cover. The view model is observed in
 * registration slot 1 and its moreSeatText field in slot 0, and one reused OnClickListenerImpl
 * carries clicks back to the model.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.observables.ObservableField;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingDetailCinemaInformationSeatRowViewModel;
import nz.co.garlerex.android.movie.abc.ui.views.expandablelayout.ExpandableSimpleLinearLayout;

public class BookingDetailSeatListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slots in the bindings array; slots 8 to 11 are filled
        // by looking up these ids, while the views in the other slots have their tags cleared in
        // the constructor.
        sViewsWithIds.put(2131296327, 8);
        sViewsWithIds.put(2131296328, 9);
        sViewsWithIds.put(2131296331, 10);
        sViewsWithIds.put(2131296326, 11);
    }

    @NonNull
    public final TextView bookingDetailSeatListItemRestOfSeatInfo;
    @NonNull
    public final View bookingDetailSeatListHeaderDivider;
    @NonNull
    public final LinearLayout bookingDetailSeatListItem;
    @NonNull
    public final ExpandableSimpleLinearLayout bookingDetailSeatListItemExtendContainer;
    @NonNull
    public final LinearLayout bookingDetailSeatListItemHeader;
    @NonNull
    public final LinearLayout bookingDetailSeatListItemHeaderRowContainer;
    @NonNull
    public final TextView bookingDetailSeatListItemHeaderRowContent;
    @NonNull
    public final TextView bookingDetailSeatListItemHeaderRowHeader;
    @NonNull
    public final LinearLayout bookingDetailSeatListItemHeaderSeatContainer;
    @NonNull
    public final TextView bookingDetailSeatListItemHeaderSeatContent;
    @NonNull
    public final TextView bookingDetailSeatListItemHeaderSeatHeader;

    @NonNull
    public final TextView bookingDetailSeatListItemMoreRows;
    /**
     * Bit 1 means moreSeatText changed, bit 2 means the view model was set or changed, and bit 4
     * means a full invalidation. The field starts with every bit set until the constructor's
     * invalidateAll replaces it with 4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private BookingDetailCinemaInformationSeatRowViewModel mViewModel;

    /**
     * Created on the first bind with a non-null model and reused afterwards; setValue only
     * retargets it.
     */
    private BookingDetailSeatListItemBinding$OnClickListenerImpl moreSeatClickListener;

    public BookingDetailSeatListItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 2 is the number of observable registration slots used below: slot 0 for moreSeatText
        // and slot 1 for the view model. mapBindings fills a 12-element array with one entry per
        // view in the layout.
        super(component, view, 2);
        Object[] bindings = mapBindings(component, view, 12, sIncludes, sViewsWithIds);
        this.bookingDetailSeatListHeaderDivider = (View) bindings[7];
        // Clearing the tag after mapping leaves the view's tag free; views looked up by id (slots
        // 8 to 11) are not touched.
        this.bookingDetailSeatListHeaderDivider.setTag(null);
        this.bookingDetailSeatListItem = (LinearLayout) bindings[0];
        this.bookingDetailSeatListItem.setTag(null);
        this.bookingDetailSeatListItemExtendContainer = (ExpandableSimpleLinearLayout) bindings[11];
        this.bookingDetailSeatListItemHeader = (LinearLayout) bindings[8];
        this.bookingDetailSeatListItemHeaderRowContainer = (LinearLayout) bindings[9];
        this.bookingDetailSeatListItemHeaderRowContent = (TextView) bindings[2];
        this.bookingDetailSeatListItemHeaderRowContent.setTag(null);
        this.bookingDetailSeatListItemHeaderRowHeader = (TextView) bindings[1];
        this.bookingDetailSeatListItemHeaderRowHeader.setTag(null);
        this.bookingDetailSeatListItemHeaderSeatContainer = (LinearLayout) bindings[10];
        this.bookingDetailSeatListItemHeaderSeatContent = (TextView) bindings[4];
        this.bookingDetailSeatListItemHeaderSeatContent.setTag(null);
        this.bookingDetailSeatListItemHeaderSeatHeader = (TextView) bindings[3];
        this.bookingDetailSeatListItemHeaderSeatHeader.setTag(null);
        this.bookingDetailSeatListItemMoreRows = (TextView) bindings[6];
        this.bookingDetailSeatListItemMoreRows.setTag(null);
        this.bookingDetailSeatListItemRestOfSeatInfo = (TextView) bindings[5];
        this.bookingDetailSeatListItemRestOfSeatInfo.setTag(null);
        // Stores this binding on the root view so it can be found from the view later;
        // invalidateAll then schedules the first full bind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 4 falls inside both masks that executeBindings tests (7 and 6), so the
            // next pass rebinds every view.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            // Stays true until executeBindings resets the flags to 0.
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Only variable id 52 is handled. Any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type fails in the cast.
        if (52 != variableId) {
            z = false;
        } else {
            setViewModel((BookingDetailCinemaInformationSeatRowViewModel) variable);
        }
        return z;
    }

    public void setViewModel(@Nullable BookingDetailCinemaInformationSeatRowViewModel ViewModel) {
        // Registering slot 1 swaps the observed model, so a change notified by the new model
        // reaches onFieldChange with localFieldId 1 and the old model is no longer followed.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes executeBindings recompute every model-derived value, not just the
            // more-rows text.
            this.mDirtyFlags |= 2L;
        }
        // Tells listeners of this binding that its view model property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Nullable
    public BookingDetailCinemaInformationSeatRowViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true marks that a rebind
        // is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMoreSeatText((ObservableField)object, fieldId);
            case 1:
                return onChangeViewModel((BookingDetailCinemaInformationSeatRowViewModel)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelMoreSeatText(ObservableField<String> moreSeatText, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 1, which later refreshes just the more-rows text; other
            // field ids are ignored.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(BookingDetailCinemaInformationSeatRowViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 2, which refreshes all model-bound views; other field ids
            // return false and cause no rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int viewModelLineSeparatorVisibilityVisible = 0;
        int viewModelIsMoreSeatButtonVisibleViewVISIBLEViewGONE;
        String viewModelRowLabel = null;
        int viewModelIsTitleVisibleViewVISIBLEViewGONE = 0;
        BookingDetailSeatListItemBinding$OnClickListenerImpl viewModelOnMoreSeatClickedJavaLangObjectNullMoreSeatClickListenerSetValueViewModel = null;
        boolean viewModelIsLineSeparatorVisible = false;
        String javaLangStringValue = null;
        boolean viewModelIsMoreSeatButtonVisible = false;
        String viewModelRestOfSeatInfo = null;
        boolean viewModelIsTitleVisible = false;
        String viewModelFirstLineSeatInfo = null;
        // Copies and clears the flags under the lock, so a change that arrives while the views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so the whole pass works on one model even if setViewModel runs in the
        // meantime.
        BookingDetailCinemaInformationSeatRowViewModel viewModel = this.mViewModel;
        // Mask 7 is any of bits 1, 2 or 4, and mask 6 is bits 2 or 4 only. For example, a
        // moreSeatText change alone leaves the flags at 1; 1 & 6 is 0, so only the more-rows text
        // is reset at the end. After invalidateAll the flags are 4, and everything is recomputed.
        if ((dirtyFlags & 7) != 0) {
            if ((dirtyFlags & 6) != 0) {
                // With a null model the strings stay null, the flags stay false and the listener
                // stays null. The texts are then cleared, the click listener is removed, and the
                // title, divider and more-rows views are set GONE.
                if (viewModel != null) {
                    viewModelRowLabel = viewModel.getRowLabel();
                    if (this.moreSeatClickListener == null) {
                        this.moreSeatClickListener = new BookingDetailSeatListItemBinding$OnClickListenerImpl();
                    }
                    // The model is non-null here, so setValue returns the listener itself.
                    viewModelOnMoreSeatClickedJavaLangObjectNullMoreSeatClickListenerSetValueViewModel = this.moreSeatClickListener.setValue(viewModel);
                    viewModelIsMoreSeatButtonVisible = viewModel.isMoreSeatButtonVisible;
                    viewModelRestOfSeatInfo = viewModel.getRestOfSeatInfo();
                    viewModelIsTitleVisible = viewModel.isTitleVisible;
                    viewModelIsLineSeparatorVisible = viewModel.isLineSeparatorVisible;
                    viewModelFirstLineSeatInfo = viewModel.getFirstLineSeatInfo();
                }
                if ((dirtyFlags & 6) != 0) {
                    if (viewModelIsMoreSeatButtonVisible) {
                        dirtyFlags |= 16;
                    } else {
                        dirtyFlags |= 8;
                    }
                }
                if ((dirtyFlags & 6) != 0) {
                    if (viewModelIsTitleVisible) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                if ((dirtyFlags & 6) != 0) {
                    if (viewModelIsLineSeparatorVisible) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE; a GONE view takes no layout space.
                if (viewModelIsMoreSeatButtonVisible) {
                    viewModelIsMoreSeatButtonVisibleViewVISIBLEViewGONE = 0;
                } else {
                    viewModelIsMoreSeatButtonVisibleViewVISIBLEViewGONE = 8;
                }
                // The same title visibility is applied to both the row header and the seat header
                // below.
                if (!viewModelIsTitleVisible) {
                    viewModelIsTitleVisibleViewVISIBLEViewGONE = 8;
                }
                if (!viewModelIsLineSeparatorVisible) {
                    viewModelLineSeparatorVisibilityVisible = 8;
                }
            } else {
                viewModelIsMoreSeatButtonVisibleViewVISIBLEViewGONE = 0;
            }
            ObservableField<String> viewModelMoreSeatText = null;
            if (viewModel != null) {
                viewModelMoreSeatText = viewModel.moreSeatText;
            }
            // Re-registered on every pass that hits mask 7, so slot 0 follows the model's current
            // moreSeatText object; with a null model the slot is registered with null and stops
            // observing.
            updateRegistration(0, viewModelMoreSeatText);
            if (viewModelMoreSeatText != null) {
                // A null model or a null field leaves the text null, which clears the more-rows
                // text.
                javaLangStringValue = viewModelMoreSeatText.get();
            }
        } else {
            viewModelIsMoreSeatButtonVisibleViewVISIBLEViewGONE = 0;
            viewModelLineSeparatorVisibilityVisible = 0;
        }
        // Views derived from the model are touched only for bits 2 or 4, which keeps a
        // moreSeatText-only change to a single text update.
        if ((dirtyFlags & 6) != 0) {
            this.bookingDetailSeatListHeaderDivider.setVisibility(viewModelLineSeparatorVisibilityVisible);
            TextViewBindingAdapter.setText(this.bookingDetailSeatListItemHeaderRowContent, viewModelRowLabel);
            this.bookingDetailSeatListItemHeaderRowHeader.setVisibility(viewModelIsTitleVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.bookingDetailSeatListItemHeaderSeatContent, viewModelFirstLineSeatInfo);
            this.bookingDetailSeatListItemHeaderSeatHeader.setVisibility(viewModelIsTitleVisibleViewVISIBLEViewGONE);
            // The listener is null when there is no model, which removes any earlier click
            // handler.
            this.bookingDetailSeatListItemMoreRows.setOnClickListener(viewModelOnMoreSeatClickedJavaLangObjectNullMoreSeatClickListenerSetValueViewModel);
            this.bookingDetailSeatListItemMoreRows.setVisibility(viewModelIsMoreSeatButtonVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.bookingDetailSeatListItemRestOfSeatInfo, viewModelRestOfSeatInfo);
        }
        if ((dirtyFlags & 7) != 0) {
            // Set for any dirty bit, because the more-rows text depends on both the model and its
            // observed field.
            TextViewBindingAdapter.setText(this.bookingDetailSeatListItemMoreRows, javaLangStringValue);
        }
    }

    @NonNull
    public static BookingDetailSeatListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup bindingComponent, boolean attachToRoot) {
        return inflate(inflater, bindingComponent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingDetailSeatListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup bindingComponent, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent2) {
        // The cast assumes the inflated layout is bound by this class.
        return (BookingDetailSeatListItemBinding) DataBindingUtil.inflate(inflater, 2131427378, bindingComponent, attachToRoot, bindingComponent2);
    }

    @NonNull
    public static BookingDetailSeatListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BookingDetailSeatListItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root's tag in bind.
        return bind(inflater.inflate(2131427378, null, false), bindingComponent);
    }

    @Nullable
    public static BookingDetailSeatListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public static BookingDetailSeatListItemBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. Any other tag, including null, throws, so
        // this method never actually returns null.
        if ("layout/booking_detail_seat_list_item_0".equals(view.getTag())) {
            return new BookingDetailSeatListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
