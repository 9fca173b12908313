/*
 * ORMLite entity with a required string primary key, the booking as JSON text, and separate
 * columns for member id, transaction id and source. Its Joda timestamps are stored through
 * ORMLite's DATE_TIME type.
 */
package nz.co.garlerex.android.movie.abc.models.persistent;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

/**
 * Row of the `bookingdetail` table: one stored booking as JSON (BookingStorageImpl), keyed by its
 * vistaBookingId. The member id and source are copied out of the JSON so that deletes can filter
 * on them; the column names are the field names.
 */
@DatabaseTable(tableName = "bookingdetail")
public class BookingDetail {

    @DatabaseField(id = true, canBeNull = false)
    public String id;
    @DatabaseField
    public String jsonData;
    @DatabaseField
    public String loyaltyMemberId;
    /**
     * Primitive ints, so a missing transaction id or source is written as 0, never null.
     */
    @DatabaseField
    public int vistaTransactionId;
    @DatabaseField
    public int bookingSource;
    @DatabaseField(dataType = DataType.DATE_TIME)
    public DateTime createdOn;
    @DatabaseField(dataType = DataType.DATE_TIME)
    public DateTime modifiedOn;

    public BookingDetail() {
    }
}
