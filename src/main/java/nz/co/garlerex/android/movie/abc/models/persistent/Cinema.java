/*
 * ORMLite entity with just a required string primary key, exposed through getId, and the
 * no-argument constructor ORMLite uses to build rows.
 */
package nz.co.garlerex.android.movie.abc.models.persistent;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the `cinema` table of the first schemas; VistaDbHelper still creates the table, but the
 * app keeps no data in it.
 */
@DatabaseTable(tableName = "cinema")
public class Cinema {

    @DatabaseField(id = true, canBeNull = false)
    public String id;

    public Cinema() {
    }

    public String getId() {
        return id;
    }
}
