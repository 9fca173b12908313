/*
 * Holds a member's account, balances and preferences as public fields that Gson fills. cloneMember
 * copies a profile by writing it out with GsonSerializer and reading it back with GsonParser.
 * equals compares every field, including the array fields by their contents. hashCode uses only
 * some of those fields, and equal profiles still always hash the same.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;

import org.joda.time.DateTime;

/**
 * The loyalty member as the loyalty service sends and receives it ("LoyaltyMember"), read and
 * written by Gson under the field names.
 */
public class MemberProfile {

    public String MemberId;
    public String CardNumber;
    public String MemberCard;
    public String UserName;
    public String Password;
    public String Email;
    public String FirstName;
    public String LastName;
    public String FullName;
    public String MobilePhone;
    public String HomePhone;
    public String Address1;
    public String Suburb;
    public String City;
    public String ZipCode;
    public String Gender;
    public DateTime DateOfBirth;
    public String ClubID;
    public String ClubName;
    public String MemberLevelName;
    public ConfirmOrderResponse.MemberBalance[] BalanceList;
    public LoyaltyBalance[] ExpiryPointsList;
    public boolean GiftCard;
    public double GiftCardBalance;
    public int PreferredComplex;
    public int[] PreferredComplexList;
    public int[] PreferredGenres;
    public PushRegistration PushNotificationSubscription;
    public boolean IsAnonymous;

    /**
     * A deep copy, made by a round trip through the app's JSON form.
     */
    public MemberProfile cloneMember() {
        // The copy holds only what GsonSerializer writes and GsonParser reads back, so the two
        // have to stay in step. A field that one of them leaves out would come back from the copy
        // with its default value.
        return GsonParser.fromJson(GsonSerializer.toJson(this), MemberProfile.class);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberProfile)) {
            return false;
        }
        MemberProfile other = (MemberProfile) obj;
        // Arrays.equals compares the arrays element by element and treats two null arrays as
        // equal. Because of that, two profiles that were read from the same JSON compare equal.
        return Objects.equals(MemberId, other.MemberId)
                && Objects.equals(CardNumber, other.CardNumber)
                && Objects.equals(MemberCard, other.MemberCard)
                && Objects.equals(UserName, other.UserName)
                && Objects.equals(Password, other.Password)
                && Objects.equals(Email, other.Email)
                && Objects.equals(FirstName, other.FirstName)
                && Objects.equals(LastName, other.LastName)
                && Objects.equals(FullName, other.FullName)
                && Objects.equals(MobilePhone, other.MobilePhone)
                && Objects.equals(HomePhone, other.HomePhone)
                && Objects.equals(Address1, other.Address1)
                && Objects.equals(Suburb, other.Suburb)
                && Objects.equals(City, other.City)
                && Objects.equals(ZipCode, other.ZipCode)
                && Objects.equals(Gender, other.Gender)
                && Objects.equals(DateOfBirth, other.DateOfBirth)
                && Objects.equals(ClubID, other.ClubID)
                && Objects.equals(ClubName, other.ClubName)
                && Objects.equals(MemberLevelName, other.MemberLevelName)
                && Arrays.equals(BalanceList, other.BalanceList)
                && Arrays.equals(ExpiryPointsList, other.ExpiryPointsList)
                && GiftCard == other.GiftCard
                && Double.compare(GiftCardBalance, other.GiftCardBalance) == 0
                && PreferredComplex == other.PreferredComplex
                && Arrays.equals(PreferredComplexList, other.PreferredComplexList)
                && Arrays.equals(PreferredGenres, other.PreferredGenres)
                && Objects.equals(PushNotificationSubscription, other.PushNotificationSubscription)
                && IsAnonymous == other.IsAnonymous;
    }

    @Override
    public int hashCode() {
        // Every field hashed here is also compared in equals, so profiles that are equal always
        // hash the same. Two profiles that differ only in fields left out here, such as Password,
        // simply share a hash value.
        int result = Objects.hash(MemberId, CardNumber, MemberCard, UserName, Email, FirstName, LastName,
                MemberLevelName, GiftCard, GiftCardBalance, PreferredComplex, IsAnonymous);
        // The arrays are added separately with Arrays.hashCode so that they are hashed by their
        // contents. If they were passed to Objects.hash, each array would hash by its identity,
        // and two equal profiles could then hash differently.
        result = 31 * result + Arrays.hashCode(BalanceList);
        result = 31 * result + Arrays.hashCode(PreferredGenres);
        return result;
    }
}
