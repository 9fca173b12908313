/*
 * Orders form view ids by the index the credit card view reports for each field, so sorting puts
 * ids in on-screen field order; focusFirstErrorField uses it to pick the earliest failing field.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import java.util.Comparator;

class CreditCardFieldComparator implements Comparator<Integer> {
    final CreditCardPaymentPresenter presenter;
    private final CreditCardPaymentView creditCardPaymentView;

    public CreditCardFieldComparator(CreditCardPaymentPresenter creditCardPaymentPresenter, CreditCardPaymentView view) {
        presenter = creditCardPaymentPresenter;
        this.creditCardPaymentView = view;
    }

    @Override
    public int compare(Integer lhs, Integer rhs) {

        int lhsIndex = creditCardPaymentView.getFieldIndex(lhs);
        int rhsIndex = creditCardPaymentView.getFieldIndex(rhs);

        return lhsIndex < rhsIndex ? -1 : lhsIndex == rhsIndex ? 0 : 1;
    }
}
