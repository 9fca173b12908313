/*
 * Mutable, all-nullable record of one booked seat: film, showtime and screen, plus its area, row,
 * seat and grid indexes.
 */
package nz.co.garlerex.android.movie.abc.models

import org.joda.time.DateTime

data class BookingDeliveryInfo (
    var filmTitle: String?,
    var showtime: DateTime?,
    var screen: String?,
    var area: String?,
    var row: String?,
    var seatNumber: String?,
    var areaNumber: Int?,
    var columnIndex: Int?,
    var rowIndex: Int?)
