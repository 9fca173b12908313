/*
 * ORMLite entity: a required string primary key, plus three boxed Double loyalty columns that stay
 * null when unset. The public no-argument constructor is the one ORMLite needs to create rows.
 */
package nz.co.garlerex.android.movie.abc.models.persistent;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the `booking` table of the first schemas; bookings are now kept as JSON in BookingDetail,
 * and VistaDbHelper only creates this table. The loyalty point columns are the ones the version 2
 * upgrade adds.
 */
@DatabaseTable(tableName = "booking")
public class Booking {

    @DatabaseField(id = true, canBeNull = false)
    public String id;
    @DatabaseField
    public Double loyaltyPointsRedeemed;
    @DatabaseField
    public Double loyaltyPointsEarned;
    @DatabaseField
    public Double loyaltyPointsBalance;

    public Booking() {
    }
}
