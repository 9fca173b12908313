/*
 * Extends IAnonymousMemberService with the loyalty member lifecycle. Logging in by member id,
 * username or email returns promises that resolve with a MemberProfile or fail with a VolleyError.
 * Updates and logout resolve with a Boolean and fail with a String. Synchronous getters expose the
 * member profile, ids, balance, messages, items and unread count, next to reload checks and a
 * reload interval in milliseconds.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

import unnamed.MemberMessage;
import unnamed.MemberProfile;
import unnamed.ProductAvailability;
import unnamed.SessionItemLists;

public interface LoyaltyService extends IAnonymousMemberService {
    MemberProfile getCurrentLoyaltyMember();

    MemberProfile getLoyaltyMember();

    String getLoyaltyMemberId();

    String getCurrentLoyaltyMemberId();

    double getLoyaltyBalance(String memberId);

    Promise<MemberProfile, VolleyError, TaskSuccessState> loginLoyaltyMember(String memberId, boolean isUserInteracting);

    Promise<MemberProfile, VolleyError, TaskSuccessState> loginLoyaltyMemberWithUsername(String username, String password, boolean isUserInteracting);

    Promise<MemberProfile, VolleyError, TaskSuccessState> loginLoyaltyMemberWithEmail(String emailAddress, String password, boolean isUserInteracting);

    Promise<Boolean, String, TaskSuccessState> updateLoyaltyMember(MemberProfile memberData);

    /**
     * The four updateLoyaltyMember overloads cover every pairing of the optional boolean
     * asAuthenticationMethod and the optional Integer germLogin.
     */
    Promise<Boolean, String, TaskSuccessState> updateLoyaltyMember(MemberProfile memberData, Integer germLogin);

    Promise<Boolean, String, TaskSuccessState> updateLoyaltyMember(MemberProfile memberData, boolean asAuthenticationMethod);

    Promise<Boolean, String, TaskSuccessState> updateLoyaltyMember(MemberProfile memberData, boolean asAuthenticationMethod, Integer germLogin);

    boolean verifyPassword(String password);

    Promise<Boolean, String, TaskSuccessState> logoutLoyaltyMember();

    String getSessionIdIfUserIsLoggedIn();

    /**
     * reloadLoyaltyDetails and its IfOverdue variant return a plain boolean, unlike the
     * promise-based login, update and logout calls.
     */
    boolean reloadLoyaltyDetails();

    boolean reloadLoyaltyDetailsIfOverdue();

    boolean shouldFetchSavedCards();

    int getReloadInMilliseconds();

    void setReloadInMilliseconds(int reloadInMilliseconds);

    void markMessageAsRead(MemberMessage message);

    MemberMessage[] getLoyaltyMemberMessages();

    ProductAvailability getLoyaltyMemberItemForId(String itemId);

    SessionItemLists getLoyaltyMemberItems();

    MemberMessage getLoyaltyMessageForId(String messageId);

    int getUnreadMessageCount();

    boolean shouldReloadLoyaltyDetails();

    boolean isMemberLoggedIn();
}
