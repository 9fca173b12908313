/*
 * Holds people in memory, keyed by id. setData merges into existing entries, a later person
 * replaces an earlier one with the same id, and getPersonById returns null for an unknown id.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.models.Person;

public class PersonData {

    private Map<String, Person> mData = new HashMap<>();

    public Person getPersonById(final String id) {
        return mData.get(id);
    }

    public void putPerson(final Person person) {
        mData.put(person.getId(), person);
    }

    public void setData(final List<Person> people) {
        for (final Person p : people) {
            mData.put(p.getId(), p);
        }
    }
}
