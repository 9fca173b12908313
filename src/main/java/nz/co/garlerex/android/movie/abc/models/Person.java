/*
 * Read-only credit value with id and name; the private fields have getters only and no setters.
 */
package nz.co.garlerex.android.movie.abc.models;

/**
 * A person credited on films (actor, director), kept by PersonData under its id.
 */
public class Person {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
