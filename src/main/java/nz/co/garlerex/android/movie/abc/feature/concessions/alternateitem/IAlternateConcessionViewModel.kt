/*
 * The view model contract for the alternate-item concession popup: on top of the footer model, it
 * adds the events a view subscribes to and the calls that load, update and commit a selection.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest
import nz.co.garlerex.android.movie.abc.feature.concessions.base.IConcessionFooterViewModel
import nz.co.garlerex.android.movie.abc.feature.concessions.normal.ConcessionCommitPromptModel
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ParentSelection
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection
import io.reactivex.subjects.Subject

interface IAlternateConcessionViewModel : IConcessionFooterViewModel {

    val selectionInitializedEvent : Subject<ParentSelection>
    val promptEvent : Subject<ConcessionCommitPromptModel>
    val commitSucceededEvent : Subject<Selection>

    /**
     * Must run first, because it sets the selection that the other calls use.
     */
    fun prepare(editParams: ConcessionEditRequest)

    fun selectionChanged()
    fun proceedWithPoints()
    fun proceedWithoutPoints()
}
