package task

import org.greenrobot.eventbus.EventBus

/** Posts [event] on [bus] when run; handed to a Handler to post it later. [kind] tags the caller. */
class DelayedPostTask(val kind: Int, private val bus: EventBus, private val event: Any?) : Runnable {
    override fun run() {
        bus.post(event)
    }
}
