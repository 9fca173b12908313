/*
 * ORMLite entity for a generic JSON row: the serialised text and the object's type and own id in
 * separate columns. Its primary key is composed by generateId from type and id.
 */
package nz.co.garlerex.android.movie.abc.models.persistent;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

/**
 * Row of the `jsonblob` table: any object stored as JSON by StorageService, keyed by its type and
 * id (generateId). objectType holds the class name, so all objects of one type can be queried.
 */
@DatabaseTable(tableName = "jsonblob")
public class JsonBlob {

    @DatabaseField(id = true, canBeNull = false)
    public String id;
    @DatabaseField
    public String json;
    @DatabaseField
    public String objectType;
    @DatabaseField
    public String objectId;
    @DatabaseField(dataType = DataType.DATE_TIME)
    public DateTime modifiedOn = new DateTime();

    public JsonBlob() {
    }

    /**
     * The key of an object stored under an id: the same as generateId(obj.getClass(), id).
     */
    public static String generateId(Object obj, String id) {
        // Uses the runtime class, so a subclass instance is keyed under the subclass name, not the
        // declared type.
        return generateId(obj.getClass(), id);
    }

    /**
     * The key of an object of the given type stored under an id, e.g. "com.example.Member:42".
     */
    public static String generateId(Class<?> clazz, String id) {
        // getName gives the binary name, so a nested class contains '$'; a null id is concatenated
        // as the text null.
        return clazz.getName() + ":" + id;
    }
}
