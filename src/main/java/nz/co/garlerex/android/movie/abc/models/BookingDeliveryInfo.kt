package nz.co.garlerex.android.movie.abc.models

import unnamed.DateTimeValue

/**
 * Seat position for a booking; every field may be null.
 */
data class BookingDeliveryInfo (
    var filmTitle: String?,
    var showtime: DateTimeValue?,
    var screen: String?,
    var area: String?,
    var row: String?,
    var seatNumber: String?,
    var areaNumber: Int?,
    var columnIndex: Int?,
    var rowIndex: Int?)
