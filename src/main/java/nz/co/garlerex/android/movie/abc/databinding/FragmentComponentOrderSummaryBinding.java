/*
 * Binds the order summary layout to an OrderSummaryDetailsContract$ViewModel. The constructor maps
 * the inflated views and the included delivery-info binding. setViewModel, or a change in any
 * observed field, sets bits in mDirtyFlags and requests a rebind. executeBindings then reads only
 * the view-model fields whose bits are set, re-registers the observables it reads under local ids
 * 0–12, and writes texts, visibilities and concession lists into the views. Comment edits in the
 * included layout go back through commentListener to setComment, and taps on cinemaInfo reach
 * onCinemaDetailsClick. Instances come from the static inflate and bind factories, and bind
 * requires the expected root tag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.binding.ListBindingAdapters;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.OrderSummaryConcessionContract;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.OrderSummaryDetailsContract$ViewModel;

import android.databinding.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that mCallback34 can route clicks on cinemaInfo into
 * _internalCallbackOnClick.
 */
public class FragmentComponentOrderSummaryBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Describes the included delivery-info layout, which sits at slot 18 of the 24-slot array that
     * mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions to slots 19–23, so mapBindings finds
     * them by id rather than by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Item layout last passed to setEntries. Both concession lists share it, and it is written
     * after each list update so that the next call receives the previous value.
     */
    private int mOldItemLayout;
    /**
     * Null until the first full bind; after that it holds commentListener, which is handed back as
     * the previous listener.
     */
    private InverseBindingListener mOldInverseListener;
    /**
     * List given to setEntries on the last pass, passed back as the old entries on the next one.
     */
    private ObservableList<OrderSummaryConcessionContract.ViewModel> mOldViewModelItemsForDelivery;
    private ObservableList<OrderSummaryConcessionContract.ViewModel> mOldViewModelItemsForPickup;
    private ViewDataBinding.PropertyChangedInverseListener commentListener;
    /**
     * Bit set of pending work, guarded by synchronized(this). Local field id n sets 1<<n (1 to
     * 4096), 8192 marks a replaced view model, and 16384 marks a full invalidation.
     */
    private long mDirtyFlags;
    public final ImageView cinemaInfo;
    public final View cinemaSeparator;
    public final LinearLayout containerCinemaDetails;
    public final LinearLayout containerConcessionsForDelivery;
    public final LinearLayout containerConcessionsForPickup;
    public final LinearLayout containerSessionDateTime;
    public final LinearLayout containerTickets;
    public final TextView headerConcessionsForDelivery;
    public final TextView headerConcessionsForPickup;
    private final LinearLayout rootContainer;

    private final LinearLayout deliveryWaitTimeContainer;
    private final TextView deliveryWaitTimeText;
    private final LinearLayout cinemaNameContainer;
    public final TextView textViewCinemaName;
    public final TextView textViewDate;
    public final TextView textViewSeats;
    public final TextView textViewTickets;
    public final TextView textViewTicketsTotalPoints;
    public final TextView textViewTicketsTotalPrice;
    public final TextView textViewTime;
    public final ViewDeliveryInfoEditableBinding viewDeliveryInfoEditable;

    /**
     * Click listener with source id 1; it calls back into _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback34;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[] { "view_delivery_info_editable" }, new int[] { 18 },new int[] { 2131427665 });
        sViewsWithIds = new SparseIntArray();
        // These five views are reached by id only, so the constructor never clears their tags.
        sViewsWithIds.put(2131296442, 19);
        sViewsWithIds.put(2131296382, 20);
        sViewsWithIds.put(2131296308, 21);
        sViewsWithIds.put(2131296553, 22);
        sViewsWithIds.put(2131296554, 23);
    }

    public FragmentComponentOrderSummaryBinding(final android.databinding.DataBindingComponent bindingComponent,
            final View root) {
        // 13 is the number of observables this binding can register, matching local ids 0–12 in
        // onFieldChange.
        super(bindingComponent, root, 13);
        // Listens on property id 9 of the included binding and runs when that binding reports its
        // comment as changed.
        this.commentListener = new ViewDataBinding.PropertyChangedInverseListener(9) {
            @Override
            public void onChange() {
                // Pushes the comment edited in the included layout back to the view model
                String viewModelCommentGet = viewDeliveryInfoEditable.getComment();
                OrderSummaryDetailsContract$ViewModel viewModel = mViewModel;
                boolean viewModelIsNotNull = viewModel != null;

                // With no view model set, the edited comment is dropped rather than stored.
                if (viewModelIsNotNull) {
                    viewModel.setComment(viewModelCommentGet);
                }
            }
        };
        // Starts with every bit set; invalidateAll at the end of the constructor replaces this
        // with 16384.
        this.mDirtyFlags = -1;

        // Fills 24 slots: tagged views land at their tag index, id-mapped views at the slots from
        // sViewsWithIds, and the included binding at 18.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        barcodeWrapperContainer = (LinearLayout) bindings[21];
        cinemaInfo = (ImageView) bindings[7];
        // Clears the tag mapBindings used to locate this view; the same is done for every tagged
        // view below.
        cinemaInfo.setTag(null);
        cinemaSeparator = (View) bindings[20];
        containerCinemaDetails = (LinearLayout) bindings[19];
        containerConcessionsForDelivery = (LinearLayout) bindings[15];
        containerConcessionsForDelivery.setTag(null);
        containerConcessionsForPickup = (LinearLayout) bindings[17];
        containerConcessionsForPickup.setTag(null);
        containerSessionDateTime = (LinearLayout) bindings[1];
        containerSessionDateTime.setTag(null);
        containerTickets = (LinearLayout) bindings[8];
        containerTickets.setTag(null);
        fragmentComponentBookingDetailBookingBarcodeImage = (ImageView) bindings[22];
        fragmentComponentBookingDetailBookingReferenceLabel = (TextView) bindings[23];
        headerConcessionsForDelivery = (TextView) bindings[12];
        headerConcessionsForDelivery.setTag(null);
        headerConcessionsForPickup = (TextView) bindings[16];
        headerConcessionsForPickup.setTag(null);
        rootContainer = (LinearLayout) bindings[0];
        rootContainer.setTag(null);
        deliveryWaitTimeContainer = (LinearLayout) bindings[13];
        deliveryWaitTimeContainer.setTag(null);
        deliveryWaitTimeText = (TextView) bindings[14];
        deliveryWaitTimeText.setTag(null);
        cinemaNameContainer = (LinearLayout) bindings[4];
        cinemaNameContainer.setTag(null);
        textViewCinemaName = (TextView) bindings[5];
        textViewCinemaName.setTag(null);
        textViewDate = (TextView) bindings[2];
        textViewDate.setTag(null);
        textViewSeats = (TextView) bindings[6];
        textViewSeats.setTag(null);
        textViewTickets = (TextView) bindings[9];
        textViewTickets.setTag(null);
        textViewTicketsTotalPoints = (TextView) bindings[11];
        textViewTicketsTotalPoints.setTag(null);
        textViewTicketsTotalPrice = (TextView) bindings[10];
        textViewTicketsTotalPrice.setTag(null);
        textViewTime = (TextView) bindings[3];
        textViewTime.setTag(null);
        viewDeliveryInfoEditable = (ViewDeliveryInfoEditableBinding) bindings[18];
        // Registers the included binding as a child of this one, so invalidateAll,
        // hasPendingBindings and executeBindings also reach it.
        setContainedBinding(viewDeliveryInfoEditable);
        setRootTag(root);
        // Source id 1 is the value _internalCallbackOnClick receives; this is the only callback
        // created.
        mCallback34 = new OnClickListener(this, 1);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Every mask in executeBindings includes 16384 (for example
            // 24577 = 16384 | 8192 | 1), so every view is refreshed.
            mDirtyFlags = 16384;
        }
        // The child is invalidated as well, because its comment and visibility are pushed from
        // this binding.
        viewDeliveryInfoEditable.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included one has dirty bits.
        return viewDeliveryInfoEditable.hasPendingBindings();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only variable id 52 is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (52 == variableId) {
            setViewModel((OrderSummaryDetailsContract$ViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final OrderSummaryDetailsContract$ViewModel viewModel) {
        // Written outside the lock; executeBindings copies it into a local once per pass.
        mViewModel = viewModel;
        synchronized (this) {
            // 8192 together with 16384 makes 24576, which is part of every view-model mask, so a
            // new view model rereads every field.
            mDirtyFlags |= 8192;
        }
        // Uses the same id 52 that setVariable accepts.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public OrderSummaryDetailsContract$ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each handler sets bit
        // 1<<localFieldId. For example, slot 10 (delivery items) sets 1024 and slot 12 (wait-time
        // message) sets 4096. Unknown slots return false and cause no rebind.
        switch (localFieldId) {
        case 0:
            return onChangeViewModelCinemaName((ObservableField<String>) object, fieldId);
        case 1:
            return onChangeViewModelSessionDate((ObservableField<String>) object, fieldId);
        case 2:
            return onChangeViewModelItemsForPickup((ObservableList<OrderSummaryConcessionContract.ViewModel>) object, fieldId);
        case 3:
            return onChangeViewDeliveryInfoEditable((ViewDeliveryInfoEditableBinding) object, fieldId);
        case 4:
            return onChangeViewModelSeats((ObservableField<String>) object, fieldId);
        case 5:
            return onChangeViewModelSessionTime((ObservableField<String>) object, fieldId);
        case 6:
            return onChangeViewModelTicketsPoints((ObservableField<String>) object, fieldId);
        case 7:
            return onChangeViewModelTicketsText((ObservableField<String>) object, fieldId);
        case 8:
            return onChangeViewModelTicketsPrice((ObservableField<String>) object, fieldId);
        case 9:
            return onChangeViewModelCommentVisible((ObservableBoolean) object, fieldId);
        case 10:
            return onChangeViewModelItemsForDelivery((ObservableList<OrderSummaryConcessionContract.ViewModel>) object, fieldId);
        case 11:
            return onChangeViewModelShowSessionDateTime((ObservableBoolean) object, fieldId);
        case 12:
            return onChangeViewModelDeliveryWaitTimeMessage((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCinemaName(final ObservableField<String> viewModelCinemaName,
            final int fieldId) {
        // Only fieldId 0 counts as a change of the whole observable; returning true requests a
        // rebind, while any other fieldId is ignored. Bit 1 drives mask 24577 (cinema name text
        // and container).
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSessionDate(final ObservableField<String> viewModelSessionDate,
            final int fieldId) {
        // Bit 2 drives mask 24578, which sets the date text only.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItemsForPickup(final ObservableList<OrderSummaryConcessionContract.ViewModel> viewModelItemsForPickup,
            final int fieldId) {
        // Bit 4 drives mask 24580: the pickup concession list and its header.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewDeliveryInfoEditable(final ViewDeliveryInfoEditableBinding viewDeliveryInfoEditable,
            final int fieldId) {
        // Bit 8 is left out of mask 32759 and of every other mask, so a change in the included
        // binding rereads no view-model field and only reaches executeBindingsOn.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSeats(final ObservableField<String> viewModelSeats,
            final int fieldId) {
        // Bit 16 drives mask 24592: seats text and its visibility.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSessionTime(final ObservableField<String> viewModelSessionTime,
            final int fieldId) {
        // Bit 32 drives mask 24608, which sets the time text.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTicketsPoints(final ObservableField<String> viewModelTicketsPoints,
            final int fieldId) {
        // Bit 64 drives mask 24640: points text and its visibility.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTicketsText(final ObservableField<String> viewModelTicketsText,
            final int fieldId) {
        // Bit 128 drives mask 24704: tickets text and the tickets container's visibility.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTicketsPrice(final ObservableField<String> viewModelTicketsPrice,
            final int fieldId) {
        // Bit 256 drives mask 24832, which sets the price text.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCommentVisible(final ObservableBoolean viewModelCommentVisible,
            final int fieldId) {
        // Bit 512 drives mask 25088, the included layout's visibility.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItemsForDelivery(final ObservableList<OrderSummaryConcessionContract.ViewModel> viewModelItemsForDelivery,
            final int fieldId) {
        // Bit 1024 drives the delivery list, its header and, through mask 29696, the wait-time
        // container.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowSessionDateTime(final ObservableBoolean viewModelShowSessionDateTime,
            final int fieldId) {
        // Bit 2048 drives mask 26624, the session date and time container.
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDeliveryWaitTimeMessage(final ObservableField<String> viewModelDeliveryWaitTimeMessage,
            final int fieldId) {
        // Bit 4096 drives the wait-time text (mask 28672) and its visibility (mask 29696).
        switch (fieldId) {
        case 0:
            synchronized (this) {
                mDirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock; changes arriving while views are being set
        // raise fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ObservableList<OrderSummaryConcessionContract.ViewModel> viewModelItemsForPickup = null;
        String viewModelSessionDateGet = null;
        ObservableField<String> viewModelTicketsText = null;
        String viewModelTicketsTextGet = null;
        boolean viewModelSeatsIsEmpty = false;
        boolean viewModelDeliveryWaitTimeMessageIsEmpty = false;
        String viewModelCinemaNameGet = null;
        String viewModelTicketsPointsGet = null;
        boolean viewModelShowSessionDateTimeGet = false;
        // Reads the view model once, so every field in this pass comes from the same instance.
        OrderSummaryDetailsContract$ViewModel viewModel = mViewModel;
        ObservableList<OrderSummaryConcessionContract.ViewModel> viewModelItemsForDelivery = null;
        boolean viewModelItemsForDeliveryIsEmpty = false;
        boolean viewModelItemsForDeliveryNotEmpty = false;
        ObservableField<String> viewModelSessionTime = null;
        String viewModelDeliveryWaitTimeMessageGet = null;
        String viewModelSeatsGet = null;
        String viewModelSessionTimeGet = null;
        ObservableField<String> viewModelCinemaName = null;
        String viewModelTicketsPriceGet = null;
        boolean viewModelItemsForPickupIsEmpty = false;
        boolean viewModelTicketsTextIsEmpty = false;
        ObservableField<String> viewModelSeats = null;
        ObservableField<String> viewModelSessionDate = null;
        ObservableField<String> viewModelTicketsPrice = null;
        ObservableField<String> viewModelTicketsPoints = null;
        boolean viewModelTicketsPointsIsEmpty = false;
        String viewModelComment = null;
        ObservableBoolean viewModelCommentVisible = null;
        boolean viewModelCommentVisibleGet = false;
        ObservableField<String> viewModelDeliveryWaitTimeMessage = null;
        boolean deliveryWaitTimeVisible = false;
        ObservableBoolean viewModelShowSessionDateTime = null;
        boolean viewModelCinemaNameIsEmpty = false;
        // 32759 covers every bit from 1 to 16384 except 8, so a change in the included binding
        // alone skips all view-model reads.
        if ((dirtyFlags & 32759) != 0) {
            // 24577 = 16384 | 8192 | 1: a full invalidation, a new view model or a change of the
            // cinema name.
            if ((dirtyFlags & 24577) != 0) {
                if (viewModel != null) {
                    viewModelCinemaName = viewModel.getCinemaName();
                }
                // With no view model this registers null, which drops the old observable at slot
                // 0, so fields of a replaced model stop triggering rebinds.
                updateRegistration(0, viewModelCinemaName);
                viewModelCinemaNameGet = viewModelCinemaName != null ? viewModelCinemaName.get() : null;
                // True when the name has text; it controls whether the name container is shown.
                viewModelCinemaNameIsEmpty = !TextUtils.isEmpty(viewModelCinemaNameGet);
            }
            // The comment is a plain value and is reread only on a full invalidation or a new view
            // model; edits come back through commentListener.
            if ((dirtyFlags & 24576) != 0) {
                if (viewModel != null) {
                    viewModelComment = viewModel.getComment();
                }
            }
            if ((dirtyFlags & 24578) != 0) {
                if (viewModel != null) {
                    viewModelSessionDate = viewModel.getSessionDate();
                }
                updateRegistration(1, viewModelSessionDate);
                viewModelSessionDateGet = viewModelSessionDate != null ? viewModelSessionDate.get() : null;
            }
            if ((dirtyFlags & 24580) != 0) {
                if (viewModel != null) {
                    viewModelItemsForPickup = viewModel.getItemsForPickup();
                }
                updateRegistration(2, viewModelItemsForPickup);
                // True when the list is null or has items, and false only for an existing empty
                // list. For example, a null list leaves the pickup header shown.
                viewModelItemsForPickupIsEmpty = viewModelItemsForPickup != null ? !viewModelItemsForPickup.isEmpty()
                        : true;
            }
            if ((dirtyFlags & 24592) != 0) {
                if (viewModel != null) {
                    viewModelSeats = viewModel.getSeats();
                }
                updateRegistration(4, viewModelSeats);
                viewModelSeatsGet = viewModelSeats != null ? viewModelSeats.get() : null;
                // True when the seats text is non-empty.
                viewModelSeatsIsEmpty = !TextUtils.isEmpty(viewModelSeatsGet);
            }
            if ((dirtyFlags & 24608) != 0) {
                if (viewModel != null) {
                    viewModelSessionTime = viewModel.getSessionTime();
                }
                updateRegistration(5, viewModelSessionTime);
                viewModelSessionTimeGet = viewModelSessionTime != null ? viewModelSessionTime.get() : null;
            }
            if ((dirtyFlags & 24640) != 0) {
                if (viewModel != null) {
                    viewModelTicketsPoints = viewModel.getTicketsPoints();
                }
                updateRegistration(6, viewModelTicketsPoints);
                viewModelTicketsPointsGet = viewModelTicketsPoints != null ? viewModelTicketsPoints.get() : null;
                // True when the points text is non-empty.
                viewModelTicketsPointsIsEmpty = !TextUtils.isEmpty(viewModelTicketsPointsGet);
            }
            if ((dirtyFlags & 24704) != 0) {
                if (viewModel != null) {
                    viewModelTicketsText = viewModel.getTicketsText();
                }
                updateRegistration(7, viewModelTicketsText);
                viewModelTicketsTextGet = viewModelTicketsText != null ? viewModelTicketsText.get() : null;
                // True when the tickets text is non-empty; the tickets container is shown only
                // then.
                viewModelTicketsTextIsEmpty = !TextUtils.isEmpty(viewModelTicketsTextGet);
            }
            if ((dirtyFlags & 24832) != 0) {
                if (viewModel != null) {
                    viewModelTicketsPrice = viewModel.getTicketsPrice();
                }
                updateRegistration(8, viewModelTicketsPrice);
                viewModelTicketsPriceGet = viewModelTicketsPrice != null ? viewModelTicketsPrice.get() : null;
            }
            if ((dirtyFlags & 25088) != 0) {
                if (viewModel != null) {
                    viewModelCommentVisible = viewModel.getCommentVisible();
                }
                updateRegistration(9, viewModelCommentVisible);
                // A null observable hides the included layout.
                viewModelCommentVisibleGet = viewModelCommentVisible != null
                        ? viewModelCommentVisible.get() : false;
            }
            if ((dirtyFlags & 25600) != 0) {
                if (viewModel != null) {
                    viewModelItemsForDelivery = viewModel.getItemsForDelivery();
                }
                updateRegistration(10, viewModelItemsForDelivery);
                // A null list gives IsEmpty false and therefore NotEmpty true, so the header is
                // shown. An existing empty list gives NotEmpty false.
                viewModelItemsForDeliveryIsEmpty = viewModelItemsForDelivery != null
                        ? viewModelItemsForDelivery.isEmpty() : false;
                viewModelItemsForDeliveryNotEmpty = !viewModelItemsForDeliveryIsEmpty;
            }
            if ((dirtyFlags & 26624) != 0) {
                if (viewModel != null) {
                    viewModelShowSessionDateTime = viewModel.getShowSessionDateTime();
                }
                updateRegistration(11, viewModelShowSessionDateTime);
                viewModelShowSessionDateTimeGet = viewModelShowSessionDateTime != null
                        ? viewModelShowSessionDateTime.get() : false;
            }
            // 29696 = 16384 | 8192 | 4096 | 1024, because wait-time visibility depends on both the
            // message and the delivery list.
            if ((dirtyFlags & 29696) != 0) {
                if (viewModel != null) {
                    viewModelDeliveryWaitTimeMessage = viewModel.getDeliveryWaitTimeMessage();
                }
                updateRegistration(12, viewModelDeliveryWaitTimeMessage);
                viewModelDeliveryWaitTimeMessageGet = viewModelDeliveryWaitTimeMessage != null
                        ? viewModelDeliveryWaitTimeMessage.get() : null;
                // True when the message has text.
                viewModelDeliveryWaitTimeMessageIsEmpty = !TextUtils.isEmpty(viewModelDeliveryWaitTimeMessageGet);
                if ((dirtyFlags & 29696) != 0) {
                    if (viewModelDeliveryWaitTimeMessageIsEmpty) {
                        // 65536 lies above every bit stored in mDirtyFlags and lives only in this
                        // pass; it asks for the delivery list's emptiness below.
                        dirtyFlags |= 65536;
                    }
                    else {
                        dirtyFlags |= 32768;
                    }
                }
            }
        }
        // The block at 489 only runs under mask 25600, which lacks 4096. For example, with dirty =
        // 4096 the list is unread at this point, so it is fetched here. A null list then gives
        // NotEmpty = !false = true.
        if ((dirtyFlags & 65536) != 0) {
            if (viewModel != null) {
                viewModelItemsForDelivery = viewModel.getItemsForDelivery();
            }
            // Re-registers slot 10 so the delivery list stays observed even when it is read here
            // rather than at 493.
            updateRegistration(10, viewModelItemsForDelivery);
            viewModelItemsForDeliveryNotEmpty = viewModelItemsForDelivery != null
                    ? !viewModelItemsForDelivery.isEmpty() : !viewModelItemsForDeliveryIsEmpty;
        }
        if ((dirtyFlags & 29696) != 0) {
            // The container is visible only when the message has text and the delivery list is
            // non-empty or null; otherwise it stays false.
            if (viewModelDeliveryWaitTimeMessageIsEmpty) {
                deliveryWaitTimeVisible = viewModelItemsForDeliveryNotEmpty;
            }
        }
        // Done only on a full invalidation, so the click listener and the inverse listener are
        // attached once, not for each new view model.
        if ((dirtyFlags & 16384) != 0) {
            cinemaInfo.setOnClickListener(mCallback34);
            // Swaps the included binding's inverse listener from mOldInverseListener (null on the
            // first pass) to commentListener.
            setBindingInverseListener(viewDeliveryInfoEditable, mOldInverseListener, commentListener);
        }
        if ((dirtyFlags & 25600) != 0) {
            // Passes the previous list and layout along with the new ones, so setEntries can
            // compare them with what it rendered last.
            ListBindingAdapters.setEntries(containerConcessionsForDelivery, mOldViewModelItemsForDelivery,
                    mOldItemLayout, viewModelItemsForDelivery, 2131427408);
            Bindings.bindVisibility(headerConcessionsForDelivery, viewModelItemsForDeliveryNotEmpty);
        }
        if ((dirtyFlags & 24580) != 0) {
            ListBindingAdapters.setEntries(containerConcessionsForPickup, mOldViewModelItemsForPickup, mOldItemLayout,
                    viewModelItemsForPickup, 2131427408);
            // The pickup header is shown when its list is null or has items.
            Bindings.bindVisibility(headerConcessionsForPickup, viewModelItemsForPickupIsEmpty);
        }
        if ((dirtyFlags & 26624) != 0) {
            Bindings.bindVisibility(containerSessionDateTime, viewModelShowSessionDateTimeGet);
        }
        if ((dirtyFlags & 24704) != 0) {
            Bindings.bindVisibility(containerTickets, viewModelTicketsTextIsEmpty);
            TextViewBindingAdapter.setText(textViewTickets, viewModelTicketsTextGet);
        }
        if ((dirtyFlags & 29696) != 0) {
            Bindings.bindVisibility(deliveryWaitTimeContainer, deliveryWaitTimeVisible);
        }
        // 28672 = 16384 | 8192 | 4096, so the text follows only the message, while visibility at
        // 558 also follows the delivery list.
        if ((dirtyFlags & 28672) != 0) {
            TextViewBindingAdapter.setText(deliveryWaitTimeText, viewModelDeliveryWaitTimeMessageGet);
        }
        if ((dirtyFlags & 24577) != 0) {
            // The name container is shown only when the name has text.
            Bindings.bindVisibility(cinemaNameContainer, viewModelCinemaNameIsEmpty);
            TextViewBindingAdapter.setText(textViewCinemaName, viewModelCinemaNameGet);
        }
        if ((dirtyFlags & 24578) != 0) {
            TextViewBindingAdapter.setText(textViewDate, viewModelSessionDateGet);
        }
        if ((dirtyFlags & 24592) != 0) {
            TextViewBindingAdapter.setText(textViewSeats, viewModelSeatsGet);
            Bindings.bindVisibility(textViewSeats, viewModelSeatsIsEmpty);
        }
        if ((dirtyFlags & 24640) != 0) {
            TextViewBindingAdapter.setText(textViewTicketsTotalPoints, viewModelTicketsPointsGet);
            Bindings.bindVisibility(textViewTicketsTotalPoints, viewModelTicketsPointsIsEmpty);
        }
        if ((dirtyFlags & 24832) != 0) {
            TextViewBindingAdapter.setText(textViewTicketsTotalPrice, viewModelTicketsPriceGet);
        }
        if ((dirtyFlags & 24608) != 0) {
            TextViewBindingAdapter.setText(textViewTime, viewModelSessionTimeGet);
        }
        if ((dirtyFlags & 24576) != 0) {
            // Pushes the comment down only when mask 24576 matches, that is on a full invalidation
            // or a new view model.
            viewDeliveryInfoEditable.setComment(viewModelComment);
        }
        if ((dirtyFlags & 25088) != 0) {
            viewDeliveryInfoEditable.setVisible(viewModelCommentVisibleGet);
        }
        if ((dirtyFlags & 25600) != 0) {
            // Recorded after setEntries so the next pass can hand these back as the old values;
            // both lists use the same item layout.
            mOldViewModelItemsForDelivery = viewModelItemsForDelivery;
            mOldItemLayout = 2131427408;
        }
        if ((dirtyFlags & 24580) != 0) {
            mOldViewModelItemsForPickup = viewModelItemsForPickup;
            mOldItemLayout = 2131427408;
        }
        if ((dirtyFlags & 16384) != 0) {
            // From now on commentListener is passed as the previous listener at 539.
            mOldInverseListener = commentListener;
        }
        // Runs the child's pending bindings after this pass has pushed its comment and visibility
        // into it.
        ViewDataBinding.executeBindingsOn(viewDeliveryInfoEditable);
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // sourceId and the view are not read, since mCallback34 is the only click source; the view
        // model is copied once and null is ignored.
        final OrderSummaryDetailsContract$ViewModel mViewModel = this.mViewModel;
        if (mViewModel != null) {
            final boolean viewModelNotNull = mViewModel != null;
            if (viewModelNotNull) {
                mViewModel.onCinemaDetailsClick();
            }
        }
    }

    public static FragmentComponentOrderSummaryBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentComponentOrderSummaryBinding inflate(final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot, final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with the parent through DataBindingUtil; the cast assumes the layout resolves
        // to this binding class.
        return (FragmentComponentOrderSummaryBinding) DataBindingUtil.inflate(inflater, 2131427482, root, attachToRoot,
                bindingComponent);
    }

    public static FragmentComponentOrderSummaryBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentComponentOrderSummaryBinding inflate(final LayoutInflater inflater,
            final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(2131427482, null, false), bindingComponent);
    }

    public static FragmentComponentOrderSummaryBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentComponentOrderSummaryBinding bind(final View view,
            final android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact tag. Any other value, including a null tag, throws a
        // RuntimeException.
        if (!"layout/fragment_component_order_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentComponentOrderSummaryBinding(bindingComponent, (View) view);
    }

    /**
     * Slot 21, found by id; assigned in the constructor although it is declared here.
     */
    public final LinearLayout barcodeWrapperContainer;
    public final ImageView fragmentComponentBookingDetailBookingBarcodeImage;
    public final TextView fragmentComponentBookingDetailBookingReferenceLabel;
    /**
     * Package-private and null until setViewModel is called; every read in this class checks it
     * for null.
     */
    OrderSummaryDetailsContract$ViewModel mViewModel;
}
