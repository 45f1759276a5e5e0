/*
 * Logs a page view each time an activity resumes and manages a session id across app visits.
 * Starting an activity cancels any pending reset and creates an id if none is set. Stopping an
 * activity while no other activity is resumed schedules a reset 30 seconds later on the
 * main-thread handler. The `resumed` flag, cleared on pause and set on resume, controls whether
 * that reset is scheduled.
 */
package analytics2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import app.analytics2.PageViewLogger
import app.analytics2.SessionIdSupplier

class ActivityTracker(
    val getSid: SessionIdSupplier,
    val updateSid: (String) -> Unit,
    val logPageView: PageViewLogger,
) : Application.ActivityLifecycleCallbacks {

    /**
     * When switching between activities, the next one resumes before the previous one stops, so
     * this is true at that stop and no reset is scheduled.
     */
    var resumed = false
    /**
     * Created on first use from provider kind 4, which returns a main-looper `Handler` typed as
     * `Any?`, so each use casts it.
     */
    val mainHandler by lazy(SessionInitializers.mainHandlerProvider)

    /**
     * The same two instances are always posted and removed, so `removeCallbacks` can cancel them;
     * kind 0 clears the id and kind 1 generates one.
     */
    val sidResetTask = SessionIdTask(this, 0)
    val sidGenerateTask = SessionIdTask(this, 1)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        resumed = false
    }

    override fun onActivityResumed(activity: Activity) {
        val appName = activity.applicationInfo.loadLabel(activity.packageManager).toString()
        var label: CharSequence? = activity.title
        // A title that equals the app label, or is blank, counts as no title, so the screen name
        // comes from the class name instead.
        if (label == appName) label = null
        else if (label?.isBlank() == true) label = null
        val screenName: String = label?.toString() ?: computeScreenName(activity)
        logPageView.invoke(screenName, null)
        resumed = true
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        (mainHandler as Handler).removeCallbacks(sidResetTask)
        // The task runs synchronously here, and it checks again for an existing id before writing
        // a new one.
        if (getSid().orEmpty().isEmpty()) {
            sidGenerateTask.run()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (!resumed) {
            (mainHandler as Handler).removeCallbacks(sidGenerateTask)
            (mainHandler as Handler).postDelayed(sidResetTask, 30_000L)
        }
    }

    // Simple screen name derivation from activity class
    private fun computeScreenName(activity: Activity): String {
        // Example: package "com.example" and class "com.example.ui.MainActivity" give "ui.Main".
        // `canonicalName` is null for anonymous or local classes, so `!!` throws for them.
        val name = activity.javaClass.canonicalName!!
        val pkg = activity.packageName
        var result = name
        if (result.startsWith("$pkg.")) result = result.substring(pkg.length + 1)
        if (result.endsWith("Activity")) result = result.substring(0, result.length - "Activity".length)
        return result
    }
}
