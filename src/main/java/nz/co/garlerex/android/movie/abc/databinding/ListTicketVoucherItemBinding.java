/*
 * Shows one voucher row from a TicketDetails: only its public Barcode field is bound, into the
 * barcode TextView. setTicket ORs 0x1 into mDirtyFlags and schedules a rebind. executeBindings
 * takes the flags under the lock and writes the barcode on 0x1 or on the full-rebind bit 0x2. The
 * price and remove text views are located by id and exposed as public fields but are never written
 * here.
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

import nz.co.garlerex.android.movie.abc.BR;

import unnamed.TicketDetails;

/**
 * Binds one added voucher row: the ticket's barcode (slot 1). The price and the remove text are
 * found by id and filled by VoucherRecyclerViewAdapter. Dirty bits: 0x1 ticket, 0x2 rebind
 * everything.
 */
public class ListTicketVoucherItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots for views that have ids but no binding tag: the price
        // view to slot 2 and the remove text to slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.list_ticket_voucher_row_price, 2);
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.ticket_voucher_item_remove_text, 3);
    }
    // views
    @NonNull
    public final TextView listTicketVoucherRowPrice;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView ticketVoucherItemBarcode;
    @NonNull
    public final TextView ticketVoucherItemRemoveText;
    // variables
    @Nullable
    private TicketDetails mTicket;

    /**
     * All bits set until the constructor's invalidateAll sets exactly 0x2.
     */
    private long mDirtyFlags = -1;

    public ListTicketVoucherItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 (the root row) and 1 (the barcode) are found by tag; 2 and 3 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.listTicketVoucherRowPrice = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ticketVoucherItemBarcode = (TextView) bindings[1];
        this.ticketVoucherItemBarcode.setTag(null);
        // Slots 2 and 3 carry no binding tag, so their tags are not cleared.
        this.ticketVoucherItemRemoveText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 also drops any 0x1, since the full pass writes the barcode anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any waiting bit counts, so this is true between setTicket and the scheduled pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for other ids; a value that is not a TicketDetails fails the cast.
        if (BR.ticket == variableId) {
            setTicket((TicketDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTicket(@Nullable TicketDetails Ticket) {
        this.mTicket = Ticket;
        synchronized(this) {
            // ORing keeps a full-rebind bit that has not yet been handled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ticket);
        super.requestRebind();
    }
    @Nullable
    public TicketDetails getTicket() {
        return mTicket;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots were declared, so no field change is handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then zeroing under the lock lets a concurrent setTicket keep its bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ticketBarcode = null;
        TicketDetails ticket = mTicket;

        // 0x3 is a ticket change or a full rebind; with a null ticket the barcode stays null and
        // null is written to the view.
        if ((dirtyFlags & 0x3L) != 0) {

                if (ticket != null) {
                    // read ticket.Barcode
                    ticketBarcode = ticket.Barcode;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Barcode is read as a plain field, not an observable, so a later change to
            // ticket.Barcode shows only after setTicket or invalidateAll.
            TextViewBindingAdapter.setText(this.ticketVoucherItemBarcode, ticketBarcode);
        }
    }
    /* flag mapping
        flag 0 (0x1L): ticket
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ListTicketVoucherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListTicketVoucherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListTicketVoucherItemBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.list_ticket_voucher_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListTicketVoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListTicketVoucherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent; bind then checks the tag.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.list_ticket_voucher_item, null, false), bindingComponent);
    }
    @NonNull
    public static ListTicketVoucherItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListTicketVoucherItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from any other layout throws here instead of failing at a later cast.
        if (!"layout/list_ticket_voucher_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListTicketVoucherItemBinding(bindingComponent, view);
    }
}
