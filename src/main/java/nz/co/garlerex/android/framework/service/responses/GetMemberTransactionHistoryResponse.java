/*
 * Adds a member's transactions, kept as an untyped list, and a TransactionHistory detail object to
 * the shared Response status; each is reached only through its getter and setter.
 */
package nz.co.garlerex.android.framework.service.responses;

import java.util.List;

import unnamed.TransactionHistory;

/**
 * Response for get member transaction history request
 */
public class GetMemberTransactionHistoryResponse extends Response {
    private List<Object> MemberTransactions;
    private TransactionHistory MemberTransactionDetails;

    public List<Object> getMemberTransactions() {
        return MemberTransactions;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public void setMemberTransactions(List<Object> memberTransactions) {
        MemberTransactions = memberTransactions;
    }

    public TransactionHistory getMemberTransactionDetails() {
        return MemberTransactionDetails;
    }

    public void setMemberTransactionDetails(TransactionHistory memberTransactionDetails) {
        MemberTransactionDetails = memberTransactionDetails;
    }
}
