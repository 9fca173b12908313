/*
 * Declares a SubscriberFragment whose only override passes creation straight through to the base
 * class.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection

import android.os.Bundle

import nz.co.garlerex.android.movie.abc.ui.fragments.SubscriberFragment

class ConcessionPageFragment : SubscriberFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
