/*
 * Wraps EventHolder so that fire launches the event at most once per instance, even across
 * threads, through compareAndSet on fired.
 */
package app.events

import app.analytics2.Extras
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 一次性事件（只发送一次）
 * 
 * 用于需要确保只上报一次的事件
 */
abstract class OneShotEvent(event: AnalyticsEvent) : EventHolder(event) {
    val fired = AtomicBoolean(false)

    init {
        checkNotNull(event)
    }

    fun fire() {
        if (fired.compareAndSet(false, true)) {
            launchEvent()
        }
    }
}
