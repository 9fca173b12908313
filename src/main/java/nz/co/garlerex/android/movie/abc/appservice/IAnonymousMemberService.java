/*
 * Contract for the anonymous member: its profile and messages, login by user name with optional
 * saving of credentials, and clearing its push token, with the asynchronous calls returned as
 * promises.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

import unnamed.MemberMessage;
import unnamed.MemberProfile;

public interface IAnonymousMemberService {
    MemberProfile getAnonymousMember();
    MemberMessage[] getAnonymousMemberMessages();
    Promise<MemberProfile, VolleyError, TaskSuccessState> loginAnonymousMember(String userName, boolean saveCredentials);
    Promise<Void, String, TaskSuccessState> clearPushTokenForAnonymousMember();
}
