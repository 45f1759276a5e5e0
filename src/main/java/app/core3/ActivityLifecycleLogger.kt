/*
 * Logs activity lifecycle callbacks and keeps two views of them: a creation-ordered set of
 * activities not yet destroyed, and a set of resumed-but-not-stopped activity hashes that drives
 * the foreground flag in tracker. Create and destroy maintain the first set, resume and stop
 * maintain the second, and pause only logs.
 */
package app.core3

import android.app.Activity
import android.os.Bundle
import app.stacktrace.Logger2
import app.util2.ActivityLifecycleDefaults
import com.tencent.mars.xlog.Log

object ActivityLifecycleLogger: ActivityLifecycleDefaults {
    val tracker = CountingLiveData()
    /**
     * Keyed by hashCode, so an activity is counted once however often it resumes; trace: A resumes
     * ({A}, tracker true), B resumes ({A, B}), A stops ({B}, still true), B stops (empty, false).
     */
    private val visibleActivityHashes = HashSet<Int>()
    private val liveActivities = LinkedHashSet<Activity>()

    /** The activities created and not yet destroyed, oldest first. */
    @JvmStatic
    val activities: Set<Activity> get() = liveActivities

    /**
     * Newest created activity that is neither finishing nor destroyed, or null when none qualify.
     */
    @JvmStatic
    val topActivity: Activity?
        get() {
            val activities = liveActivities.filterNotNull().filter {
                !it.isFinishing
                        && !it.isDestroyed
            }
            return activities.lastOrNull()
        }
    /**
     * Reads false until the first resume sets tracker.
     */
    @JvmStatic
    val isForeground: Boolean get() = tracker.value ?: false

    // <editor-fold desc="LifecycleDefaults">
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.i("[${Logger2.tagPrefix}][ActivityLifecycle]", "${activity.componentName} (${activity.hashCode()}) activity created")
        liveActivities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.i("[${Logger2.tagPrefix}][ActivityLifecycle]", "${activity.componentName} (${activity.hashCode()}) activity destroyed")
        liveActivities.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Log.i("[${Logger2.tagPrefix}][ActivityLifecycle]", "${activity.componentName} (${activity.hashCode()}) activity paused")
    }

    override fun onActivityResumed(activity: Activity) {
        Log.i("[${Logger2.tagPrefix}][ActivityLifecycle]", "${activity.componentName} (${activity.hashCode()}) activity resumed")
        if (visibleActivityHashes.isEmpty()) tracker.value = true
        visibleActivityHashes.add(activity.hashCode())
    }

    override fun onActivityStopped(activity: Activity) {
        Log.i("[${Logger2.tagPrefix}][ActivityLifecycle]", "${activity.componentName} (${activity.hashCode()}) activity stopped")
        visibleActivityHashes.remove(activity.hashCode())
        if (visibleActivityHashes.isEmpty()) tracker.value = false
    }
    // </editor-fold>
}
