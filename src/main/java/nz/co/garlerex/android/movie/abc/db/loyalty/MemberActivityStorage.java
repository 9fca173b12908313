package nz.co.garlerex.android.movie.abc.db.loyalty;

import java.util.Set;

import unnamed.MemberActivity;

/**
 * Storage for member activities, purchase count and feedback prompt state.
 */
public interface MemberActivityStorage {
    /**
     * A Set is used, so duplicates collapse according to MemberActivity's equals.
     */
    void addActivities(Set<MemberActivity> activities);

    void removeAllActivities();

    Set<MemberActivity> getMemberActivities();

    /**
     *
     * @return the total number of purchases completed by the logged in member
     */
    int getPurchaseCount();

    /**
     * These two flags are independent, and each has its own setter.
     */
    boolean shouldAskForFeedback();

    boolean shouldShowReminder();

    void setShouldAskForFeedback(boolean shouldAskForFeedback);

    void setShouldShowReminder(boolean shouldShowReminder);

    /**
     * Increments the purchase count by 1
     */
    void incrementPurchaseCount();
}
