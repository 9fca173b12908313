/*
 * One boxed Boolean flag per member field, so each flag may also be null.
 */
package unnamed;

public class FieldVisibility
{
    public Boolean FirstName;

    public Boolean LastName;

    public Boolean Phone;

    public Boolean Email;

    public Boolean ExternalId;

    public Boolean Birthday;

    public Boolean Gender;

    public Boolean Address;

    public Boolean NationalId;
}
