/*
 * Declares the package concession editor's view model. prepare loads a selection, and
 * selectionChanged refreshes the footer state. A commit either raises promptEvent or proceeds with
 * or without loyalty points. The results are announced through the three subjects.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.packageitem

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest
import nz.co.garlerex.android.movie.abc.feature.concessions.base.IConcessionFooterViewModel
import nz.co.garlerex.android.movie.abc.feature.concessions.normal.ConcessionCommitPromptModel
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.PackageSelection
import io.reactivex.subjects.Subject

interface IPackageConcessionViewModel : IConcessionFooterViewModel {
    fun prepare(editParams: ConcessionEditRequest)
    fun proceedWithPoints()
    fun proceedWithoutPoints()
    fun selectionChanged()
    val selectionInitializedEvent: Subject<PackageSelection>
    val commitSucceededEvent: Subject<PackageSelection>
    val promptEvent: Subject<ConcessionCommitPromptModel>
}
