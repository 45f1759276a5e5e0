/*
 * Records analytics events. Each trackEvent call first makes sure a single launch_app event
 * exists, then serialises the data and result maps to JSON and inserts an EventRecord on the IO
 * dispatcher. Construction stores the application context and may start the signal waiter. It also
 * registers an ActivityTracker wired to two ReportTasks, one that clears sessionId and one that
 * refills it, and starts a thread that runs the launch ReportTask.
 */
package app.analytics3

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import android.app.Application
import android.os.Handler
import android.os.Looper
import appstate.AppContext
import kotlinx.coroutines.GlobalScope
import app.events3.EventDispatcher
import app.events3.EventInserter
import app.events3.EventSignalWaiter
import app.eventmodel.EventRecord
import java.util.UUID
import org.json.JSONObject

class Analytics(context: Application, val logHubApi: String, defaultDebug: Boolean) {
    var launched = false
    val handler = lazy { Handler(Looper.getMainLooper()) }
    val lock = Any()
    var sessionId = UUID.randomUUID().toString()

    fun trackLaunch() {
        var alreadyLaunched = true
        // The unlocked read skips the lock after the first launch, and the second check under the
        // lock lets only one caller flip launched and report launch_app.
        if (!launched) {
            synchronized(lock) {
                if (!launched) {
                    launched = true
                    alreadyLaunched = false
                }
            }
        }
        if (!alreadyLaunched) {
            // trackEvent calls trackLaunch again, but launched is already true by then, so the
            // call returns without recursing.
            trackEvent("launch_app", null, null)
        }
    }

    // 实际事件上报逻辑
    fun trackEvent(name: String, data: Map<String, Any?>?, result: Map<String, Any?>?) {
        trackLaunch()

        val eventId = UUID.randomUUID().toString()
        val dataMap = data ?: emptyMap()
        val dataJson = JSONObject(dataMap).toString()

        val resultMap = result ?: mapOf("code" to 0, "msg" to "ok")
        val resultJson = JSONObject(resultMap).toString()

        val event = EventRecord(eventId, logHubApi, name, dataJson, resultJson)

        GlobalScope.launch(EventDispatcher.ioDispatcher.value) { EventInserter(event).insert() }
    }

    init {
        val applicationContext = context.applicationContext
        AppContext.app = applicationContext
        // 仅在开关由关变开时启动
        val wasEnabled = EventDispatcher.hasPending
        EventDispatcher.hasPending = defaultDebug
        if (defaultDebug && !wasEnabled) {
            GlobalScope.launch(EventDispatcher.ioDispatcher.value) { EventSignalWaiter.await() }
        }
        if (applicationContext is Application) {
            // Mode 1 empties sessionId when the 30-minute stop timeout fires, and mode 2 creates a
            // new id when the 5-second start timeout fires.
            applicationContext.registerActivityLifecycleCallbacks(ActivityTracker(this, ReportTask(this, 1), ReportTask(this, 2)))
        }
        // Mode 0 sleeps 500 ms and then calls trackLaunch, so launch_app is recorded even if no
        // other event is tracked; the launched flag stops it from being recorded twice.
        val thread = Thread(ReportTask(this, 0))
        thread.start()
    }
}
