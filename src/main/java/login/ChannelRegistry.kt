package login

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import app.signin.ServerClientIdReader

object ChannelRegistry {
    val registry = arrayListOf<Any>()

    val eventChannel = Channel<ChannelEvent>(Channel.CONFLATED)

    /**
     * Returns the first registered ServerClientIdReader, or null when none is registered.
     */
    fun findChannel() = this.registry.filterIsInstance<ServerClientIdReader>().firstOrNull()

    /** The registered sign-in channels ([registry]). */
    val channels: ArrayList<Any> get() = registry

    /** The sign-in channel a sign-in screen works with: the first registered one, or null. */
    @JvmStatic
    fun createReader(): ServerClientIdReader? = findChannel()

    /** Hands each sign-in result sent to [eventChannel] to [handler], for as long as the caller runs. */
    suspend fun dispatchResult(handler: (ChannelEvent) -> Unit) {
        eventChannel.receiveAsFlow().collect { handler(it) }
    }
}
