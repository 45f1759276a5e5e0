package app.trackers

import app.analytics2.Extras
import app.events.AnalyticsEvent
import app.events.EventHolder

/**
 * An analytics event that carries only the keys its caller puts into [params]; [trace] reports it
 * with the common keys (asynchronously).
 */
class NamedEvent(event: AnalyticsEvent) : EventHolder(event) {
    val params: Extras
        get() = config

    fun trace() = launchEvent()
}
