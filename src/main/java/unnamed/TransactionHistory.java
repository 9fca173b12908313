package unnamed;

/**
 * The member's transaction details of the transaction-history response. The app reads none of its
 * fields, so none are declared; Gson skips the ones the server sends.
 */
public class TransactionHistory {
}
