/*
 * Shows one in-app message in a list row and reports when the user dismisses it. create inflates
 * the layout, and the constructor binds it to a view model from the injector and subscribes to the
 * view model's dismiss events once. bind is then called for each message the row shows, which can
 * happen many times as rows are recycled.
 */
package nz.co.garlerex.android.movie.abc.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.databinding.LayoutInAppMessageBinding
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection
import nz.co.garlerex.android.movie.abc.feature.messages.IInAppMessageViewModel
import nz.co.garlerex.android.movie.abc.models.InAppMessage

import android.support.v7.widget.RecyclerView

class InAppMessageViewHolder private constructor(view: View,
                                                 private val listener: Listener) : RecyclerView.ViewHolder(view) {

    private val binding = LayoutInAppMessageBinding.bind(view)
    private val viewModel = Injection.getInjector().getInstance(IInAppMessageViewModel::class.java)

    init {
        binding.viewModel = viewModel
        // Subscribed once per holder, so the listener gets whichever message the view model
        // reports as dismissed, including ones bound after recycling.
        viewModel.dismissEvent.subscribe { m: InAppMessage -> listener.onMessageDismissed(m) }
    }

    fun bind(message: InAppMessage) {
        viewModel.bind(message)
        // Flushes the bindings now so the row shows the new message at once instead of on the next
        // frame.
        binding.executePendingBindings()
    }

    interface Listener {
        fun onMessageDismissed(message: InAppMessage)
    }

    companion object {
        fun create(parent: ViewGroup, listener: Listener): InAppMessageViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_in_app_message, parent, false)
            return InAppMessageViewHolder(view, listener)
        }
    }
}
