/*
 * Membership detail check request whose fields all start as empty strings rather than null.
 */
package nz.co.garlerex.android.framework.service.requests;

public class VerifyNewMembershipDetailsRequest {
    public String Email = "";
    public String UserName = "";
    public String CardNumber = "";
    public String SalesChannel = "";
    public String ClubId = "";
}
