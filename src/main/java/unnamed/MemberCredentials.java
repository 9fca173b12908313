package unnamed;

/**
 * Card and date of birth identifying a member.
 */
public class MemberCredentials {
    public String MemberCard = null;
    public DateTimeValue MemberDateOfBirth = null;
}
