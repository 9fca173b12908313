/*
 * A named preference option, linked to its type through PreferenceTypeId.
 */
package unnamed;

public class Preference2 extends NamedEntity
{
    public static final String Uri = "Preferences";

    public String PreferenceTypeId;
}
