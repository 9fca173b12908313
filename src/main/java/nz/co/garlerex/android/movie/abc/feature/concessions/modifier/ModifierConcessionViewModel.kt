/*
 * Drives the editing of one concession with modifiers: it loads the item, builds or reuses a
 * selection, keeps the footer totals and the commit flag current, and on commit decides how many
 * units are paid with loyalty points. prepare must finish its asynchronous load before
 * selectionChanged, commit or either proceed method runs, because they all read the lateinit
 * selection. commit builds a prompt model that either emits promptEvent for the view to answer, or
 * picks a proceed method directly. proceed writes the selection into the shared
 * SelectedConcessions, posts a finish event on the bus and emits commitSucceededEvent.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.modifier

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
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionUtils
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions
import nz.co.garlerex.android.movie.abc.feature.concessions.normal.ConcessionCommitPromptModel
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ModifierSelection
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting
import nz.co.garlerex.android.movie.abc.utils.MemberBalanceUtils

import io.reactivex.subjects.BehaviorSubject
import android.databinding.ObservableField
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class ModifierConcessionViewModel @Inject constructor(
        private val orderState: OrderState,
        private val concessionsService: IConcessionsService,
        private val selectedConcessions: SelectedConcessions,
        private val stringResources: StringResources,
        private val currencyDisplayFormatting: CurrencyDisplayFormatting,
        private val loyaltyService: LoyaltyService,
        private val loyaltySettings: LoyaltySettings,
        private val bus: BusInterface) : IModifierConcessionViewModel {

    /**
     * Set only inside the callback in prepare; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selection: ModifierSelection

    /**
     * Copied from the edit request in prepare; it picks the commit label.
     */
    private var isAddMode: Boolean = false
    /**
     * Copied from the edit request and handed to the finish event in proceed.
     */
    private var showNotification : Boolean = false

    override val commitAllowed: ObservableBoolean = ObservableBoolean()
    override val totalPrice: ObservableField<String> = ObservableField<String>()
    override val totalPointsPrice: ObservableField<String> = ObservableField<String>()
    override val totalSaving: ObservableField<String> = ObservableField<String>()
    /**
     * A BehaviorSubject replays the latest selection to subscribers that arrive after the callback
     * in prepare has run; the two PublishSubjects below reach only current subscribers.
     */
    override val selectionInitializedEvent: Subject<ModifierSelection> = BehaviorSubject.create<ModifierSelection>()
    override val commitSucceededEvent: Subject<ModifierSelection> = PublishSubject.create<ModifierSelection>()
    override val promptEvent: Subject<ConcessionCommitPromptModel> = PublishSubject.create<ConcessionCommitPromptModel>()

    /**
     * Computed on every read, so it follows whatever isAddMode holds at that moment.
     */
    override val commitButtonLabel: String get() {
        return stringResources.getString(if (isAddMode) R.string.concession_checkout else R.string.concession_update_items)
    }

    /**
     * The request flags are stored at once, but the selection is assigned only when the concession
     * lookup for the current cinema completes in the done callback.
     */
    override fun prepare(editParams: ConcessionEditRequest) {
        isAddMode = editParams.isAddMode
        showNotification = editParams.isShowSnackbar
        concessionsService.getConcessionItemById(orderState.cinemaId.value, editParams.itemId).done { concession ->
            this@ModifierConcessionViewModel.selection = when {
                editParams.selectionId != null -> selectedConcessions.getSelection(editParams.selectionId) as ModifierSelection?
                else -> null
            } ?: ModifierSelection(concession, 1)
            // Emitted before selectionChanged, so observers receive the selection before the
            // totals and the commit flag first update.
            this@ModifierConcessionViewModel.selectionInitializedEvent.onNext(this@ModifierConcessionViewModel.selection)
            this@ModifierConcessionViewModel.selectionChanged()
        }
    }

    override fun commit() {
        // Does nothing while commitAllowed is false; otherwise the prompt model chooses between
        // showing a prompt, redeeming points without asking, or paying for every unit.
        if (this.commitAllowed.get()) {
            val model = preparePromptModel()
            when {
                model.shouldPrompt -> this@ModifierConcessionViewModel.promptEvent.onNext(model)
                model.canUseRecognitionWithoutPrompt -> this@ModifierConcessionViewModel.proceedWithPoints()
                else -> this@ModifierConcessionViewModel.proceedWithoutPoints()
            }
        }
    }

    override fun proceedWithPoints() {
        val model = preparePromptModel()
        // The redeem count is recomputed from the balances at this moment, not taken from the
        // model behind an earlier prompt.
        this@ModifierConcessionViewModel.selection.recognitionQuantity = model.redeemQuantity
        this@ModifierConcessionViewModel.proceed()
    }

    override fun proceedWithoutPoints() {
        // Zero redeemed units means every unit is paid with money.
        this@ModifierConcessionViewModel.selection.recognitionQuantity = 0
        this@ModifierConcessionViewModel.proceed()
    }

    /**
     * Recomputes the commit flag and every footer total from the current selection.
     */
    override fun selectionChanged() {
        this@ModifierConcessionViewModel.updateCommitButton()
        this@ModifierConcessionViewModel.updateTotals()
    }

    private fun proceed() {
        // The clone is taken before updateSelection, so the event carries the selections as they
        // stood before this commit.
        val event = ConcessionPopupDidFinishEvent().previous(this@ModifierConcessionViewModel.selectedConcessions.clone(), showNotification)
        this@ModifierConcessionViewModel.selectedConcessions.updateSelection(this@ModifierConcessionViewModel.selection)
        // The bus event is posted before commitSucceededEvent fires.
        this@ModifierConcessionViewModel.bus.post(event)
        this@ModifierConcessionViewModel.commitSucceededEvent.onNext(this@ModifierConcessionViewModel.selection)
    }

    /**
     * Combines the points left with the wanted units to get the largest redeemable quantity. For
     * example, with 80 points left, a cost of 25 and 2 wanted units, the affordable count is
     * floor(80 / 25) = 3, so 2 units are offered for 50 points.
     */
    private fun preparePromptModel(): ConcessionCommitPromptModel {
        val remainingPoints = this@ModifierConcessionViewModel.calculateRemainingPoints()
        val eligibleRedeemPoints = this@ModifierConcessionViewModel.calculateWantedRedeemQuantity()
        // When the cost is 0 or less, this quotient is ignored on the next line, which then uses
        // the wanted count alone.
        val affordableRedeemPoints = Math.floor(remainingPoints / this@ModifierConcessionViewModel.selection.concession.recognitionPointsCost).toInt()
        val maxRedeemQuantity = if (this@ModifierConcessionViewModel.selection.concession.recognitionPointsCost > 0) Math.min(eligibleRedeemPoints, affordableRedeemPoints) else eligibleRedeemPoints

        return ConcessionCommitPromptModel(
                this@ModifierConcessionViewModel.stringResources,
                this@ModifierConcessionViewModel.loyaltySettings,
                this@ModifierConcessionViewModel.selection.concession,
                remainingPoints,
                this@ModifierConcessionViewModel.selection.concession.recognitionPointsCost * maxRedeemQuantity,
                this@ModifierConcessionViewModel.selection.quantity,
                maxRedeemQuantity
        )
    }

    /**
     * Returns 0 when no member is logged in or the concession has no recognition. Otherwise it
     * returns the selection quantity, capped by what remains of recognitionMaxQuantity when that
     * maximum is positive.
     */
    private fun calculateWantedRedeemQuantity(): Int {
        if (!this@ModifierConcessionViewModel.loyaltyService.isMemberLoggedIn) {
            return 0
        }
        if (!selection.concession.hasRecognition()) {
            return 0
        }
        // A null maximum becomes 0, which the check below treats as having no cap.
        val maxQuantity = this@ModifierConcessionViewModel.selection.concession.recognitionMaxQuantity ?: 0
        val editedConcessionQuantityValues = this@ModifierConcessionViewModel.selectedConcessions.getQuantityValues(this@ModifierConcessionViewModel.selection.concession.id)
        // Counts the recognition units recorded for this concession id, minus this selection's own
        // recognitionQuantity, floored at 0. For example, with 2 recorded, 1 own, a maximum of 3
        // and a quantity of 4, the result is min(4, 3 - 1) = 2.
        val quantity = Math.max(0, (editedConcessionQuantityValues?.recognitionQuantity ?: 0) - this@ModifierConcessionViewModel.selection.recognitionQuantity)
        if (maxQuantity > 0) {
            return Math.max(Math.min(this@ModifierConcessionViewModel.selection.quantity, maxQuantity - quantity), 0)
        }
        return this@ModifierConcessionViewModel.selection.quantity
    }

    /**
     * Starts from pointsRemaining of the default balance, or 0 when logged out, subtracts the
     * order's total points and adds back this selection's own pointsCost. For example, 100 - 30 +
     * 10 = 80.
     */
    private fun calculateRemainingPoints(): Double {
        val defaultMemberBalance = if (this@ModifierConcessionViewModel.loyaltyService.isMemberLoggedIn)
            MemberBalanceUtils.getDefaultMemberBalance(this@ModifierConcessionViewModel.loyaltyService.loyaltyMember.BalanceList)
        else
            null
        val points = (defaultMemberBalance?.pointsRemaining ?: 0.0) - this@ModifierConcessionViewModel.orderState.orderTotalPoints
        return points + this@ModifierConcessionViewModel.selection.pointsCost
    }

    /**
     * Refreshes commitAllowed from the selection's quantity and from
     * ConcessionUtils.validateModifierSelection.
     */
    private fun updateCommitButton() {
        if (this@ModifierConcessionViewModel.isAddMode) {
            if (this@ModifierConcessionViewModel.selection.quantity == 0) {
                this@ModifierConcessionViewModel.commitAllowed.set(false)
            }
        }
        if (!this@ModifierConcessionViewModel.isAddMode) {
            if (this@ModifierConcessionViewModel.selection.quantity == 0) {
                this@ModifierConcessionViewModel.commitAllowed.set(true)
            }
        }
        this@ModifierConcessionViewModel.commitAllowed.set(ConcessionUtils.validateModifierSelection(this@ModifierConcessionViewModel.selection))
    }

    private fun updateTotals() {

        val concession = this@ModifierConcessionViewModel.selection.concession
        // Point totals apply only to a logged-in member and a concession with recognition.
        val canUseRecognition = this@ModifierConcessionViewModel.loyaltyService.isMemberLoggedIn && concession.hasRecognition()

        val recognitionTotal = when (canUseRecognition) {
            true -> concession.recognitionPointsCost * this@ModifierConcessionViewModel.selection.quantity
            else -> 0.0
        }

        // Sets an empty string when the points total is not positive.
        this@ModifierConcessionViewModel.totalPointsPrice.set(when (recognitionTotal > 0) {
            true -> this@ModifierConcessionViewModel.loyaltySettings.getFormattedPoints(recognitionTotal) + this@ModifierConcessionViewModel.stringResources.getString(R.string.points)
            else -> ""
        })

        // Redeemed units are removed from the paid count only when recognition is usable and costs
        // 0 points; modifiers are still charged for every unit. For example, with quantity 3, 1
        // redeemable unit, a base of 500 cents and modifiers of 100 cents, the total is 500 × 2 +
        // 100 × 3 = 1300 cents.
        val paidQuantity = when (canUseRecognition && concession.recognitionPointsCost == 0.0) {
            true -> {
                val prompt = this@ModifierConcessionViewModel.preparePromptModel()
                this@ModifierConcessionViewModel.selection.quantity - prompt.redeemQuantity
            }
            else -> this@ModifierConcessionViewModel.selection.quantity
        }

        val baseItemPrice = this@ModifierConcessionViewModel.selection.priceInCentsForBaseItem * paidQuantity
        val modifierPrice = this@ModifierConcessionViewModel.selection.priceInCentsForModifiers * this@ModifierConcessionViewModel.selection.quantity
        val totalPriceInCents = baseItemPrice + modifierPrice
        val formattedTotalPrice = this@ModifierConcessionViewModel.currencyDisplayFormatting.formatCurrency(this@ModifierConcessionViewModel.orderState.cinemaId.value, totalPriceInCents.toLong())

        this@ModifierConcessionViewModel.totalPrice.set(formattedTotalPrice)


        // The saving is the retail price of the paid units minus the total. With a retail price of
        // 800 that is 1600 - 1300 = 300 cents, shown after the you_save text. When the result is
        // not positive, the field is set to null.
        this@ModifierConcessionViewModel.totalSaving.set(
                (this@ModifierConcessionViewModel.selection.retailPriceInCents * paidQuantity - totalPriceInCents)
                        .takeIf { it > 0 }
                        ?. let {
                            val formattedTotalSaving = this@ModifierConcessionViewModel.currencyDisplayFormatting.formatCurrency(this@ModifierConcessionViewModel.orderState.cinemaId.value, it.toLong())
                            "${this@ModifierConcessionViewModel.stringResources.getString(R.string.you_save)} $formattedTotalSaving"
                        }
        )
    }
}
