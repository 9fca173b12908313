/*
 * Carries the attribute-name sets from before and after an experience filter change, stored as
 * passed in two public final fields.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.experience;

import java.util.Set;

public class ExperienceFilterChangedEvent {
    public final Set<String> oldAttributes;
    public final Set<String> newAttributes;


    public ExperienceFilterChangedEvent(Set<String> oldAttributes, Set<String> newAttributes) {
        this.oldAttributes = oldAttributes;
        this.newAttributes = newAttributes;
    }
}
