/*
 * Loads a package concession into a PackageSelection and keeps the footer's totals and commit flag
 * current. It commits the selection to the shared SelectedConcessions and decides how many items
 * are paid with loyalty recognition points. prepare must run first: it fetches the product
 * asynchronously, sets the selection, emits it and calls selectionChanged. commit builds a
 * ConcessionCommitPromptModel from the remaining points and the wanted redeem quantity, and that
 * model decides between prompting and proceeding directly. proceed stores the selection, posts a
 * finish event on the bus and emits commitSucceededEvent.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.packageitem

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
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.PackageSelection
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting
import nz.co.garlerex.android.movie.abc.utils.MemberBalanceUtils
import io.reactivex.subjects.BehaviorSubject
import android.databinding.ObservableField
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class PackageConcessionViewModel
@Inject
constructor(
        private val orderState: OrderState,
        private val concessionsService: IConcessionsService,
        private val selectedConcessions: SelectedConcessions,
        private val stringResources: StringResources,
        private val currencyDisplayFormatting: CurrencyDisplayFormatting,
        private val loyaltyService: LoyaltyService,
        private val loyaltySettings: LoyaltySettings,
        private val bus: BusInterface
) : IPackageConcessionViewModel {
    // Set by prepare; picks the commit button label.
    private var isAddMode: Boolean = false
    // Passed through to ConcessionPopupDidFinishEvent when the commit finishes.
    private var showNotification: Boolean = false

    // Assigned only in prepare's async callback; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var selection: PackageSelection

    // Starts false, so commit does nothing until selectionChanged has run after the product
    // loaded.
    override val commitAllowed: ObservableBoolean = ObservableBoolean()

    override val totalPrice: ObservableField<String> = ObservableField()
    override val totalPointsPrice: ObservableField<String> = ObservableField()
    override val totalSaving: ObservableField<String> = ObservableField()

    override val commitButtonLabel: String
        get() = stringResources.getString(if (isAddMode) R.string.add else R.string.concession_update_items)

    // A BehaviorSubject replays the loaded selection to views that subscribe late, while the
    // PublishSubjects below only deliver to current subscribers.
    override val selectionInitializedEvent: Subject<PackageSelection> = BehaviorSubject.create<PackageSelection>()
    override val commitSucceededEvent: Subject<PackageSelection> = PublishSubject.create<PackageSelection>()
    override val promptEvent: Subject<ConcessionCommitPromptModel> = PublishSubject.create<ConcessionCommitPromptModel>()

    override fun commit() {
        if (commitAllowed.get()) {
            val model = preparePromptModel()

            // A prompt takes precedence; without one, the model alone decides whether points are
            // used.
            when {
                model.shouldPrompt -> promptEvent.onNext(model)
                model.canUseRecognitionWithoutPrompt -> proceedWithPoints()
                else -> proceedWithoutPoints()
            }
        }
    }

    private fun preparePromptModel(): ConcessionCommitPromptModel {
        val remainingPoints = calculateRemainingPoints()
        var wantedRedeemQuantity = calculateWantedRedeemQuantity()

        // Calculate how many recognition can I use
        val recognitionPointsCost = selection.concession.recognitionPointsCost
        // For example, 250 remaining points at a cost of 100 floor to 2 affordable items. With a
        // cost of 0 the division gives no usable count, which is why the cap below only applies
        // when the cost is positive.
        val affordableQuantity = Math.floor(remainingPoints / recognitionPointsCost).toInt()

        if (selection.concession.recognitionPointsCost > 0) {
            wantedRedeemQuantity = Math.min(wantedRedeemQuantity, affordableQuantity)
        }

        // Points this selection would spend, e.g. 2 items at 100 points each give 200.
        val redeemCartValue = wantedRedeemQuantity * selection.concession.recognitionPointsCost
        val concession = selection.concession
        val concessionsCount = selection.quantity

        return ConcessionCommitPromptModel(
                stringResources,
                loyaltySettings,
                concession,
                remainingPoints,
                redeemCartValue,
                concessionsCount,
                wantedRedeemQuantity)
    }

    // isAddMode and showNotification are set at once, but the selection only exists once the
    // service call completes.
    override fun prepare(editParams: ConcessionEditRequest) {
        isAddMode = editParams.isAddMode
        showNotification = editParams.isShowSnackbar

        concessionsService
                .getConcessionItemById(orderState.cinemaId.value, editParams.itemId)
                .done { product ->
                    val selectionId = editParams.selectionId

                    // When editing, the stored selection must be a PackageSelection or null, or
                    // the cast throws.
                    val existingSelection: PackageSelection? = selectionId?.let {
                        selectedConcessions.getSelection(it) as PackageSelection?
                    }
                    // With no id or no stored entry, a new selection of quantity 1 is created.
                    selection = existingSelection ?: PackageSelection(product, 1)

                    // Observers receive the selection before the totals and commit flag are
                    // computed for it.
                    selectionInitializedEvent.onNext(selection)

                    selectionChanged()
                }
    }

    // The model is rebuilt here instead of reusing the prompted one, so the redeem quantity
    // matches the current balance and cart.
    override fun proceedWithPoints() {
        val model = preparePromptModel()

        selection.recognitionQuantity = model.redeemQuantity

        proceed()
    }

    override fun proceedWithoutPoints() {
        selection.recognitionQuantity = 0

        proceed()
    }

    override fun selectionChanged() {
        updateCommitButton()
        updateTotals()
    }

    // The clone is taken before updateSelection, so the event carries the selections as they were
    // before this commit.
    private fun proceed() {
        val event = ConcessionPopupDidFinishEvent()
                .previous(selectedConcessions.clone(), showNotification)

        selectedConcessions.updateSelection(selection)

        bus.post(event)

        commitSucceededEvent.onNext(selection)
    }

    // Returns 0 for guests or concessions without recognition. Redemptions of the same concession
    // elsewhere in the cart count against recognitionMaxQuantity. Example: a max of 4, 3 redeemed
    // in the cart of which 1 is this selection's gives 2 accumulated; a quantity of 5 then yields
    // min(5, 2) = 2. A max of 0 or null means no cap.
    private fun calculateWantedRedeemQuantity(): Int {
        if (!loyaltyService.isMemberLoggedIn) return 0
        if (!selection.concession.hasRecognition()) return 0

        val recognitionMaxQuantity = selection.concession.recognitionMaxQuantity ?: 0
        val quantityValues = selectedConcessions.getQuantityValues(selection.concession.id)

        val cartCount = quantityValues?.recognitionQuantity ?: 0
        val accumulatedCartCount = Math.max(0, cartCount - selection.recognitionQuantity)

        if (recognitionMaxQuantity > 0) {
            return Math.max(Math.min(selection.quantity, recognitionMaxQuantity - accumulatedCartCount), 0)
        }

        return selection.quantity
    }

    // This selection's own pointsCost is added back so that editing it is not charged against
    // itself. Example: balance 500, order total 300 including 100 from this selection, gives 300.
    private fun calculateRemainingPoints(): Double {
        val memberBalance = if (loyaltyService.isMemberLoggedIn) {
            val defaultMemberBalance =
                    MemberBalanceUtils.getDefaultMemberBalance(loyaltyService.loyaltyMember.BalanceList)

            defaultMemberBalance?.pointsRemaining ?: 0.0
        } else 0.0

        return memberBalance - orderState.orderTotalPoints + selection.pointsCost
    }

    private fun updateCommitButton() {
        if (isAddMode) {
            if (selection.quantity == 0) {
                commitAllowed.set(false)
            }
        }

        if (!isAddMode) {
            if (selection.quantity == 0) {
                commitAllowed.set(true)
            }
        }

        // ConcessionUtils.validatePackageSelection decides the value the flag ends with.
        commitAllowed.set(ConcessionUtils.validatePackageSelection(selection))
    }

    private fun updateTotals() {
        val concession = selection.concession

        // Points are shown only for a logged-in member on a concession with recognition.
        val recognizing = loyaltyService.isMemberLoggedIn && concession.hasRecognition()

        val price: Double
        if (recognizing) {
            // For example, 3 items at 150 points give a label for 450 points; a total of 0 leaves
            // the label empty.
            price = selection.quantity * concession.recognitionPointsCost

        } else {
            price = 0.0
        }

        totalPointsPrice.set(if (price > 0) loyaltySettings.getFormattedPoints(price) + stringResources.getString(R.string.point_label) else "")

        val chargedQuantity: Int
        // When recognition costs zero points, redeemed items are free and drop out of the cash
        // charge, e.g. 3 items with 2 redeemed charge 1. Otherwise every item is charged in cash.
        if (recognizing && concession.recognitionPointsCost == 0.0) {
            val model = preparePromptModel()
            chargedQuantity = selection.quantity - model.redeemQuantity
        } else {
            chargedQuantity = selection.quantity
        }

        val totalCentsPrice = selection.priceInCents * chargedQuantity

        val formattedPrice = currencyDisplayFormatting.formatCurrency(orderState.cinemaId.value, totalCentsPrice.toLong())
        totalPrice.set(formattedPrice)

        // Example: retail 800 and selection price 650 for 2 charged items give 1600 − 1300 = 300
        // cents saved. A saving of zero or less sets null, so no saving text is shown.
        val retailSaving = chargedQuantity * selection.concession.retailPriceInCents - totalCentsPrice

        val totalSavingStr: String?
        if (retailSaving > 0) {
            val displaySaving = currencyDisplayFormatting.formatCurrency(orderState.cinemaId.value, retailSaving.toLong())
            totalSavingStr = stringResources.getString(R.string.splash_caption_save) + " " + displaySaving
        } else {
            totalSavingStr = null
        }
        totalSaving.set(totalSavingStr)
    }
}
