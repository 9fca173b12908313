/*
 * Keeps view models alive across fragment re-creation by storing each one in a retained Holder
 * fragment. The Holder is added to the host fragment's child fragment manager under a tag. A
 * lookup returns the stored view model if a Holder with that tag exists. Otherwise it builds the
 * view model, through the injector or a supplied Callable, and adds a new Holder for later
 * lookups.
 */
package nz.co.garlerex.android.movie.abc.utils

import android.os.Bundle
import android.support.v4.app.Fragment

import java.util.concurrent.Callable

import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection

object ViewModelUtils {

    private inline fun <reified VM> findOrInjectViewModel(fragment: Fragment): VM {
        return findOrInjectViewModel(fragment, VM::class.java)
    }

    fun <VM> findOrInjectViewModel(fragment: Fragment, cls: Class<VM>): VM {

        // The class's simple name is the tag, so two classes with the same simple name share one
        // slot.
        val tag = cls.simpleName
        val childFm = fragment.childFragmentManager
        val container = childFm.findFragmentByTag(tag) as Holder<VM>?
        return if (container != null && container.viewModel != null) {
            container.viewModel!!
        } else
            try {
                val viewModel = Injection.getInjector().getInstance(cls)
                val tranz = childFm.beginTransaction()
                // commit schedules the add asynchronously, and the new view model is returned
                // immediately.
                tranz.add(Holder.Companion.createContainer(viewModel), tag)
                tranz.commit()
                viewModel
            } catch (e: Exception) {
                // Any failure from creation or the transaction is rethrown unchecked, with the
                // cause attached.
                throw RuntimeException("Something really bad happened", e)
            }
    }

    class Holder<VM> : Fragment() {

        var viewModel: VM? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Retaining the instance keeps the Holder, and its viewModel, through configuration
            // changes.
            retainInstance = true
        }

        companion object {
            fun <M> createContainer(viewModel: M): Holder<*> {
                val container = Holder<M>()
                container.viewModel = viewModel
                return container
            }
        }
    }

    /**
     * Works like the injector variant, but the caller chooses the tag and supplies the factory.
     */
    fun <VM> findOrCreateViewModel(fragment: Fragment, tag: String, creator: Callable<VM>): VM {

        val childFm = fragment.childFragmentManager
        val container = childFm.findFragmentByTag(tag) as Holder<VM>?
        return if (container != null && container.viewModel != null) {
            container.viewModel!!
        } else
            try {
                val viewModel = creator.call()
                val tranz = childFm.beginTransaction()
                tranz.add(Holder.Companion.createContainer(viewModel), tag)
                tranz.commit()
                viewModel
            } catch (e: Exception) {
                throw RuntimeException("Something really bad happened", e)
            }
    }
}
