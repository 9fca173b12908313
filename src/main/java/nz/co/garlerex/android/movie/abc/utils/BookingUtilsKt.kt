/*
 * Booking extensions that check the current time against a session's start and end or a concession
 * pickup time. They also decide whether food can be added or a visit rated, and compare two
 * bookings for the same session. The time checks read DateTime.now() on each call, so their
 * results change as time passes. The capability checks return already-resolved promises, so
 * callers treat them like other asynchronous answers. The JvmName annotation fixes the Java class
 * name as BookingUtilsKt.
 */
@file:JvmName("BookingUtilsKt")

package nz.co.garlerex.android.movie.abc.utils

import nz.co.garlerex.android.movie.abc.appservice.IBookingCollectionService
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FoodAndDrinkMode
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService
import nz.co.garlerex.android.movie.abc.models.Booking
import nz.co.garlerex.android.movie.abc.models.Seat
import org.jdeferred.Promise
import org.joda.time.DateTime

fun Booking.isSessionStartWithin(minutes: Long) = isCurrentTimeWithinSessionStartRange(0, minutes.toInt())
fun Booking.isCurrentTimeWithinSessionStartRange(secondsBeforeSessionStart: Int, secondsAfterSessionStart: Int): Boolean {

    // True when the showtime lies in (now - before, now + after]. E.g. with 0 and 600, a show 5
    // minutes away passes and one 11 minutes away does not. With no sessions the result is false.
    if (sessions != null && !sessions.isEmpty()) {
        val showTime = getSession(null).showtime
        val now = DateTime.now()
        return now.plusSeconds(secondsAfterSessionStart).compareTo(showTime) >= 0
                && now.minusSeconds(secondsBeforeSessionStart).compareTo(showTime) < 0
    }
    return false
}

fun Booking.isInUpdateTimeSpan(bookingCollectionService: IBookingCollectionService, secondsAfterSessionStart: Int) =
    if (isConcessionOnlyBooking) {
        // Concession-only bookings check the delivery pickup time instead. The window opens
        // secondsAfterSessionStart before pickup and lasts until the order is collected. Without
        // delivery info the result is false.
        if (deliveryInfo != null) {
            val pickUpTime = deliveryInfo.showtime
            DateTime.now().plusSeconds(secondsAfterSessionStart).compareTo(pickUpTime) >= 0 && !bookingCollectionService.isCollected(this)
        } else {
            false
        }
    } else {
        if (!sessions.isNullOrEmpty()) {
            val session = getSession(null)
            val showTime = session.showtime
            val endTime = session.endTime
            val now = DateTime.now()
            // Seat bookings are inside the window from secondsAfterSessionStart before the
            // showtime until the session's end time.
            now.plusSeconds(secondsAfterSessionStart).compareTo(showTime) >= 0 && now.compareTo(endTime) < 0
        } else {
            false
        }
    }

/**
 * Concessions can be added only when the booking is not concession-only, is not collected, its
 * cinema has concessions, and food and drink is not disabled. A null cinema counts as having no
 * concessions.
 */
fun Booking.canAddConcession(bookingCollectionService: IBookingCollectionService, uiFlowSettings: UiFlowSettings): Promise<Boolean, Throwable, Void> =
    Promises.resolve(
        !isConcessionOnlyBooking
            && !bookingCollectionService.isCollected(this)
            && cinema?.hasConcessions ?: false
            && uiFlowSettings.foodAndDrinkMode != FoodAndDrinkMode.FOODANDDRINKDISABLED
    )

/**
 * A visit can be rated only after collection, and only when the rating feature is enabled for this
 * booking.
 */
fun Booking.canRateVisit(bookingCollectionService: IBookingCollectionService, rattingSettingsService: IRatingSettingsService): Promise<Boolean, Throwable, Void> =
    Promises.resolve(rattingSettingsService.isExperienceRatingFeatureEnabledForBooking(this) && bookingCollectionService.isCollected(this))

infix fun Booking.hasSameSessionCompareTo(booking: Booking): Boolean =
    if (booking.isConcessionOnlyBooking) {
        // The argument's type picks the branch. A concession-only argument without delivery info
        // matches any receiver.
        when {
            booking.deliveryInfo == null -> true
            this.deliveryInfo == null -> false
            else -> {
                val sameTimeAndLocation = (
                        when {
                            // Two missing showtimes count as equal. One missing against one
                            // present does not.
                            this.deliveryInfo.showtime == null -> booking.deliveryInfo.showtime == null
                            booking.deliveryInfo.showtime == null -> false
                            else -> this.deliveryInfo.showtime!!.isEqual(booking.deliveryInfo.showtime!!)
                        }) &&
                        this.deliveryInfo.screen == booking.deliveryInfo.screen &&
                        this.deliveryInfo.area == booking.deliveryInfo.area &&
                        this.deliveryInfo.row == booking.deliveryInfo.row &&
                        this.deliveryInfo.seatNumber == booking.deliveryInfo.seatNumber
                // Screen, area, row and seat number must also all be equal.
                sameTimeAndLocation
            }
        }
    } else {
        // Seat bookings compare only their first session, and each booking is assumed to have at
        // least one.
        val thisSession = sessions[0]!!
        val otherSession = booking.sessions[0]!!

        ((thisSession.screenName == otherSession.screenName
                && (thisSession.showtime.isEqual(otherSession.showtime))
                && thisSession.sessionId == otherSession.sessionId) &&
                (isSeatsEqual(thisSession.seats, otherSession.seats)))
    }

/**
 * Seats are compared as collections of seat values, ignoring order. Sizes must match; then both
 * sorted lists are compared pair by pair, e.g. [B2, A1] equals [A1, B2].
 */
private fun isSeatsEqual(list1: List<Seat>, list2: List<Seat>): Boolean {
    if (list1.size == list2.size) {
        val sortedSeats1 = list1.sortedBy { it.seat }.map { it.seat }
        val sortedSeats2 = list2.sortedBy { it.seat }.map { it.seat }
        sortedSeats1.forEachIndexed { index, elem ->
            if (elem != sortedSeats2[index]) return false
        }
        return true
    }
    return false
}
