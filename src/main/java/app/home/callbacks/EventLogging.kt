package app.home.callbacks

import app.events.EventTracker

/** Reports the behaviour event [name] (no parameters of its own) through the analytics tracker. */
fun EventTracker.logEvent(name: String) {
    tracker.track(name, null)
}
