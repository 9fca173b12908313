/*
 * Reports whether the session has expired, refreshes it asynchronously to obtain a MemberProfile,
 * and records that a refresh happened.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

import unnamed.MemberProfile;

public interface IUserSessionService {
    boolean isUserSessionExpired();
    Promise<MemberProfile, VolleyError, TaskSuccessState> refreshUserSession();
    void markUserSessionRefreshed();
}
