/*
 * Holds the figures for one concession commit and derives whether the member must be asked about
 * spending loyalty points, and the message to show if so. Redeeming a positive number of items at
 * a positive points total needs a prompt. Redeeming at zero points goes ahead without one, and
 * with no redeemable quantity neither flag is set.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.normal

import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings
import nz.co.garlerex.android.movie.abc.feature.application.StringResources

import unnamed.Product

data class ConcessionCommitPromptModel(
    private val stringResources: StringResources,
    private val loyaltySettings: LoyaltySettings,
    val concession: Product,
    val remainingPoints: Double,
    val redeemPoints: Double,
    val selectedQuantity: Int,
    val redeemQuantity: Int) {
    val shouldPrompt: Boolean
        get() = redeemQuantity > 0 && redeemPoints > 0

    val canUseRecognitionWithoutPrompt: Boolean
        get() = redeemQuantity > 0 && redeemPoints == 0.0

    val promptMessage: String?
        get() {
            if (!shouldPrompt) {
                return null
            }

            // When every selected item is redeemed, the message leaves out the count; otherwise
            // redeemQuantity is inserted, e.g. 2 of 4 items.
            return if (selectedQuantity == redeemQuantity)
                stringResources.getString(R.string.NormalConcession_Label_Prompt_Points_RemaingPoints_AllQuantity,
                    loyaltySettings.getFormattedPoints(remainingPoints), loyaltySettings.getFormattedPoints(redeemPoints))
            else
                stringResources.getString(R.string.NormalConcession_Label_Prompt_Points_RemaingPoints_PartialQuantity,
                    loyaltySettings.getFormattedPoints(remainingPoints), redeemQuantity, loyaltySettings.getFormattedPoints(redeemPoints))
        }
}
