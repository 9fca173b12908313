/*
 * Collects PriorityEntry objects, sortable by key, and a flat list of each added entry's key and
 * values plus loose objects, in add order. Sorting touches the entries only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrioritizedItems<H extends Comparable, C>
{
  private final List<PriorityEntry<H, C>> entries = new ArrayList();
  private final List<Object> objects = new ArrayList();

  public int getEntryCount()
  {
    return this.entries.size();
  }

  public PriorityEntry<H, C> getEntry(int index)
  {
    // An index at or past the end returns null rather than throwing.
    return this.entries.size() > index ? this.entries.get(index) : null;
  }

  public int getObjectCount()
  {
    return this.objects.size();
  }

  public Object getObject(int index)
  {
    return this.objects.size() > index ? this.objects.get(index) : null;
  }

  public void sortEntries()
  {
    Collections.sort(this.entries);
  }

  public synchronized void addEntry(PriorityEntry<H, C> entry)
  {
    // An entry keyed A with values [x, y] appends A, x, y. A null key or an empty list adds
    // nothing for that part.
    if (entry.hasKey())
      this.objects.add(entry.getKey());
    if (entry.hasValues())
      this.objects.addAll(entry.getValues());
    this.entries.add(entry);
  }

  public synchronized void addObject(Object object)
  {
    this.objects.add(object);
  }
}
