package ext

import app.stacktrace.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * Posts [event] on this bus. A failure while delivering it is logged rather than thrown back into
 * the sender, which is usually a message callback that must keep running.
 */
fun EventBus.postSafely(event: Any) {
    try {
        post(event)
    } catch (e: Exception) {
        Logger2.error("EventBus", "post $event failed", e)
    }
}
