/*
 * Connects a manual seat entry layout (two containers, row and seat edit texts, and a note) to a
 * ManualSeatSelectionViewModel. Setting the model, or a change in either observed label field,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the instance lock and pushes only the affected values into the views. Bit 0x1 tracks
 * the seat label, 0x2 the row label, 0x4 the model reference and 0x8 a full invalidation. The
 * static inflate and bind methods create an instance over an inflated view tree and check its root
 * tag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.feature.concessions.seat.ManualSeatSelectionViewModel;
import nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class ManualSeatInputBinding extends ViewDataBinding {

    /**
     * Both tables are null, so mapBindings is told there are no included layouts and no extra
     * id-only views to collect.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    public final EditText manualSeatInputEdittextRow;
    public final EditText manualSeatInputEdittextSeat;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;

    public final TextView fragmentWizardSeatSelectNote;

    private ManualSeatSelectionViewModel mModel;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8, which is still
     * nonzero and falls inside every mask that executeBindings tests (0xf, 0xc, 0xd, 0xe), so the
     * first pass updates every view.
     */
    private long mDirtyFlags = -1L;

    public ManualSeatInputBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of local observable slots; ids 0 (seat label) and 1 (row label) are
        // the ones passed to updateRegistration below.
        super(bindingComponent, root, 2);

        // Collects the five tagged views into slots 0 to 4, which the casts below depend on.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        fragmentWizardSeatSelectNote = (TextView) bindings[4];
        // Each view's tag, used by mapBindings to find it, is cleared once the reference is kept.
        fragmentWizardSeatSelectNote.setTag(null);
        manualSeatInputEdittextRow = (EditText) bindings[2];
        manualSeatInputEdittextRow.setTag(null);
        manualSeatInputEdittextSeat = (EditText) bindings[3];
        manualSeatInputEdittextSeat.setTag(null);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 0x8 alone selects every update branch, so other pending
            // bits add nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit still waits for executeBindings to consume it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 30 maps to the model; any other id returns false so the caller knows
        // nothing was bound, and a value of the wrong type fails the cast with ClassCastException.
        if (30 == variableId) {
            setModel((ManualSeatSelectionViewModel) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setModel(ManualSeatSelectionViewModel Model) {
        // The model itself is not registered for change events; only its two label fields are,
        // inside executeBindings. Bit 0x4 re-reads the watchers, visibility and both labels.
        mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public ManualSeatSelectionViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings; returning true tells
        // the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeModelSeatLabel((ValidatedObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelRowLabel((ValidatedObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelSeatLabel(ValidatedObservableField<String> modelSeatLabel, int fieldId) {
        // Only fieldId 0 (the whole observable changed) counts; notifications for any other
        // property id are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeModelRowLabel(ValidatedObservableField<String> modelRowLabel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ManualSeatSelectionViewModel model = mModel;
        android.text.TextWatcher modelRowWatcher = null;
        int modelIsVisibleViewVISIBLEViewGONE = 0;
        java.lang.String modelRowLabelGet = null;
        java.lang.String modelSeatLabelGet = null;
        ValidatedObservableField<java.lang.String> modelSeatLabel = null;
        android.text.TextWatcher modelSeatWatcher = null;
        int modelIsVisibleViewGONEViewVISIBLE = 0;
        ValidatedObservableField<java.lang.String> modelRowLabel = null;
        boolean modelIsVisible = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc is model (0x4) or full (0x8); watchers and visibility depend only on the
            // model reference. A seat label edit alone sets 0x1, and 0x1 & 0xc is 0, so this block
            // is skipped.
            if ((dirtyFlags & 0xcL) != 0) {
                    // read ManualSeatSelectionViewModel.seatWatcher
                    modelSeatWatcher = (model != null) ? model.getSeatWatcher() : null;
                    // read ManualSeatSelectionViewModel.rowWatcher
                    modelRowWatcher = (model != null) ? model.getRowWatcher() : null;
                    // read ManualSeatSelectionViewModel.isVisible
                    modelIsVisible = (model != null) ? model.isVisible() : false;
                if((dirtyFlags & 0xcL) != 0) {
                    if(modelIsVisible) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
                    // Visible model: container 1 shows and the note is GONE; otherwise the
                    // reverse, so exactly one of the two is shown.
                    modelIsVisibleViewVISIBLEViewGONE = modelIsVisible ? View.VISIBLE : View.GONE;
                    modelIsVisibleViewGONEViewVISIBLE = modelIsVisible ? View.GONE : View.VISIBLE;
            }

            // Mask 0xd is seat (0x1), model or full. updateRegistration moves slot 0 to the
            // current seat label, so a replaced model stops driving updates and a null label
            // leaves the slot empty.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read ManualSeatSelectionViewModel.seatLabel
                    modelSeatLabel = (model != null) ? model.getSeatLabel() : null;
                    updateRegistration(0, modelSeatLabel);


                    // read ManualSeatSelectionViewModel.seatLabel.get()
                    modelSeatLabelGet = (modelSeatLabel != null) ? modelSeatLabel.get() : null;
            }
            // Same as the seat branch with mask 0xe, bit 0x2 and slot 1.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read ManualSeatSelectionViewModel.rowLabel
                    modelRowLabel = (model != null) ? model.getRowLabel() : null;
                    updateRegistration(1, modelRowLabel);


                    // read ManualSeatSelectionViewModel.rowLabel.get()
                    modelRowLabelGet = (modelRowLabel != null) ? modelRowLabel.get() : null;
            }
        }
        // Visibility and text watchers are applied only when the model is set or everything is
        // invalidated.
        if ((dirtyFlags & 0xcL) != 0) {

            this.fragmentWizardSeatSelectNote.setVisibility(modelIsVisibleViewGONEViewVISIBLE);
            this.manualSeatInputEdittextRow.addTextChangedListener(modelRowWatcher);
            this.manualSeatInputEdittextSeat.addTextChangedListener(modelSeatWatcher);
            this.mboundView1.setVisibility(modelIsVisibleViewVISIBLEViewGONE);
        }
        // A row label change (0x2) updates only the row field's text, not the seat field.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.manualSeatInputEdittextRow, modelRowLabelGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.manualSeatInputEdittextSeat, modelSeatLabelGet);
        }
    }

    public static ManualSeatInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument form does the inflation and may
        // attach to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ManualSeatInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ManualSeatInputBinding) DataBindingUtil.inflate(inflater, 2131427613, root, attachToRoot, bindingComponent);
    }

    public static ManualSeatInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ManualSeatInputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then goes through bind so the root tag check
        // still applies.
        return bind(inflater.inflate(2131427613, null, false), bindingComponent);
    }

    public static ManualSeatInputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ManualSeatInputBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, raises
        // a RuntimeException instead of being wrapped.
        if (!"layout/manual_seat_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManualSeatInputBinding(bindingComponent, view);
    }
}
