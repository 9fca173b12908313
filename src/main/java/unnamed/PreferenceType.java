/*
 * A named preference group that holds its options and an optional selection cap.
 */
package unnamed;

import java.util.List;

public class PreferenceType extends NamedEntity
{
    public static final String Uri = "PreferenceTypes";

    public Integer MaxSelection;

    public List<Preference2> Preferences;
}
