/*
 * Describes a group of modifiers with an id, a description, and minimum, maximum and free
 * quantities. Equality first requires the same Id, and sorting is by Description.
 */
package unnamed;

public class ModifierGroup implements Comparable<ModifierGroup> {

    public String Id;
    public String Description;
    public Integer MinimumQuantity;
    public Integer MaximumQuantity;
    /**
     * equals compares this array with Object.equals, which for arrays checks identity, not
     * contents.
     */
    public Modifier2[] Modifiers;
    public Integer FreeQuantity;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModifierGroup that = (ModifierGroup) o;

        // A differing Id makes the groups unequal whatever the other fields hold.
        if (Id != null ? !Id.equals(that.Id) : that.Id != null) return false;
        // unequal only when every remaining field differs
        return !((Description != null ? !Description.equals(that.Description) : that.Description != null)
                && (FreeQuantity != null ? !FreeQuantity.equals(that.FreeQuantity) : that.FreeQuantity != null)
                && (MaximumQuantity != null ? !MaximumQuantity.equals(that.MaximumQuantity) : that.MaximumQuantity != null)
                && (MinimumQuantity != null ? !MinimumQuantity.equals(that.MinimumQuantity) : that.MinimumQuantity != null)
                && (Modifiers != null ? !Modifiers.equals(that.Modifiers) : that.Modifiers != null));

    }

    @Override
    public int hashCode() {
        // Based on Id only, since equal groups always share the same Id.
        int result = Id != null ? Id.hashCode() : 0;
        return result;
    }

    @Override
    public int compareTo(ModifierGroup modifierGroup) {
        // Case-sensitive, unlike Modifier2, so 'Sauce' sorts before 'extra'; both Descriptions
        // must be non-null.
        return this.Description.compareTo(modifierGroup.Description);
    }
}
