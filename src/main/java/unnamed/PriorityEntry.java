/*
 * Pairs a comparable key with a list of values and orders entries by key alone. Entries with equal
 * keys compare as 0 whatever their values.
 */
package unnamed;

import java.util.List;

public class PriorityEntry<H extends Comparable, C>
  implements Comparable
{
  H key;
  List<C> values;

  @Override
  public int compareTo(Object other)
  {
    return compareKeys((PriorityEntry)other);
  }

  public PriorityEntry(H key, List<C> values)
  {
    this.key = key;
    this.values = values;
  }

  public int compareKeys(PriorityEntry other)
  {
    return this.key.compareTo(other.key);
  }

  public H getKey()
  {
    return this.key;
  }

  public List<C> getValues()
  {
    return this.values;
  }

  public boolean hasKey()
  {
    return this.key != null;
  }

  public boolean hasValues()
  {
    // A null list and an empty list both count as having no values.
    return (this.values != null) && (!this.values.isEmpty());
  }
}
