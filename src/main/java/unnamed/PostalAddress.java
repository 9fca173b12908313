/*
 * Public-field postal address whose seven string fields, including a validation reference, all
 * start null.
 */
package unnamed;

public class PostalAddress
{
  public String Address1 = null;
  public String Address2 = null;
  public String City = null;
  public String State = null;
  public String Suburb = null;
  public String ValidationReference = null;
  public String ZipCode = null;
}
