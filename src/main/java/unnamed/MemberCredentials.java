/*
 * Holds a member card identifier and date of birth, both null until assigned.
 */
package unnamed;

import org.joda.time.DateTime;

public class MemberCredentials {
    public String MemberCard = null;
    public DateTime MemberDateOfBirth = null;
}
