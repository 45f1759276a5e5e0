package login

import kotlinx.coroutines.channels.Channel
import app.signin.ServerClientIdReader

object ChannelRegistry {
    val registry = arrayListOf<Any>()

    val eventChannel = Channel<ChannelEvent>(Channel.CONFLATED)

    /**
     * Returns the first registered ServerClientIdReader, or null when none is registered.
     */
    fun findChannel() = this.registry.filterIsInstance<ServerClientIdReader>().firstOrNull()
}
