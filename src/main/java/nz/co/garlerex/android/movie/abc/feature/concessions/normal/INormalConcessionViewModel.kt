/*
 * Contract for editing one concession: prepare loads the item, and a commit may emit a prompt
 * model on promptEvent. The view answers with proceedWithPoints or proceedWithoutPoints, after
 * which commitSucceededEvent carries the saved selection.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.normal

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest
import nz.co.garlerex.android.movie.abc.feature.concessions.base.IConcessionDeliveryViewModel
import nz.co.garlerex.android.movie.abc.feature.concessions.base.IConcessionFooterViewModel
import nz.co.garlerex.android.movie.abc.feature.concessions.base.IConcessionHeaderViewModel
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection

import io.reactivex.subjects.Subject

interface INormalConcessionViewModel: IConcessionDeliveryViewModel, IConcessionFooterViewModel, IConcessionHeaderViewModel {
    val commitSucceededEvent: Subject<Selection>
    val promptEvent: Subject<ConcessionCommitPromptModel>
    fun prepare(params: ConcessionEditRequest)
    /**
     * The two proceed methods differ only in how many items are redeemed with points.
     */
    fun proceedWithPoints()
    fun proceedWithoutPoints()
}
