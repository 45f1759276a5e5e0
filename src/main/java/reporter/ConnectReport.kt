package reporter

import app.analytics2.Extras
import app.events.AnalyticsEvent
import app.events.EventHolder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One connect event of the control screen: the event name and the fields the caller puts in
 * [params]. [send] reports every time it is called; [sendOnce] reports only the first time, and
 * [sent] tells whether that has happened.
 */
open class ConnectReport(event: AnalyticsEvent) : EventHolder(event) {

    val params: Extras
        get() = config

    val sent = AtomicBoolean(false)

    fun send() = launchEvent()

    fun sendOnce() {
        if (sent.compareAndSet(false, true)) {
            launchEvent()
        }
    }
}
