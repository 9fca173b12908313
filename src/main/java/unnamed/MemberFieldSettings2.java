/*
 * Groups three FieldVisibility sets: which member fields are shown, which are editable and which
 * are required.
 */
package unnamed;

public class MemberFieldSettings2
{
    public static final String Uri = "GetMemberFieldSettings";

    public FieldVisibility DisplayFields;

    public FieldVisibility EditFields;

    public FieldVisibility RequiredFields;
}
