/*
 * ORMLite entity with only a required string id column, read through getId, plus the no-argument
 * constructor ORMLite relies on.
 */
package nz.co.garlerex.android.movie.abc.models.persistent;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the `film` table of the first schemas; VistaDbHelper still creates the table, but the
 * app keeps no data in it.
 */
@DatabaseTable(tableName = "film")
public class Film {

    @DatabaseField(id = true, canBeNull = false)
    public String id;

    public Film() {
    }

    public String getId() {
        return id;
    }
}
