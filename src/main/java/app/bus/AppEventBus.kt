package app.bus

import app.config.ConfigHolder
import ext.postSafely

/**
 * The app's own event bus ([ConfigHolder.DEFAULT_CONFIG], where the presenters register). A
 * failure while delivering an event is logged, not thrown back into the sender.
 */
object AppEventBus {
    fun post(event: Any) {
        ConfigHolder.DEFAULT_CONFIG.postSafely(event)
    }
}
