package analytics

import app.analytics.params.AnalyticsParams
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One timed step of a session for analytics (starting the remote control, loading, the session
 * itself): the parameters gathered while it runs, and [finished], which is set once when the step
 * ends so a second end does not record it again.
 */
class TrackedProcess {
    val params: AnalyticsParams = Analytics.params()

    val finished = AtomicBoolean(false)
}
