/*
 * Creates and migrates the app's SQLite database through OrmLite, with one table per persistent
 * model class. onCreate builds all ten tables for a new database at the current version. onUpgrade
 * applies the steps chosen by the old version number, so a database from any earlier version
 * reaches the same schema. onOpen turns on foreign key enforcement for writable connections.
 */
package nz.co.garlerex.android.movie.abc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import nz.co.garlerex.android.movie.abc.models.persistent.Booking;
import nz.co.garlerex.android.movie.abc.models.persistent.BookingDetail;
import nz.co.garlerex.android.movie.abc.models.persistent.Cinema;
import nz.co.garlerex.android.movie.abc.models.persistent.Customer;
import nz.co.garlerex.android.movie.abc.models.persistent.Film;
import nz.co.garlerex.android.movie.abc.models.persistent.InAppMessageDaoModel;
import nz.co.garlerex.android.movie.abc.models.persistent.JsonBlob;
import nz.co.garlerex.android.movie.abc.models.persistent.Seat;
import nz.co.garlerex.android.movie.abc.models.persistent.Session;
import nz.co.garlerex.android.movie.abc.models.persistent.Ticket;

import unnamed.ErrorLogger;

/*
 * SQLLite manager using ormlite
 */
public class VistaDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "vistaMobileDatabase.db";
    /**
     * Raising this number makes Android call onUpgrade with the stored old version. Each schema
     * change needs a matching step there and a matching table in onCreate.
     */
    private static final int DATABASE_VERSION = 8;

    public VistaDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Any SQLException is rethrown as a RuntimeException, so opening the database fails
            // rather than continuing with missing tables.
            TableUtils.createTable(connectionSource, Booking.class);
            TableUtils.createTable(connectionSource, Cinema.class);
            TableUtils.createTable(connectionSource, Film.class);
            TableUtils.createTable(connectionSource, Session.class);
            TableUtils.createTable(connectionSource, Ticket.class);
            TableUtils.createTable(connectionSource, Seat.class);
            TableUtils.createTable(connectionSource, Customer.class);
            TableUtils.createTable(connectionSource, JsonBlob.class);
            TableUtils.createTable(connectionSource, BookingDetail.class);
            TableUtils.createTable(connectionSource, InAppMessageDaoModel.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The steps are separate ifs, not else-ifs, so an old database runs every step newer than
        // itself, in order. For example, oldVersion 4 creates bookingdetail, skips both
        // bookingdetail column additions and then creates the in-app message table.
        if (oldVersion < 2) {
            database.execSQL("ALTER TABLE `booking` ADD COLUMN loyaltyPointsRedeemed REAL;");
            database.execSQL("ALTER TABLE `booking` ADD COLUMN loyaltyPointsEarned REAL;");
            database.execSQL("ALTER TABLE `booking` ADD COLUMN loyaltyPointsBalance REAL;");
        }
        if (oldVersion < 3) {
            try {
                // The failure is logged before it is rethrown, so it is recorded even though the
                // upgrade then aborts.
                TableUtils.createTable(connectionSource, JsonBlob.class);
            } catch (SQLException e) {
                ErrorLogger.log(e);
                throw new RuntimeException(e);
            }
        }
        if (oldVersion < 5) {
            try {
                TableUtils.createTable(connectionSource, BookingDetail.class);
            } catch (SQLException e) {
                ErrorLogger.log(e);
                throw new RuntimeException(e);
            }
        }
        // A table created by the step above already has the columns of the current model.
        if (oldVersion >= 5 && oldVersion < 6) {
            // Only a version 5 database reaches this step, because version 6 tables already have
            // the column.
            database.execSQL("ALTER TABLE `bookingdetail` ADD COLUMN vistaTransactionId INTEGER;");
        }
        if (oldVersion >= 5 && oldVersion < 7) {
            // Versions 5 and 6 both lack this column, so a version 5 database gets both additions,
            // one after the other.
            database.execSQL("ALTER TABLE `bookingdetail` ADD COLUMN bookingSource INTEGER;");
        }

        if (oldVersion < 8) {
            try {
                // The in-app message table is the version 8 addition, so every database older than
                // 8 gets it.
                TableUtils.createTable(connectionSource, InAppMessageDaoModel.class);
            } catch (SQLException e) {
                ErrorLogger.log(e);
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }
}
