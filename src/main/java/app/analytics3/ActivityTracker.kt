/*
 * Drives session timing from activity lifecycle callbacks on the Analytics main-thread handler. A
 * stop with no resumed activity schedules the stop task after 30 minutes. A start cancels that
 * task and, when sessionId is empty, schedules the start task after 5 seconds.
 */
package app.analytics3

import android.app.Activity
import app.util2.ActivityLifecycleDefaults

class ActivityTracker(
    val analytics: Analytics,
    val stopTimeout: ReportTask,
    val startTimeout: ReportTask
) : ActivityLifecycleDefaults {
    var resumed: Boolean = false

    override fun onActivityPaused(activity: Activity) {
        resumed = false
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = true
    }

    override fun onActivityStarted(activity: Activity) {
        analytics.handler.value.removeCallbacks(stopTimeout)
        if (analytics.sessionId.isEmpty()) {
            analytics.handler.value.postDelayed(startTimeout, 5000L)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // resumed is cleared on pause, so this branch runs only when no activity has resumed since
        // the last pause.
        if (!resumed) {
            analytics.handler.value.removeCallbacks(startTimeout)
            // A start inside this 30-minute window removes the callback before it runs.
            analytics.handler.value.postDelayed(stopTimeout, 1800000L)
        }
    }
}
