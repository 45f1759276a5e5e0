/*
 * Sends named analytics events through an EventTracker that reads the current user id, channel and
 * session id each time it sends, and turns activity lifecycle callbacks into "FLERKEN_page_view"
 * events. The first init block passes the emulator settings to EventUploader, and the second
 * stores the application context in AppContext.app before anything reads registerEnable, which
 * depends on it. Every event is dropped unless the code is running in the app's main process.
 */
package app.analytics2

import analytics.BackgroundScope
import analytics.EventTracker
import analytics.EventUploader
import analytics2.ActivityTracker
import analytics2.SharedStateHolder
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import appstate.AppContext
import emulator.EmulatorSettingsArgs
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Handles analytics tracking
class AnalyticsTracker(context: Context, appKey: String, emulatorSettingsArgs: EmulatorSettingsArgs?) {

    /**
     * A change is reported as "FLERKEN_change_user" in the background if the value still
     * holds when the report runs.
     */
    var userId: String? = null
        set(aUserId) {
            // Holds the previous value, so setting the same id twice launches only one report.
            val lastPageName = field
            field = aUserId
            if (lastPageName != aUserId) {
                BackgroundScope.launch(Dispatchers.IO) {
                    // If the id changes again before this runs, for example "a" then "b", the
                    // report for "a" is skipped.
                    if (userId == aUserId) {
                        track("FLERKEN_change_user", null)
                    }
                }
            }
        }

    var channel: String? = null

    val mTrackingId: String = appKey

    init {
        // The config is written only while EventUploader is not initialized, checked again under
        // its lock so an initialization between the two checks is respected.
        if (!EventUploader.initialized) {
            synchronized(EventUploader.lock) {
                if (!EventUploader.initialized) {
                    EventUploader.config = emulatorSettingsArgs
                }
            }
        }
    }

    /** Tracking is enabled only in the app's main process. */
    private val registerEnable: Boolean by lazy {
        // Needs AppContext.app to be set, which the second init block does before the first read.
        val context = AppContext.app
        var processSuffix: String? = null
        val packageName = context.packageName
        val manager = context.getSystemService("activity") as? ActivityManager
        val myPid = Process.myPid()
        if (manager != null) {
            val runningAppProcesses = manager.runningAppProcesses
            if (runningAppProcesses != null) {
                val info = runningAppProcesses.firstOrNull { it.pid == myPid }
                val processName = info?.processName
                if (processName != null) {
                    // For example, process "com.x:remote" with package "com.x" leaves ":remote",
                    // so tracking is off. The main process leaves an empty string, and so does a
                    // missing manager, process list or pid, all of which enable tracking.
                    val suffix = processName.replace(packageName, "")
                    if (!suffix.isBlank()) {
                        processSuffix = suffix
                    }
                }
            }
        }
        processSuffix == null
    }

    val textClassifier: EventTracker by lazy {
        // Passing lambdas means each event reads the values current at send time.
        EventTracker(mTrackingId, { userId }, { channel }, { null }, { sessionId })
    }

    private val animationDelegate: ActivityTracker by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTracker(
            { sessionId },
            { sid: String -> sessionId = sid },
            { name: String, map: Map<String, Any?>? ->
                if (registerEnable) {
                    // For example, {"a" to 1} with name "Home" becomes a copy holding "a" and
                    // "page_name". A null or empty map gives only "page_name", and an existing
                    // "page_name" is overwritten.
                    val params: Map<String, Any?> = if (map != null && !map.isEmpty()) {
                        map.toMutableMap().also { it["page_name"] = name }
                    } else {
                        mapOf("page_name" to name)
                    }
                    track("FLERKEN_page_view", params)
                }
            }
        )
    }

    /**
     * A fresh UUID for each tracker. The ActivityTracker can replace it through its setter lambda,
     * and later events use the new value.
     */
    var sessionId: String = UUID.randomUUID().toString()

    init {
        val applicationContext = context.applicationContext
        AppContext.app = applicationContext
        if (registerEnable) {
            SharedStateHolder.sharedValue.value.toLong()
            if (applicationContext is Application) {
                applicationContext.registerActivityLifecycleCallbacks(animationDelegate)
            }
        }
    }

    fun track(name: String, map: Map<String, Any?>?) {
        if (!registerEnable) {
            return
        }
        // Copies the map so later changes by the caller do not alter the event. A null map stays
        // null.
        val params = map?.toMap()
        textClassifier.trackEvent(name, params)
    }
}
