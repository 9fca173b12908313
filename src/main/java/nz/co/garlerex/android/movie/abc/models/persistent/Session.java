/*
 * ORMLite entity whose only column is a required string primary key; the empty constructor is
 * there for ORMLite.
 */
package nz.co.garlerex.android.movie.abc.models.persistent;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the `session` table of the first schemas; VistaDbHelper still creates the table, but the
 * app keeps no data in it.
 */
@DatabaseTable(tableName = "session")
public class Session {

    @DatabaseField(id = true, canBeNull = false)
    public String id;

    public Session() {
    }
}
