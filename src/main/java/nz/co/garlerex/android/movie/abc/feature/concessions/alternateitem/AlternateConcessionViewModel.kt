/*
 * Drives a popup for choosing quantities of a concession's alternate items: it prices the choice
 * in cents and loyalty points and commits it into the shared selected concessions. prepare loads
 * the item by id for the order's cinema, reuses a stored selection or builds a new
 * ParentSelection, emits it, then recomputes the commit flag and totals, as selectionChanged also
 * does. commit either emits a prompt model or goes straight to proceedWithPoints or
 * proceedWithoutPoints. Those set each item's recognition quantity before proceed stores the
 * selection and posts a finish event. The selection field is set only in prepare's load callback,
 * so the other calls depend on that load having completed.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem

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
import nz.co.garlerex.android.movie.abc.feature.concessions.normal.ConcessionCommitPromptModel
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ParentSelection
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting
import nz.co.garlerex.android.movie.abc.utils.MemberBalanceUtils
import unnamed.AlternateItem
import unnamed.SaleItem
import android.databinding.ObservableField
import unnamed.Product
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class AlternateConcessionViewModel @Inject constructor(
    private val orderState: OrderState,
    private val concessionService: IConcessionsService,
    private val selectedConcessions: SelectedConcessions,
    private val stringResources: StringResources,
    private val currencyDisplayFormatting: CurrencyDisplayFormatting,
    private val loyaltyService: LoyaltyService,
    private val loyaltySettings: LoyaltySettings,
    private val bus: BusInterface) : IAlternateConcessionViewModel {

    /**
     * Set by prepare. In add mode the button reads as add-to-cart and needs a non-empty selection;
     * otherwise it reads as update.
     */
    private var isAddMode: Boolean = false

    private lateinit var selection: ParentSelection
    /**
     * Copied from the edit request into the finish event posted by proceed.
     */
    private var showNotification: Boolean = false

    override val commitAllowed = ObservableBoolean()
    override val totalPrice = ObservableField<String>()
    override val totalPointsPrice = ObservableField<String>()
    override val totalSaving = ObservableField<String>()
    /**
     * A BehaviorSubject, so a subscriber attaching after the load still gets the latest selection;
     * the two PublishSubjects below reach only current subscribers.
     */
    override val selectionInitializedEvent: Subject<ParentSelection> = BehaviorSubject.create()
    override val commitSucceededEvent: Subject<Selection> = PublishSubject.create()
    override val promptEvent: Subject<ConcessionCommitPromptModel> = PublishSubject.create()

    override val commitButtonLabel: String
        get() {
            val commitButtonKey = if (isAddMode) R.string.concession_add_to_cart_btn else R.string.concession_update_items
            return stringResources.getString(commitButtonKey)
        }

    override fun prepare(editParams: ConcessionEditRequest) {
        isAddMode = editParams.isAddMode
        showNotification = editParams.isShowSnackbar

        val cinemaId = orderState.cinemaId.value
        concessionService.getConcessionItemById(cinemaId, editParams.itemId)
            .done {
                val selectionId = editParams.selectionId
                // With a selection id, the stored selection is edited in place; with no id, or a
                // null lookup, a fresh ParentSelection wraps the loaded item.
                selection = selectionId?.let { id -> selectedConcessions.getSelection(id) as ParentSelection? } ?: ParentSelection(it)
                selectionInitializedEvent.onNext(selection)
                selectionChanged()
            }
    }

    override fun selectionChanged() {
        updateCommitButton()
        updateTotals()
    }

    override fun commit() {
        // Does nothing unless updateCommitButton has allowed it.
        if (commitAllowed.get()) {
            val promptModel = preparePromptModel()
            if (promptModel.shouldPrompt) {
                promptEvent.onNext(promptModel)
            } else if (promptModel.canUseRecognitionWithoutPrompt) {
                proceedWithPoints()
            } else {
                proceedWithoutPoints()
            }
        }
    }

    override fun proceedWithPoints() {
        val quantityMap = calculateAffordableQuantity(calculateRemainingPoints())
        // Affordable quantities are keyed by product, so they are rekeyed by id to match the
        // selection map; items the points don't reach get a recognition quantity of 0.
        val affordableQuantityMap = quantityMap.mapKeys { it.key.id }
        for ((itemId, quantityValues) in selection.selectionMap) {
            val redeemable = affordableQuantityMap[itemId] ?: 0
            quantityValues.recognitionQuantity = redeemable
        }
        proceed()
    }

    override fun proceedWithoutPoints() {
        for (quantityValues in selection.selectionMap.values) {
            quantityValues.recognitionQuantity = 0
        }
        proceed()
    }

    private fun proceed() {
        // The clone is taken before updateSelection, so the event holds the selections as they
        // were before this commit.
        val event = ConcessionPopupDidFinishEvent().previous(selectedConcessions.clone(), showNotification)
        selectedConcessions.updateSelection(selection)
        bus.post(event)
        commitSucceededEvent.onNext(selection)
    }

    private fun updateCommitButton() {
        // Outside add mode the commit is always allowed, even when no quantity is left.
        commitAllowed.set(if (isAddMode) selection.hasSelection() else true)
    }

    private fun updateTotals() {
        val selectedItem = selection.concession

        // Only a logged-in member with at least one recognition item gets a points total;
        // otherwise totalPointsPrice keeps its last value.
        if (loyaltyService.isMemberLoggedIn && selectedItem is SaleItem && selectedItem.AlternateItems.any(AlternateItem::hasRecognition)) {
            // A selected item without recognition means the total cannot be paid with points
            val totalPoints = run {
                var totalPoints : Double = 0.0
                for (item in selectedItem.AlternateItems) {
                    if (selection.getQuantity(item.id) <= 0) continue

                    if (item.hasRecognition()) {
                        totalPoints += item.recognitionPointsCost * selection.getQuantity(item.Id)
                    } else {
                        totalPoints = 0.0
                        break
                    }
                }

                totalPoints
            }
            // For example, two units at 150 points give 300 and show as formatted points plus the
            // points text; a zero total, including one forced by a non-recognition item, clears
            // the field.
            if (totalPoints > 0) {
                totalPointsPrice.set(
                    loyaltySettings.getFormattedPoints(totalPoints) +
                        stringResources.getString(R.string.points_text))
            } else {
                totalPointsPrice.set("")
            }
        }

        // Remaining points include this selection's own points cost, so units it already redeems
        // still count as affordable.
        val quantityMap = calculateAffordableQuantity(calculateRemainingPoints())

        // Free recognition items that can be redeemed are left out of the price
        val totalPriceValue = selection.childItems
            .sumBy {
                // Only zero-cost recognition items are made free. For example, 3 selected with 2
                // affordable are charged for 3 - 2 = 1 unit of priceInCents.
                var raiseValueBy = if (it.hasRecognition() && it.recognitionPointsCost == 0.0)
                    quantityMap[it] ?: 0
                else 0

                val quantity = (selection.getQuantity(it.Id) - raiseValueBy)

                it.priceInCents * quantity
            }.toLong()

        totalPrice.set(currencyDisplayFormatting.formatCurrency(orderState.cinemaId.value, totalPriceValue))

        // Uses the same charged quantities at retail price, minus the charged total. For example,
        // a retail price of 600 against 500 for one unit saves 100 cents; a zero or negative
        // saving sets null.
        val totalSaving = selection.childItems
            .sumBy {
                var raiseValueBy = if (it.hasRecognition() && it.recognitionPointsCost == 0.0)
                    quantityMap[it] ?: 0
                else 0

                val quantity = (selection.getQuantity(it.Id) - raiseValueBy)

                it.retailPriceInCents * quantity
            }.toLong() - totalPriceValue

        val formattedSaving = if (totalSaving > 0) currencyDisplayFormatting.formatCurrency(orderState.cinemaId.value, totalSaving) else null

        this.totalSaving.set(if (formattedSaving != null) "${stringResources.getString(R.string.concession_you_save)} $formattedSaving" else null)
    }

    private fun preparePromptModel() : ConcessionCommitPromptModel {
        val remainingPoints = calculateRemainingPoints()
        val redeemableInfo = calculateRedeemQuantity(remainingPoints)
        return ConcessionCommitPromptModel(
            stringResources = stringResources,
            loyaltySettings = loyaltySettings,
            concession = selection.concession,
            remainingPoints = remainingPoints,
            redeemPoints = redeemableInfo.pointsCost,
            selectedQuantity = selection.quantity,
            redeemQuantity = redeemableInfo.quantity)
    }

    private fun calculateRemainingPoints(): Double {
        val currentPoints = if (loyaltyService.isMemberLoggedIn)
                                MemberBalanceUtils.getDefaultMemberBalance(loyaltyService.loyaltyMember.BalanceList)
                                    ?.pointsRemaining
                                    ?:0.toDouble()
                            else 0.toDouble()

        // The balance, minus the points the whole order uses, plus this selection's own cost. For
        // example, 1000 - 400 + 100 = 700.
        return (currentPoints - orderState.orderTotalPoints) + selection.pointsCost
    }

    private fun calculateRedeemQuantity(remainingPoints: Double): RedeemValue {
        if (loyaltyService.isMemberLoggedIn) {
            val selectedItem = selection.concession

            // Redemption is counted only when the parent item itself has recognition; otherwise
            // the result is 0 units and 0 points.
            if (selectedItem.hasRecognition()) {
                val quantityMap = calculateAffordableQuantity(remainingPoints)
                return RedeemValue(
                    quantity = quantityMap.values.sum(),
                    pointsCost = quantityMap.map { it.value * it.key.recognitionPointsCost }.sum())
            }
        }
        return RedeemValue(0, 0.toDouble())
    }

    // Spends the remaining points on the selected recognition items, cheapest points cost first
    private fun calculateAffordableQuantity(remainingPoints: Double): MutableMap<Product, Int> {
        val concession = selection.concession
        // Only recognition items with a positive selected quantity take part; grouping by points
        // cost lets each cost tier be spent together.
        val alternateItems = (concession as SaleItem).AlternateItems
                                    .filter { it.hasRecognition() && selection.getQuantity(it.id) > 0 }

        val alternateItemMap = alternateItems.groupBy { it.recognitionPointsCost }
        val remainingPointsMap = mutableMapOf<Product, Int>()

        var remainingPoints = remainingPoints

        // Tiers costing more than the starting balance are dropped up front. Later tiers can still
        // get nothing: 500 points spent on 4 units at 100 leave 100, and a 300 tier then gets
        // floor(100 / 300) = 0 and is skipped.
        for (pointsCost in alternateItemMap.keys.sorted().filter { it <= remainingPoints}) {
            var quantity : Int

            alternateItemMap[pointsCost]?.forEach { product ->
                quantity = selection.getQuantity(product.id)
                // Zero-cost items are limited only by the selected quantity and the max below, not
                // by points.
                if (pointsCost > 0) {
                    quantity = min(floor(remainingPoints / pointsCost).toInt(), quantity)
                }
                if (quantity > 0) {
                    val maxRecognitionQuantity = product.recognitionMaxQuantity ?: 0
                    val quantityValues = selectedConcessions.getQuantityValues(product.id)
                    val usedRecognition = quantityValues?.recognitionQuantity ?: 0
                    // Recognition recorded in the stored selections, minus what this selection
                    // holds itself, is what other selections already use against the item's max; a
                    // null or 0 max means no cap.
                    val currentUsedRecognition = max(0, usedRecognition - selection.getRecognitionQuantity(product.Id))

                    if (maxRecognitionQuantity > 0) {
                        quantity = min(maxRecognitionQuantity - currentUsedRecognition, quantity)
                    }

                    remainingPoints -= quantity * pointsCost
                    remainingPointsMap[product] = quantity
                }
            }
        }

        return remainingPointsMap
    }

    /**
     * The units redeemed with points and their total points cost, passed to the prompt model.
     */
    private data class RedeemValue(val quantity: Int, val pointsCost: Double)
}
