/*
 * Draws a PartialPayments value: the order total, one inflated row per payment with its amount,
 * note and error, and the outstanding balance. The presenter pushes new values through update, and
 * onViewCreated pulls the presenter's current value, so the latest one is drawn once the views
 * exist. While the views are gone or the fragment has no activity, draw does nothing.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentPresenter;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayments;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaFragment;

import com.google.inject.Inject;
import unnamed.StringUtils;

/**
 * Shows the order total, the partial payments made so far and the amount still outstanding.
 */
public class PaymentSummaryComponent extends VistaFragment implements PaymentSummary {
    public static final String TAG = "PaymentSummaryComponent";

    @Inject
    private CurrencyDisplayFormatting currencyDisplayFormatting;

    @Inject
    private PaymentPresenter paymentPresenter;

    /**
     * Set in onCreateView and cleared in onDestroyView; draw checks totalTextView to tell whether
     * they exist.
     */
    private TextView totalTextView;
    private View partsSection;
    private ViewGroup partsContainer;
    private TextView outstandingTextView;

    /**
     * The last payments given. The presenter's first update (no payments, the order total) comes
     * before this fragment is added, so the view takes the presenter's payments when it is created.
     */
    private PartialPayments partialPayments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_component_payment_summary, container, false);
        totalTextView = (TextView) view.findViewById(R.id.fragment_component_payment_summary_total);
        partsSection = view.findViewById(R.id.fragment_component_payment_parts_section);
        partsContainer = (ViewGroup) view.findViewById(R.id.fragment_component_payment_parts);
        outstandingTextView = (TextView) view.findViewById(R.id.fragment_component_payment_summary_outstanding);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces any value stored by update while there was no view, so the first draw uses the
        // presenter's latest payments.
        partialPayments = paymentPresenter.getPartialPayments();
        draw();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that draw skips updates that arrive while no view exists.
        totalTextView = null;
        partsSection = null;
        partsContainer = null;
        outstandingTextView = null;
        super.onDestroyView();
    }

    @Override
    public void update(PartialPayments partialPayments) {
        // Stored before drawing; with no view the draw is skipped, and onViewCreated later reads
        // the presenter's payments instead.
        this.partialPayments = partialPayments;
        draw();
    }

    @Override
    public boolean isAddedToActivity() {
        // True only while the fragment is added and also has an activity.
        return isAdded() && getActivity() != null;
    }

    private void draw() {
        // All four views are set together in onCreateView, so checking totalTextView stands for
        // all of them.
        if (partialPayments == null || totalTextView == null || getActivity() == null) {
            return;
        }

        totalTextView.setText(getString(R.string.payment_summary_total_amount, formatCents(partialPayments.getOrderTotalCents())));

        // Rows are rebuilt from scratch on each draw, so dropped payments disappear and none are
        // shown twice.
        partsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (PartialPayment payment : partialPayments) {
            View row = inflater.inflate(R.layout.view_payment_part, partsContainer, false);
            ((TextView) row.findViewById(R.id.view_payment_part_name)).setText(payment.getTitle());
            ((TextView) row.findViewById(R.id.view_payment_part_amount)).setText(
                    payment.getDisplayAmount() != null ? payment.getDisplayAmount() : formatCents(payment.getAmountInCents()));
            setOptionalText((TextView) row.findViewById(R.id.view_payment_part_note), payment.getNote());
            // The error line shows only for a failed payment with a non-empty message.
            setOptionalText((TextView) row.findViewById(R.id.view_payment_part_error), payment.isFailed() ? payment.getErrorMessage() : null);
            partsContainer.addView(row);
        }

        // Payments and the outstanding amount are shown only once a payment has been added.
        partsSection.setVisibility(partialPayments.isEmpty() ? View.GONE : View.VISIBLE);
        // A negative balance is clamped before formatting, so -500 cents is shown as 0.
        outstandingTextView.setText(getString(R.string.payment_summary_outstanding_amount, formatCents(Math.max(0, partialPayments.getBalanceCents()))));
    }

    private static void setOptionalText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private String formatCents(int cents) {
        // Formatted for the order's cinema, so the currency follows the cinema in the order state.
        return currencyDisplayFormatting.formatCurrency(getOrderState().getCinemaId().getValue(), cents);
    }
}
