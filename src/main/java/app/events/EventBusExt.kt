package app.events

import org.greenrobot.eventbus.EventBus

/**
 * Registers [subscriber] unless it already is, so presenters that attach again (resume after
 * stop) do not make the bus throw for a double registration.
 */
fun EventBus.registerSafely(subscriber: Any) {
    if (!isRegistered(subscriber)) {
        register(subscriber)
    }
}
