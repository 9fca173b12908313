/*
 * Maps one stored in-app message row for ORMLite, keyed by a required string id, with its end time
 * as a date-time and its payload as raw JSON text.
 */
package nz.co.garlerex.android.movie.abc.models.persistent

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import org.joda.time.DateTime

class InAppMessageDaoModel {
    @DatabaseField(canBeNull = false, id = true)
    lateinit var id: String
    @DatabaseField
    var version: String? = null
    @DatabaseField
    var dismissed: Boolean = false
    @DatabaseField(dataType = DataType.DATE_TIME)
    var effectiveTo: DateTime? = null
    @DatabaseField
    var jsonData: String? = null
}
