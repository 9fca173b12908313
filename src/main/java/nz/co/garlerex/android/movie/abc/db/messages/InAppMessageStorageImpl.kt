/*
 * Persists in-app messages through an ORMLite Dao keyed by message id, storing each whole message
 * as JSON next to the columns used for filtering. store inserts or updates rows, and load reads
 * them back, filtered against the installed app version and the current time. markDismissed and
 * clear change or delete rows. Every method catches SQLException and only logs it, so callers get
 * no error signal, and load returns whatever it collected before the failure.
 */
package nz.co.garlerex.android.movie.abc.db.messages

import com.google.inject.Inject
import com.j256.ormlite.dao.Dao

import java.sql.SQLException

import nz.co.garlerex.android.movie.abc.dataprovider.settings.UpgradeSettings
import nz.co.garlerex.android.movie.abc.db.VistaDbHelper
import nz.co.garlerex.android.movie.abc.feature.upgrades.Version
import nz.co.garlerex.android.movie.abc.models.InAppMessage
import nz.co.garlerex.android.movie.abc.models.persistent.InAppMessageDaoModel

import unnamed.GsonParser
import unnamed.GsonSerializer
import unnamed.Logger2

class InAppMessageStorageImpl @Inject constructor(dbHelper: VistaDbHelper, private val upgradeSettings: UpgradeSettings) : InAppMessageStorage {

    /**
     * The Dao is fetched once at construction, and all methods share it.
     */
    private val dao: Dao<InAppMessageDaoModel, String> = dbHelper.getDao(InAppMessageDaoModel::class.java)
    /**
     * lazy parses the installed version on the first load and caches it, so this instance does not
     * see later changes to the setting.
     */
    private val currentVersion by lazy { Version.parse(upgradeSettings.currentVersion) }

    override fun store(messages: List<InAppMessage>) {
        // The catch wraps the whole loop, so one failing message stops the remaining ones, while
        // rows already written stay.
        try {
            messages.forEach { message ->
                var dbMessage = dao.queryForId(message.id)
                // An existing row keeps its dismissed flag, so storing a message the user already
                // dismissed again leaves it hidden; only new rows start as not dismissed.
                if (dbMessage != null) {
                    // version and effectiveTo are copied into their own columns so load can filter
                    // rows before parsing any JSON.
                    dbMessage.version = message.version?.toString()
                    dbMessage.effectiveTo = message.effectiveTo
                    dbMessage.jsonData = GsonSerializer.serialize(message)
                    dao.update(dbMessage)
                } else {
                    dbMessage = InAppMessageDaoModel()
                    dbMessage.id = message.id
                    dbMessage.version = message.version?.toString()
                    dbMessage.effectiveTo = message.effectiveTo
                    dbMessage.dismissed = false
                    dbMessage.jsonData = GsonSerializer.serialize(message)
                    dao.create(dbMessage)
                }
            }
        } catch (e: SQLException) {
            Logger2.d("Exception during saving In-app messages", e)
        }
    }

    override fun load(): List<InAppMessage> {
        val messages = ArrayList<InAppMessage>()
        try {
            // Keeps messages that are not dismissed, not meant for an older app version and not expired
            dao.queryForAll()
                    .filter { !it.dismissed && currentVersion <= Version.parse(it.version) && (it.effectiveTo == null || it.effectiveTo!!.isAfterNow) }
                    .forEach { messages.add(GsonParser.parse(it.jsonData, InAppMessage::class.java)) }
        } catch (e: SQLException) {
            Logger2.d("Exception during loading In-app messages", e)
        }

        return messages
    }

    override fun clear(dismissedOnly: Boolean) {
        try {
            val builder = dao.deleteBuilder()
            if (dismissedOnly) {
                builder.where().eq("dismissed", false)
            }

            // When dismissedOnly is false, no where clause is added, so the prepared delete
            // removes every row in the table.
            dao.delete(builder.prepare())
        } catch (e: SQLException) {
            Logger2.d("Exception during clearing In-app messages", e)
        }
    }

    override fun markDismissed(message: InAppMessage) {
        try {
            // A message with no stored row is ignored without logging.
            val dbMessage = dao.queryForId(message.id) ?: return
            dbMessage.dismissed = true

            dao.update(dbMessage)
        } catch (e: SQLException) {
            Logger2.d("Exception during marking $message dismissed", e)
        }
    }
}
