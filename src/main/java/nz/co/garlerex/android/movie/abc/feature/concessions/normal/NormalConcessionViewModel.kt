/*
 * Edits one concession line of the order. prepare fetches the product and either reuses the stored
 * selection or starts a new one, and each quantity change reruns update to refresh the cash,
 * points and saving text. On commit the view model works out how many items the member can redeem
 * from the points left after the rest of the order. It then emits a prompt, redeems directly when
 * the reward costs no points, or saves without redemption. Saving posts a bus event holding the
 * previous selections and then emits the new selection.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.normal

import android.databinding.ObservableBoolean

import com.google.inject.Inject

import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface
import nz.co.garlerex.android.movie.abc.feature.application.StringResources
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupDidFinishEvent
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions
import nz.co.garlerex.android.movie.abc.feature.concessions.Utils
import nz.co.garlerex.android.movie.abc.feature.concessions.delivery.DeliverySeatsController
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.NormalSelection
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting
import nz.co.garlerex.android.movie.abc.utils.MemberBalanceUtils

import io.reactivex.subjects.Subject
import android.databinding.ObservableField
import io.reactivex.subjects.PublishSubject
import unnamed.Product

class NormalConcessionViewModel @Inject constructor(
    private val orderState: OrderState,
    private val concessionsService: IConcessionsService,
    private val selectedConcessions: SelectedConcessions,
    private val stringResources: StringResources,
    private val currencyDisplayFormatting: CurrencyDisplayFormatting,
    private val loyaltyService: LoyaltyService,
    private val loyaltySettings: LoyaltySettings,
    private val bus: BusInterface): INormalConcessionViewModel {

    override val title = stringResources.getString(2131689668)
    override val deliverySeatsController: DeliverySeatsController = DeliverySeatsController(orderState, stringResources)
    override val commitAllowed = ObservableBoolean(false)
    /**
     * Publish subjects deliver only to subscribers present at emission, so the view must subscribe
     * before commit runs.
     */
    override val commitSucceededEvent : Subject<Selection> = PublishSubject.create<Selection>()

    override val promptEvent: Subject<ConcessionCommitPromptModel> = PublishSubject.create<ConcessionCommitPromptModel>()

    override val totalPrice = ObservableField<String>()
    override val totalPointsPrice = ObservableField<String>()
    override val totalSaving = ObservableField<String>()

    override val dividerVisible = false

    override val description get() = selection.concession.extendedDescription
    /**
     * The count passed to Utils is never below 5 and grows with the current quantity, e.g. 8 for a
     * selection of 8.
     */
    override val quantityOptions get() = Utils.getArray(Math.max(selection.quantity, 5), stringResources)

    override var quantity: String?
        get() = selection.quantity.toString()
        set(value) {
            // Null or empty input is ignored; any other text goes through parseInt and then
            // update.
            if (!value.isNullOrEmpty()) {
                selection.quantity = Integer.parseInt(value!!)
                update()
            }
        }

    override val deliveryAvailable: Boolean
        get() = deliverySeatsController.isAvailable

    override var comment: String?
        get() = selection.comment
        set(value) {
            selection.comment = value ?: ""
        }

    override val commitButtonLabel get() = stringResources.getString(if (isAddMode) R.string.Commit_Add else R.string.concession_update_items)

    // internal state

    private var editParams: ConcessionEditRequest? = null
    private var isAddMode: Boolean = false
    private var showNotification: Boolean = false
    /**
     * Set only inside prepare's async callback; update, commit and the proceed methods read it and
     * fail if they run before that.
     */
    private lateinit var selection: NormalSelection

    override fun prepare(params: ConcessionEditRequest) {

        // Once a callback has set editParams, later calls return at once.
        if (editParams != null) {
            return
        }

        isAddMode = params.isAddMode
        showNotification = params.isShowSnackbar

        // The stored selection is reused when selectionId finds one; otherwise, or on a null
        // lookup, a new selection of this product starts at quantity 1.
        concessionsService.getConcessionItemById(orderState.cinemaId.value, params.itemId).done({ element: Product ->
            selection = params.selectionId?.let { selectedConcessions.getSelection(it) } as NormalSelection? ?: NormalSelection(element, 1)
            deliverySeatsController.setConcessionSelection(selection)
            editParams = params
            update()
        })

    }

    override fun commit() {
        if (commitAllowed.get() == true) {
            val promptModel = preparePromptModel()
            // Prompt when redeeming costs points, redeem directly when the redeemable items cost
            // zero points, otherwise save with no redemption.
            if (promptModel.shouldPrompt) {
                /// Prompt the user for point redemption choice
                promptEvent.onNext(promptModel)
            }
            else if (promptModel.canUseRecognitionWithoutPrompt) {
                /// Proceed and redeem
                proceedWithPoints()
            } else {
                /// Proceed without point usage
                proceedWithoutPoints()
            }
        }
    }

    override fun proceedWithPoints() {
        val promptData = preparePromptModel()
        // The redeemable count is recomputed at the time of the answer rather than taken from the
        // emitted prompt.
        selection.setRecognitionQuantity(promptData.redeemQuantity)
        proceed()
    }

    override fun proceedWithoutPoints() {
        selection.setRecognitionQuantity(0)
        proceed()
    }

    internal fun update() {
        // Adding zero items is blocked; in edit mode commit is always allowed.
        commitAllowed.set(if (isAddMode) selection.quantity != 0 else true)

        val concession = selection.concession
        val enableRedemption = loyaltyService.isMemberLoggedIn && concession.hasRecognition()
        // Example: 3 items at 100 points give 300 points; with no logged-in member or no
        // recognition the label is empty.
        val pointsTotal = if (enableRedemption) concession.recognitionPointsCost * selection.quantity else 0.0
        totalPointsPrice.set(if (pointsTotal > 0) loyaltySettings.getFormattedPoints(pointsTotal) + stringResources.getString(R.string.Concessions_PointsLabel) else "")

        // Only for zero-point rewards are the redeemed items dropped from the cash total, e.g.
        // quantity 3 with 1 redeemable charges for 2.
        val quantity = if (enableRedemption && concession.recognitionPointsCost == 0.0) {
            // the cash total should subtract the max redeemable items out from the quantity
            val redeemQuantity = preparePromptModel().redeemQuantity
            selection.quantity - redeemQuantity
        }
        else {
            selection.quantity
        }

        val priceTotal = selection.priceInCents * quantity
        val stPrice= currencyDisplayFormatting.formatCurrency(orderState.cinemaId.value, priceTotal.toLong())
        totalPrice.set(stPrice)

        // Retail price minus the charged price over the same quantity: retail 500 and price 450
        // cents for 2 items give 100 cents; zero or less hides the label.
        val discountTotal = (concession.retailPriceInCents.toInt() * quantity) - priceTotal

        totalSaving.set(if (discountTotal > 0) {
            stringResources.getString(R.string.DiscountInformationItemSummary_Label_Savings).plus(" ").plus(currencyDisplayFormatting.formatCurrency(orderState.cinemaId.value, discountTotal.toLong()))
        }
        else
            null)
    }

    private fun proceed() {
        // The snapshot is cloned before updateSelection so the event carries the state before this
        // change; the bus post comes before the success emission.
        val event = ConcessionPopupDidFinishEvent().previous(selectedConcessions.clone(), showNotification)
        selectedConcessions.updateSelection(selection)
        bus.post(event)
        commitSucceededEvent.onNext(selection)
    }

    private fun preparePromptModel(): ConcessionCommitPromptModel {
        val remainingPoints = calculateRemainingPoints()
        var maxRedeemable = calculateWantedRedeemQuantity()
        // Example: 250 points left at 100 each floors to 2. The cap applies only when the cost is
        // positive, so zero-point rewards keep the wanted count.
        val maxRedeemableByPoints = Math.floor(remainingPoints.div(selection.concession.recognitionPointsCost)).toInt()
        if (selection.concession.recognitionPointsCost > 0)
            maxRedeemable = Math.min(maxRedeemable, maxRedeemableByPoints)

        return ConcessionCommitPromptModel(stringResources,
            loyaltySettings,
            selection.concession,
            remainingPoints,
            maxRedeemable.toDouble() * selection.concession.recognitionPointsCost,
            selection.quantity,
            maxRedeemable)
    }

    /**
     * Example: balance 500 and order total 300, including 100 on this item, leave 500 − 300 + 100
     * = 300 for this item. Without a member or default balance the start is 0.
     */
    private fun calculateRemainingPoints(): Double {
        // If present, use default member loyalty balance
        var remainingPoints = if (loyaltyService.isMemberLoggedIn) MemberBalanceUtils.getDefaultMemberBalance(loyaltyService.loyaltyMember.BalanceList)?.pointsRemaining ?: 0.0 else 0.0
        // Subtract points Needed / Spent on other items
        remainingPoints -= orderState.orderTotalPoints
        // Add back any points spent on this item
        remainingPoints += selection.pointsCost

        return remainingPoints
    }

    private fun calculateWantedRedeemQuantity(): Int {
        if (loyaltyService.isMemberLoggedIn) {
            if (selection.concession.hasRecognition()) {
                val maxRedeemable = selection.concession.recognitionMaxQuantity ?: 0
                val redeemed = selectedConcessions.getQuantityValues(selection.concession.id)?.recognitionQuantity ?: 0
                // Items redeemed on other selections of this product count against the cap: cap 3,
                // 2 redeemed in total with 1 here, quantity 4 gives min(4, 3 − 1) = 2.
                val redeemedOthers = Math.max(0, redeemed - selection.recognitionQuantity)
                // A null or zero cap means every selected item is wanted; a negative result is
                // clamped to 0.
                if (maxRedeemable > 0)
                    return Math.max(Math.min(selection.quantity, maxRedeemable - redeemedOthers), 0)
                else
                    return selection.quantity
            }
        }

        return 0
    }
}
