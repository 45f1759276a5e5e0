package tracking

import app.events.EventTracker

/**
 * The page on screen for analytics: activities and fragments set their page name on every resume,
 * and each event sent afterwards carries it among the common parameters as "page_name".
 */
object PageTracker {
    @Volatile
    var current: String = ""
        private set

    fun setName(pageName: String) {
        current = pageName
        EventTracker.extraInfo["page_name"] = pageName
    }
}
