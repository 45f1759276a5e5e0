package login

import app.channels.createChannel
import app.signin.ServerClientIdReader

object ChannelRegistry {
    val registry = arrayListOf<Any>()

    val eventChannel = createChannel(-1)

    /**
     * Returns the first registered ServerClientIdReader, or null when none is registered.
     */
    fun findChannel() = this.registry.filterIsInstance<ServerClientIdReader>().firstOrNull()
}
