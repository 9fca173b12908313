/*
 * A named group of cinemas, with its ID and an array of Cinema4 entries.
 */
package unnamed;

public class SiteGroup2
{
    public final static String Uri = "SiteGroups";

    public String Name;

    public String ID;

    public Cinema4[] Cinemas;
}
