/*
 * Declares the delivery state of the concessions screen: an editable comment, a delivery
 * availability flag and a seat controller.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.base

import nz.co.garlerex.android.movie.abc.feature.concessions.delivery.DeliverySeatsController

interface IConcessionDeliveryViewModel {
    var comment: String?
    val deliveryAvailable: Boolean
    val deliverySeatsController: DeliverySeatsController
}
