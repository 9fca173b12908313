/*
 * Holds a customer's names, id, email, phone numbers and postal address; every field starts null
 * until it is set.
 */
package unnamed;

public class Customer2 {
    public String FirstName            = null;
    public String LastName             = null;
    public String ID                   = null;
    public String Email                = null;
    public String Phone                = null;
    public String MobilePhone          = null;
    public PostalAddress Address = null;
}
