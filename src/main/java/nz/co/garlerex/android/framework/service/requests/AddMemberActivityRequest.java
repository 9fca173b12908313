/*
 * Adds only the Items array to the client fields from ClientRequest; the array stays null until
 * set.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.MemberActivity;

/**
 * Request body of POST /member/activity/add: member activity records to log.
 */
public class AddMemberActivityRequest extends ClientRequest {
    public MemberActivity[] Items;

    public AddMemberActivityRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}
