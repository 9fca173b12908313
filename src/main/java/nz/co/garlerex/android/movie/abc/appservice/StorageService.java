/*
 * Persists arbitrary objects as JSON rows in one JsonBlob table through ORMLite, keyed by
 * JsonBlob.generateId from the object's type and a caller id, and reads them back by that key or
 * by class name. SQL errors are logged and swallowed: a failed store does nothing, and a failed
 * read returns null.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.db.VistaDbHelper;
import nz.co.garlerex.android.movie.abc.models.persistent.JsonBlob;

import org.joda.time.DateTime;
import unnamed.ErrorLogger;
import unnamed.GsonParser;
import unnamed.GsonSerializer;
import com.google.inject.Inject;

public class StorageService
{
    private VistaDbHelper mDbHelper;

    @Inject
    public StorageService(VistaDbHelper dbHelper)
    {
        mDbHelper = dbHelper;
    }

    /**
     * Works as an upsert: it looks up the key, then either creates a row with the type name, id
     * and JSON, or overwrites the JSON and stamps modifiedOn on the existing row.
     */
    public void storeObject(Object object, String id)
    {
        try
        {
            Dao<JsonBlob, String> dao = mDbHelper.getDao(JsonBlob.class);
            // retrieveObject calls generateId with the Class rather than an instance, so a round
            // trip relies on both forms giving the same key.
            String key = JsonBlob.generateId(object, id);
            JsonBlob jsonBlob = dao.queryForId(key);
            if (jsonBlob == null)
            {
                jsonBlob = new JsonBlob();
                jsonBlob.objectType = object.getClass().getName();
                jsonBlob.objectId = id;
                jsonBlob.id = key;
                jsonBlob.json = GsonSerializer.toJson(object);

                dao.create(jsonBlob);
            } else
            {
                jsonBlob.json = GsonSerializer.toJson(object);
                jsonBlob.modifiedOn = new DateTime();
                dao.update(jsonBlob);
            }
        } catch (SQLException e)
        {
            ErrorLogger.log(e);
        }
    }

    public <T> T retrieveObject(Class<T> clazz, String id)
    {
        T object = null;
        try
        {
            // Returns null both when no row exists and when the query fails.
            JsonBlob jsonBlob = ((Dao<JsonBlob, String>) mDbHelper.getDao(JsonBlob.class)).queryForId(JsonBlob.generateId(clazz , id));
            if (jsonBlob != null)
            {
                object = GsonParser.fromJson(jsonBlob.json, clazz);
            }
        } catch (SQLException e)
        {
            ErrorLogger.log(e);
        }
        return object;
    }

    public <T> List<T> retrieveObjects(Class<T> aClass)
    {
        List<T> list = null;
        try
        {
            // Matches on the exact runtime class name written by storeObject, so subclasses stored
            // under their own names are not returned; no rows gives an empty list.
            List<JsonBlob> jsonBlobs = mDbHelper.getDao(JsonBlob.class).queryForEq("objectType", aClass.getName());
            list = new ArrayList<>();
            for (JsonBlob jsonBlob : jsonBlobs)
            {
                list.add(GsonParser.fromJson(jsonBlob.json, aClass));
            }

        }catch (SQLException e)
        {
            ErrorLogger.log(e);
            list = null;
        }

        return list;
    }
}
