package app.transfer3

import kotlinx.coroutines.channels.Channel

/**
 * Queues [block] on the service's command channel, so a transfer's callback runs in turn with the
 * service's other commands.
 */
internal suspend operator fun Channel<TaskCommand>.invoke(block: suspend () -> Unit) {
    send(SuspendCallbackWrapper(block))
}
