/*
 * Merges in-app message rows into a filterable item list so that both share one position space in
 * a RecyclerView. messageConfigurations maps adapter positions to messages; item count, view type,
 * id, getItem and binding all check this map first and shift other positions past the messages
 * before reaching the items. The map is rebuilt when messages are set and again when list
 * preparation finishes, because placement depends on the current item count. Subclasses supply
 * only item view holders, item binding and item ids.
 */
package nz.co.garlerex.android.movie.abc.adapters.base

import android.view.ViewGroup

import android.support.v7.widget.RecyclerView
import nz.co.garlerex.android.movie.abc.adapters.viewholders.InAppMessageViewHolder
import nz.co.garlerex.android.movie.abc.models.InAppMessage

abstract class WithInAppMessageListAdapter<T, VH : RecyclerView.ViewHolder> : FilterableListAdapter<T, RecyclerView.ViewHolder>(), InAppMessageViewHolder.Listener {

    /**
     * Keys are the final adapter positions of message rows, not their preferred positions, and
     * entries are inserted in ascending preferred position.
     */
    private val messageConfigurations = LinkedHashMap<Int, MessageConfiguration>()
    var dismissMessageListener: OnMessageDismissedListener? = null

    override fun getItemCount(): Int {
        return super.getItemCount() + messageConfigurations.size
    }

    final override fun getItemId(position: Int): Long {
        val config = findMessageConfiguration(position)
        return config?.let {
            "message_${config.message.id}".hashCode().toLong()
        } ?: getRealItemId(position)
    }

    override fun getItem(position: Int): T {
        // For example, with a message at position 1, a request for position 3 becomes
        // super.getItem(2), skipping the one message row.
        return findMessageConfiguration(position)?.let {
            throw IllegalArgumentException("Item at position $position is Message and should not be requested")
        } ?: super.getItem(position - countMessagesBefore(position))
    }

    override fun onListPreparationFinished() {
        // Places the stored messages again from their preferred positions against the new item
        // count, before the base class finishes.
        buildMessagesMap(messageConfigurations.values.toList())
        super.onListPreparationFinished()
    }

    override fun getItemViewType(position: Int): Int {
        return findMessageConfiguration(position)?.let {
            TYPE_MESSAGE
        } ?: super.getItemViewType(position)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_MESSAGE) {
            InAppMessageViewHolder.create(parent, this)
        } else onCreateItemViewHolder(parent, viewType)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch checks the holder class, and a message holder is bound only if the map still
        // holds a message at that position.
        if (holder is InAppMessageViewHolder) {
            val config = findMessageConfiguration(position)
            config?.let {
                holder.bind(config.message)
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            onBindItemViewHolder(holder as VH, position)
        }
    }

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun onBindItemViewHolder(holder: VH, position: Int)

    abstract fun getRealItemId(position: Int): Long

    fun setInAppMessages(messages: List<MessageConfiguration>) {
        buildMessagesMap(messages)
        notifyDataSetChanged()
    }

    override fun onMessageDismissed(message: InAppMessage) {
        dismissMessageListener?.onMessageDismissed(message)
    }

    // Messages whose preferred position lies beyond the list are appended after the last item.
    private fun buildMessagesMap(messages: Collection<MessageConfiguration>) {
        messageConfigurations.clear()
        val initialItemCount = super.getItemCount()
        for ((i, mc) in messages.sortedBy { it.preferredPosition }.withIndex()) {
            // Example with 3 items and preferred positions 1 and 10: the first message gets key 1;
            // the second fails 10 < 4 and gets key 4, the last of 5 rows. Equal preferred
            // positions share a key, so the later message in sorted order replaces the earlier
            // one.
            if (mc.preferredPosition < initialItemCount + i) {
                messageConfigurations[mc.preferredPosition] = mc
            } else {
                messageConfigurations[initialItemCount + i] = mc
            }
        }
    }

    private fun countMessagesBefore(position: Int): Int {
        return messageConfigurations.keys.filter { it < position }.size
    }

    private fun findNearestMessage(position: Int): MessageConfiguration? {
        return messageConfigurations.keys.filter { it < position }.sorted().firstOrNull()?.let { messageConfigurations[it] }
    }

    private fun findMessageConfiguration(position: Int): MessageConfiguration? {
        return messageConfigurations[position]
    }

    data class MessageConfiguration(val message: InAppMessage, val preferredPosition: Int)

    interface OnMessageDismissedListener {
        fun onMessageDismissed(message: InAppMessage)
    }

    companion object {
        private const val TYPE_MESSAGE = -112
    }
}
