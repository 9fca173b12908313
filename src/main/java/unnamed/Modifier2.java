/*
 * Represents a modifier with an id, description, price in cents and a quantity that starts at 0;
 * equality covers all four fields, and the natural ordering is by description.
 */
package unnamed;

public class Modifier2 implements Comparable<Modifier2> {

    public String Id;
    public String Description;
    public Integer PriceInCents;
    public Integer Quantity = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Modifier2 modifier2 = (Modifier2) o;

        if (Id != null ? !Id.equals(modifier2.Id) : modifier2.Id != null) return false;
        if (Description != null ? !Description.equals(modifier2.Description) : modifier2.Description != null)
            return false;
        if (PriceInCents != null ? !PriceInCents.equals(modifier2.PriceInCents) : modifier2.PriceInCents != null)
            return false;
        return !(Quantity != null ? !Quantity.equals(modifier2.Quantity) : modifier2.Quantity != null);

    }

    /**
     * Quantity is left out here, yet equal modifiers still hash alike, because they also agree on
     * the three fields that are used.
     */
    @Override
    public int hashCode() {
        int result = Id != null ? Id.hashCode() : 0;
        result = 31 * result + (Description != null ? Description.hashCode() : 0);
        result = 31 * result + (PriceInCents != null ? PriceInCents.hashCode() : 0);
        return result;
    }

    /**
     * Orders by description ignoring case, so 'apple' comes before 'Banana'; both Descriptions
     * must be non-null or this throws.
     */
    @Override
    public int compareTo(Modifier2 modifier) {
        return this.Description.toLowerCase().compareTo(modifier.Description.toLowerCase());
    }
}
