/*
 * Runs a loyalty member's reply to a message as a queued service task: the base ServiceTask pulls
 * three operations from getOperations and runs them in order, first sending the reply, then
 * revalidating the member, then reloading the member's messages. The operation list is built on
 * first request and kept, so every later call sees the same list and the base class's index into
 * it stays valid. All three operations share the request queue and connectivity settings, and the
 * last two also share the member storage.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.RespondMemberMessageNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetMemberMessagesOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.MinimalValidateLoyaltyMemberOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.RespondMemberMessageOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import unnamed.MemberProfile;
import unnamed.MessageReply;

public class RespondMemberMessageTask extends ServiceTask {

	private final RequestQueue mRequestQueue;
	private final LoyaltyMemberStorage mMemberStorage;
	
	private final UserSessionProvider userSessionProvider;
	
	private MemberProfile mLoyaltyMember;
	private String mUserSessionId;

	private boolean mIsAnonymous;
	private MessageReply mLoyaltyMessageResponse;

	private List<ServiceOperation> mOperations;
	private final ConnectivitySettings mConnectivitySettings;

    public RespondMemberMessageTask(VistaApplication vistaApplication,
    		TaskCompletionListener listener, MemberProfile mMember,
    		ConnectivitySettings mConnectivitySettings,
    		RequestQueue mRequestQueue, LoyaltyMemberStorage mMemberStorage,
    		UserSessionProvider userSessionProvider, 
    		boolean mIsAnonymous, String mUserSessionId,
    		MessageReply mLoyaltyMessageResponse
    ) {
		super(vistaApplication, listener);
		
		this.mLoyaltyMember = mMember;
		this.mConnectivitySettings = mConnectivitySettings;
		this.mRequestQueue = mRequestQueue;
		this.mMemberStorage = mMemberStorage;
		this.userSessionProvider = userSessionProvider;
		this.mUserSessionId = mUserSessionId;
		this.mIsAnonymous = mIsAnonymous;
		this.mLoyaltyMessageResponse = mLoyaltyMessageResponse;
	}

	@Override
	public String name() {
		// Reads MessageId from the reply, so a null reply passed to the constructor fails here;
		// tasks for different messages get different names.
		return "RespondMemberMessage_" + mLoyaltyMessageResponse.MessageId;
	}

	@Override
	public Class<? extends TaskNotification> getNotificationClass() {
		return RespondMemberMessageNotification.class;
	}

	@Override
	protected List<ServiceOperation> getOperations() {
		// Built once and cached because the base class calls this method again before each
		// operation; rebuilding would create fresh operations under an index that has already
		// advanced.
		if (mOperations == null) {
			mOperations = new ArrayList<ServiceOperation>();
		
			// The reply and the message reload use the session id the provider returns at build
			// time, while validation below uses the id given to the constructor.
			final String userSessionId = userSessionProvider.getUserSessionId();
			
			mOperations.add(
				new RespondMemberMessageOperation(getVistaApplication(), 
						mRequestQueue, mConnectivitySettings, userSessionId, mLoyaltyMessageResponse
				)
			);

			mOperations.add(
				new MinimalValidateLoyaltyMemberOperation(getVistaApplication(), 
						mRequestQueue,  mConnectivitySettings, mMemberStorage, 
						mUserSessionId, mLoyaltyMember.MemberId
				)
			);
				
			mOperations.add(
				new GetMemberMessagesOperation(getVistaApplication(),
					mRequestQueue, mMemberStorage, mConnectivitySettings, userSessionId, mIsAnonymous
				)
			);
		}
		return mOperations;
	}
	
}
