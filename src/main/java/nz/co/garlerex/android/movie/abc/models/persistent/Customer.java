/*
 * ORMLite entity holding only a required string primary key, with the public no-argument
 * constructor ORMLite needs to instantiate rows.
 */
package nz.co.garlerex.android.movie.abc.models.persistent;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the `customer` table of the first schemas; VistaDbHelper still creates the table, but the
 * app keeps no data in it.
 */
@DatabaseTable(tableName = "customer")
public class Customer {

    @DatabaseField(id = true, canBeNull = false)
    public String id;

    public Customer() {
    }
}
