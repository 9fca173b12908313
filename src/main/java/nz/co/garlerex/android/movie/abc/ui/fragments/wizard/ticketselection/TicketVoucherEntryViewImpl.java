/*
 * Inflates the voucher entry layout into this RelativeLayout through data binding, then routes
 * taps, Enter key presses and focus changes to the bound view model. The view model in turn calls
 * back here to show progress, move focus, clear the fields and read focus. Only the constructor
 * taking services builds a view model. With the other constructors the caller must call
 * setViewModel before any input arrives, because every handler dereferences
 * binding.getViewModel(). The showProgress and hideProgress calls work as a pair through the
 * VoucherEntryButtonState value that the first returns and the second takes.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.appservice.IVoucherService;
import nz.co.garlerex.android.movie.abc.databinding.ViewTicketVoucherEntryBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VoucherSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.utils.barcodescanner.BarcodeScanner;

import unnamed.TicketDetails;

public class TicketVoucherEntryViewImpl extends RelativeLayout implements TicketVoucherEntryView {

    /**
     * Set once in init; the view model it holds is the shared state that every listener and
     * callback reads.
     */
    ViewTicketVoucherEntryBinding binding;

    public TicketVoucherEntryViewImpl(Context context) {
        super(context);
        init();
    }

    public TicketVoucherEntryViewImpl(Context context, VoucherSettings voucherSettings, IVoucherService voucherService,
                                      TicketVoucherEntryViewModelImpl.VoucherResultListener voucherResultListener,
                                      TicketVoucherEntryViewModelImpl.UserControlManager userControlManager,
                                      BarcodeScanner barcodeScanner, StringResources stringResources,
                                      TicketVoucherEntryViewModel.VoucherEntryStateData.VoucherEntryStateDataChangedListener voucherEntryStateDataChangedListener,
                                      OrderState orderState, FeeService feeService, SeatingData seatingData) {
        super(context);
        init();

        // This view is passed in two argument positions of the view model constructor.
        TicketVoucherEntryViewModelImpl viewModel = new TicketVoucherEntryViewModelImpl(voucherSettings, this,
                voucherService, voucherResultListener, userControlManager, barcodeScanner, this,
                stringResources, voucherEntryStateDataChangedListener, orderState, feeService, seatingData);
        setViewModel(viewModel);

        // This must follow setViewModel because it reads the model from the binding; the other
        // constructors never apply length limits.
        setInputFieldsMaxLength(binding.getViewModel());
    }

    public TicketVoucherEntryViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TicketVoucherEntryViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TicketVoucherEntryViewImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void setViewModel(TicketVoucherEntryViewModel viewModel) {
        // Any implementation other than TicketVoucherEntryViewModelImpl fails this cast with a
        // ClassCastException; null passes and leaves the list without an adapter.
        binding.setViewModel((TicketVoucherEntryViewModelImpl) viewModel);
        setAdapter();
    }

    @Override
    public void setVouchers(List<TicketDetails> voucherTickets) {
        binding.getViewModel().setVoucherTickets(voucherTickets);
    }

    @Override
    public void reloadVouchers() {
        binding.getViewModel().reloadVouchers();
    }

    private void setAdapter() {
        // Attaches the view model's adapter to the list with a vertical linear layout manager;
        // this is skipped when no model is bound.
        if (binding.getViewModel() != null) {
            binding.ticketVoucherEntryVoucherList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.ticketVoucherEntryVoucherList.setAdapter(binding.getViewModel().getAdapter());
        }
    }

    public void setInputFieldsMaxLength(final TicketVoucherEntryViewModel viewModel) {
        // A null model leaves both fields' existing filters untouched.
        if (viewModel == null) return;

        // Replaces any filters on the barcode field with a single length cap from the model.
        binding.ticketVoucherEntryBarcode.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(viewModel.getVoucherMaxLength())});

        // The condition reads the bound model while the filter uses the parameter; in the
        // constructor both are the same object. A PIN maximum of 0 or less leaves the PIN field's
        // filters as they were, so its length stays unlimited.
        if (binding.getViewModel().getPinMaxLength() > 0) {
            // set max length for Pin input field
            binding.ticketVoucherEntryItemPin.setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(viewModel.getPinMaxLength())});
        }
    }

    @Override
    public void restoreVoucherEntryState(final TicketVoucherEntryViewModel.VoucherEntryStateData voucherEntryStateData) {
        binding.getViewModel().restoreVoucherEntryState(voucherEntryStateData);

    }

    @Override
    public TicketVoucherEntryViewModel.VoucherEntryStateData getVoucherEntryStateData() {
        return binding.getViewModel().getVoucherEntryStateData();
    }

    private void init() {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = ViewTicketVoucherEntryBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.ticketVoucherEntryCameraImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                binding.getViewModel().openBarcodeScanner();
            }
        });

        // Enter submits only on ACTION_UP, so one key press submits once rather than on both down
        // and up.
        binding.ticketVoucherEntryBarcode.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    binding.getViewModel().submit();
                }

                // Returning false lets the field still handle Enter itself; submit runs only on
                // the key up event.
                return false;
            }
        });

        // Returns false so the PIN field still handles Enter itself, the same as the barcode
        // field.
        binding.ticketVoucherEntryItemPin.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    binding.getViewModel().submit();
                }

                return false;
            }
        });

        // Tapping the add text is the third way to submit, alongside Enter in either field.
        binding.ticketVoucherEntryAddText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                binding.getViewModel().submit();
            }
        });

        // This fires on both gaining and losing focus, so the model recomputes entry state on each
        // transition of the add text or the PIN field.
        binding.ticketVoucherEntryAddText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                binding.getViewModel().handleVoucherEntryStateChanged();
            }
        });

        binding.ticketVoucherEntryItemPin.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                binding.getViewModel().handleVoucherEntryStateChanged();
            }
        });
    }

    @Override
    public TicketVoucherEntryViewModel.VoucherEntryButtonState showProgress() {
        // Snapshots both visibilities before hiding them so hideProgress can restore them exactly.
        // For example, camera VISIBLE and add GONE is saved as (VISIBLE, GONE); both are GONE
        // while busy, then restored to VISIBLE and GONE. The caller must keep this value for
        // hideProgress.
        TicketVoucherEntryViewModel.VoucherEntryButtonState entryButtonState = new TicketVoucherEntryViewModel.VoucherEntryButtonState(
                binding.ticketVoucherEntryCameraImage.getVisibility(), binding.ticketVoucherEntryAddText.getVisibility());

        if (binding.ticketVoucherEntryCameraImage.getVisibility() == VISIBLE) {
            binding.ticketVoucherEntryCameraImage.setVisibility(View.GONE);
        }

        if (binding.ticketVoucherEntryAddText.getVisibility() == View.VISIBLE) {
            binding.ticketVoucherEntryAddText.setVisibility(View.GONE);
        }

        setInProgress(true);

        return entryButtonState;
    }

    @Override
    public void hideProgress(final TicketVoucherEntryViewModel.VoucherEntryButtonState entryButtonState) {
        binding.ticketVoucherEntryCameraImage.setVisibility(entryButtonState.CameraButtonVisibility);
        binding.ticketVoucherEntryAddText.setVisibility(entryButtonState.AddButtonVisibility);

        setInProgress(false);
    }

    /**
     * Turns off editing and focusability of both fields and the add text while a request is in
     * flight. It also toggles the progress view and the binding's progress flag, and asks the
     * model's user control manager to disable or re-enable the other controls.
     */
    private void setInProgress(final boolean value) {
        binding.ticketVoucherEntryBarcode.setEnabled(!value);
        binding.ticketVoucherEntryBarcode.setFocusable(!value);
        binding.ticketVoucherEntryBarcode.setFocusableInTouchMode(!value);

        binding.ticketVoucherEntryItemPin.setEnabled(!value);
        binding.ticketVoucherEntryItemPin.setFocusable(!value);
        binding.ticketVoucherEntryItemPin.setFocusableInTouchMode(!value);

        binding.ticketVoucherEntryAddText.setEnabled(!value);

        binding.ticketVoucherEntryProgress.setVisibility(value ? VISIBLE : GONE);
        binding.setProgressBarEnabled(value);

        if (value) {
            binding.getViewModel().getUserControlManager().disableControls();
        } else {
            binding.getViewModel().getUserControlManager().enableControls();
        }
    }

    @Override
    public boolean isBarcodeFieldFocused() {
        return binding.ticketVoucherEntryBarcode.isFocused();
    }

    @Override
    public boolean isPinFieldFocused() {
        return binding.ticketVoucherEntryItemPin.isFocused();
    }

    @Override
    public void focusBarcodeField() {
        // Posting defers the focus request until the field's queued work has run; the cursor then
        // goes to the end of the existing text.
        binding.ticketVoucherEntryBarcode.post(new Runnable() {
            @Override
            public void run() {
                binding.ticketVoucherEntryBarcode.requestFocus();
                binding.ticketVoucherEntryBarcode.setSelection(binding.ticketVoucherEntryBarcode.getText().length());
            }
        });
    }

    @Override
    public void focusPinField() {
        // Works the same way as focusBarcodeField, but for the PIN field.
        binding.ticketVoucherEntryItemPin.post(new Runnable() {
            @Override
            public void run() {
                binding.ticketVoucherEntryItemPin.requestFocus();
                binding.ticketVoucherEntryItemPin.setSelection(binding.ticketVoucherEntryItemPin.getText().length());
            }
        });
    }

    @Override
    public void clearInputFields() {
        // Only the text is cleared; focus, enabled state and the list are left as they are.
        binding.ticketVoucherEntryItemPin.setText("");
        binding.ticketVoucherEntryBarcode.setText("");
    }
}
