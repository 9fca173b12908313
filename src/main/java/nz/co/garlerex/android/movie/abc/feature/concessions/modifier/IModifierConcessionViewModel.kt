/*
 * Extends the footer contract for editing a concession with modifiers. prepare takes an edit
 * request. The initial selection, a successful commit and any commit prompt are delivered through
 * Rx subjects. The view answers a prompt by calling proceedWithPoints or proceedWithoutPoints.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.modifier

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest
import nz.co.garlerex.android.movie.abc.feature.concessions.base.IConcessionFooterViewModel
import nz.co.garlerex.android.movie.abc.feature.concessions.normal.ConcessionCommitPromptModel
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ModifierSelection

import io.reactivex.subjects.Subject

interface IModifierConcessionViewModel : IConcessionFooterViewModel {
    val selectionInitializedEvent: Subject<ModifierSelection>
    val commitSucceededEvent: Subject<ModifierSelection>
    val promptEvent: Subject<ConcessionCommitPromptModel>

    fun prepare(editParams: ConcessionEditRequest)
    fun proceedWithoutPoints()
    fun proceedWithPoints()
    fun selectionChanged()
}
