package analytics

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.analytics2.SessionIdSupplier
import app.tracking.FCountEvent
import app.tracking.LogEventRecord
import java.util.UUID
import kotlin.math.min

/** Builds, enriches, and enqueues analytics events for background batch upload. */
class EventTracker(
    /** Analytics app key; attached to every event so events are scoped per app. */
    val appKey: String,

    val uidProvider: SessionIdSupplier,

    val channelProvider: SessionIdSupplier,

    /** OAID supplier invoked when an event is built; the event's __oaid stays null. */
    val oaidProvider: SessionIdSupplier,

    /** Session ID supplier read when an event is built. */
    val sidProvider: SessionIdSupplier,
) {

    private val eventQueue by lazy { DeviceInfoProvider.blockingQueueProviderB() }

    val flushSignal = Channel<Unit>(10)

    init {
        val dispatcher by lazy { DeviceInfoProvider.singleThreadExecutorD() }
        val startTime = System.currentTimeMillis()
        BackgroundScope.launch(dispatcher) {
            // Unless uploads are paused, the launch event waits for flushSignal first.
            if (!EventUploader.paused) flushSignal.receive()
            delay(500)
            // min() keeps the launch event stamped with construction time, never a later time.
            queueEvent("FLERKEN_launch_app", null, min(startTime, System.currentTimeMillis()))
            while (true) { val r = eventQueue.take(); queueEvent(r.name, r.params, r.tsMills) }
        }
    }

    private fun queueEvent(name: String, params: Map<String, Any?>?, timestamp: Long?) {
        val event = FCountEvent(
            UUID.randomUUID().toString(), appKey, name,
            JSONObject(params ?: emptyMap<String, Any?>()).apply {
                // org.json drops a key put with null, so JSONObject.NULL keeps "uid" present as
                // JSON null.
                put("uid", uidProvider.invoke() ?: JSONObject.NULL)
                put("__channel", channelProvider.invoke() ?: JSONObject.NULL)
                oaidProvider.invoke()
                put("__oaid", JSONObject.NULL)
                // A null session id removes the key instead of storing JSON null.
                put("session_id", sidProvider.invoke())
                put("__system_type", "Android")
            }.toString(), timestamp,
        )
        // The uploader's queue is unbounded, so offer always succeeds.
        EventUploader.eventQueue.offer(event)
    }

    fun trackEvent(name: String, map: Map<String, Any?>?) {
        // At 992 pending records, new events are dropped silently.
        if (eventQueue.size >= 992) return
        eventQueue.offer(LogEventRecord(name, map, System.currentTimeMillis()))
    }
}
