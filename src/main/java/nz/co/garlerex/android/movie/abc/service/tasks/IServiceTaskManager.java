/*
 * Declares the entry points the app uses to start service tasks: a generic startTask for any
 * ServiceTask, plus one method per backend action. These actions cover ratings, loyalty login and
 * membership, payments, order expiry and settings lookups. The action methods are void and return
 * no result; each task instead carries a notification class, and taskIsRunning lets callers ask
 * whether a task with a given notification class is in progress. getCompletionListener exposes the
 * listener type that task constructors take.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.Collection;
import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;

import unnamed.FilmRating;
import unnamed.SessionRating;
import unnamed.MemberProfile;
import unnamed.MemberMessage;
import unnamed.MessageReply;
import unnamed.MemberActivity;
import unnamed.PaymentDetails;
import unnamed.ProductType;
import org.joda.time.DateTime;

public interface IServiceTaskManager {
    void startTask(ServiceTask task);

    /**
     * Task constructors in this package take a TaskCompletionListener; this supplies one from the
     * manager.
     */
    ServiceTask.TaskCompletionListener getCompletionListener();

    void submitFilmRating(Film film,
                          Integer rating,
                          String comment);

    void getRatings(Collection<Film> filmHistory,
                    LoyaltyService loyaltyService);

    void getRatings(Film film,
                    LoyaltyService loyaltyService);

    void submitFullExperienceRating(FilmRating filmRating,
                                    SessionRating sessionRating,
                                    SessionRating cateringRating);

    void getExperienceRatings(Integer siteCode,
                              Integer filmCode,
                              DateTime sessionDateTime,
                              ProductType[] productRefs);

    void getCustomerRatingTypes();

    void submitFilmTrailerRating(Film mFilm, boolean isLiked);

    void getSignUpData();

    void getAdvertising();

    void markMessageAsRead(MemberMessage loyaltyMessage);

    void getTicketsForSession(String sessionId);

    void getSettings();

    void getSiteGroups();

    void getResetOrderExpiry();

    void getLoyaltySettings();

    void trackMemberActivities(List<MemberActivity> activities);

    void getGiftCardBalance(String giftCardNumber);

    /**
     * Takes an order and a list of payment details, the same inputs that PartialPaymentsOrderTask
     * is constructed with.
     */
    void processPaymentByLoyaltyPointsOrVoucher(final OrderState orderState, List<PaymentDetails> paymentInfoList);

    void startExternalPayment(OrderState orderState, String paymentType, boolean isOrderComplete);

    @Deprecated
    void getCardWallet();

    void removeWalletCard(String cardAccessToken);

    void completeExternalPaymentForOrder(OrderState orderState);

    void setSeatsForOrder(OrderState orderState);

    void getAttributes();

    void respondMemberMessage(MemberProfile profile, boolean allowCommunication, MessageReply reply);

    void updateLoyaltyMember(MemberProfile profile);

    /**
     * The four updateLoyaltyMember overloads differ by an optional signup product code and a
     * forceGetMessages flag; the widest overload combines both.
     */
    void updateLoyaltyMember(MemberProfile profile, Integer signupProductCode);

    void loginAnonymousLoyaltyMember(String password);

    void loginLoyaltyMemberWithUsername(String username, String password);

    void loginLoyaltyMemberWithEmail(String email, String password);

    void createAnonymousLoyaltyMember(MemberProfile profile);

    void verifyNewMembershipDetails(MemberProfile profile);

    void createLoyaltyMember(MemberProfile profile);

    void updateLoyaltyMember(MemberProfile profile, boolean forceGetMessages);

    void updateLoyaltyMember(MemberProfile profile, boolean forceGetMessages, Integer signupProductCode);

    void clearAnonymousLoyaltyMember();

    /**
     * Keyed by notification class, not by task instance, so two tasks that share a notification
     * class, such as two ticket-price tasks for different sessions, cannot be told apart by this
     * check.
     */
    boolean taskIsRunning(Class<? extends TaskNotification> notificationClass);
}
