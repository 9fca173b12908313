/*
 * Holds a cinema's ID and the site group fixed at construction.
 */
package unnamed;

public class Cinema4
{
    public String ID;
    final SiteGroup2 public_final_siteGroup;
    public Cinema4(SiteGroup2 siteGroup)
    {
       public_final_siteGroup = siteGroup;
    }
}
