/*
 * Moves built events from an in-memory queue into a SQLite table and uploads them from there in
 * per-app-key gzipped batches. Three coroutines start at init. A timer signals the conflated
 * channel every ten seconds. A saver takes events off eventQueue, enriches them with device and
 * app data, inserts them and signals the channel. A flush loop runs one upload pass per signal. A
 * pass reads pending rows, fetches credentials per app key, posts each group, and deletes a group
 * only when its POST returns 200.
 */
package analytics

import android.database.sqlite.SQLiteException
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.contentValuesOf
import analytics2.ConfigHolder
import analytics2.SharedStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import emulator.EmulatorSettingsArgs
import app.storage2.EventStore
import app.tracking.FCountEvent
import appstate.AppContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.zip.GZIPOutputStream
import kotlin.math.max
import kotlin.math.roundToInt

/** Singleton that reads events from local SQLite and uploads them via batch HTTP POST. */
object EventUploader {
    /**
     * Runs the saver and the flush's store reads, so reading pending rows never overlaps an
     * insert.
     */
    private val scheduler by lazy { DeviceInfoProvider.singleThreadExecutorC() }
    private val ioDispatcher by lazy { DeviceInfoProvider.singleThreadExecutorA() }
    var config: EmulatorSettingsArgs? = null
    /**
     * Set by flushEvents when a group was uploaded but could not be deleted from the store.
     */
    private var uploadBlocked = false
    /**
     * Hosts both the timer and the flush loop, which keeps flushes one at a time.
     */
    val reportDispatcher by lazy { DeviceInfoProvider.singleThreadExecutorB() }
    /**
     * EventTracker reads this at startup: while false, the tracker waits for a flushSignal before
     * queueing its launch event.
     */
    var paused = false
    var initialized = false
    val lock = Any()

    /** Built events waiting to be stored by [saveEvent]. */
    val eventQueue by lazy { LinkedBlockingQueue<FCountEvent>() }

    /**
     * Conflated, so sends never suspend, and signals sent during a flush collapse into one further
     * flush.
     */
    val eventChannel by lazy { Channel<Unit>(Channel.CONFLATED) }

    init {
        BackgroundScope.launch(reportDispatcher) {
            while (true) {
                delay(flushIntervalMs)
                eventChannel.send(Unit)
            }
        }
        // The only consumer of eventQueue. take() blocks the io thread, not the scheduler, which
        // the flush needs for its store reads; events are saved one at a time in queue order.
        BackgroundScope.launch(scheduler) {
            while (true) saveEvent(withContext(ioDispatcher) { eventQueue.take() })
        }
        BackgroundScope.launch(reportDispatcher) {
            for (signal in eventChannel) flushEvents()
        }
    }

    /**
     * Ten seconds between timer-driven flush signals.
     */
    val flushIntervalMs = 10000L

    /** Asks for one flush; requests made before it starts collapse into one (the channel is conflated). */
    fun requestFlush() {
        eventChannel.trySend(Unit)
    }

    /**
     * Repeats read-and-upload passes until the reader returns null or empty, or until a group
     * fails.
     */
    suspend fun flushEvents() {
        while (true) {
            val events = withContext(scheduler) { PendingEventsReader.readPendingEvents() } ?: return
            if (events.isEmpty()) break
            // For example, rows with keys A, B, A give groups A=[1st, 3rd] and B=[2nd], and each
            // is posted with its own credentials.
            val groups = events.groupByTo(mutableMapOf(), { it.appKey })
            // Set when a group could not be uploaded; stops the loop after this pass.
            @Suppress("NAME_SHADOWING") var paused = false
            for ((appKey, group) in groups) {
                // ActionResult drops the group from the store without uploading it; IOException
                // keeps the rows and ends the loop after this pass.
                val credentials = try { ServerConfigRepository.fetchConfig(appKey) }
                    catch (e: ActionResult) { EventStore.deleteEvents(group); continue }
                    catch (e: IOException) { paused = true; continue }
                val jsonArray = JSONArray().apply {
                    // Each stored params JSON gets the project name and secret added before it is
                    // sent.
                    group.forEach { put(JSONObject(it.eventParams).apply { put("project", credentials.projectName); put("secret", credentials.projectSecret) }) }
                }
                val body = jsonArray.toString().toByteArray()
                val gzipped = ByteArrayOutputStream().use { bos -> GZIPOutputStream(bos).use { it.write(body) }; bos.toByteArray() }
                val headers = mapOf("X-Auth-User" to credentials.proximaUser, "X-Auth-Token" to credentials.proximaToken, "Content-Encoding" to "identity", "X-Content-Encoding" to "gzip", "X-Content-Type" to "application/list", "Content-Type" to "application/json")
                // Only status 200 counts as success; any other status leaves the group stored.
                val success = try { AnalyticsHttp.post(credentials.proximaUrl, headers, ByteArrayInputStream(gzipped)).statusCode == 200 }
                    catch (e: IOException) { e.printStackTrace(); val stackTrace = Thread.currentThread().stackTrace; BackgroundScope.launch(Dispatchers.IO) { ResponseErrorLogger.log(stackTrace, e) }; false }
                    catch (e: SecurityException) { e.printStackTrace(); false }
                // Leaves the whole flush, not just this group, when deleting the uploaded rows
                // fails.
                if (success) { if (!EventStore.deleteEvents(group)) { uploadBlocked = true; return } }
                paused = paused || !success
            }
            // Without a failure, the loop reads the next batch.
            if (paused) break
        }
    }

    /** Persists a new event to SQLite and signals the upload channel. */
    suspend fun saveEvent(event: FCountEvent) {
        val context = AppContext.app; val metrics = context.resources.displayMetrics
        // Pixels to dp: 1080 px at xdpi 420 gives 1080*160/420 = 411.4, rounded to 411; max(1.0f,
        // …) avoids dividing by zero.
        val widthDp = (metrics.widthPixels * 160 / max(1.0f, metrics.xdpi)).roundToInt(); val heightDp = (metrics.heightPixels * 160 / max(1.0f, metrics.ydpi)).roundToInt()
        val locale = Locale.getDefault().toString(); val operator = (context.getSystemService("phone") as? TelephonyManager)?.simOperator
        val params = JSONObject(event.eventParams).apply {
            // Uses the time the event was built and falls back to now when it has none.
            put("source", "app"); put("timestamp", event.originatingTimeStamp ?: System.currentTimeMillis()); put("unique_id", event.uuid)
            // Keeps a value that EventTracker already set.
            if (optString("__system_type").isEmpty()) put("__system_type", "Android")
            put("__system_version", Build.VERSION.SDK_INT.toString()); put("__app_version_code", appVersion.second)
            put("__device_id", deviceId); put("event", event.eventName)
            val hasOaid = opt("__oaid") is String; val jsonNull = JSONObject.NULL
            put("__bundle_id", jsonNull); put("__package_name", context.packageName)
            put("__app_version", appVersion.first.toInt()); put("__jailbroken", jsonNull)
            put("__installation_id", ConfigHolder.stateValue.value); put("__brand", Build.BRAND ?: jsonNull)
            put("__manufacturer", Build.MANUFACTURER ?: jsonNull); put("__model", Build.MODEL ?: jsonNull)
            put("__product", Build.PRODUCT ?: jsonNull); put("__rom", Build.DISPLAY ?: jsonNull)
            put("__abi", abi); put("__resolution", "${metrics.widthPixels}x${metrics.heightPixels}")
            put("__screen_size", "${widthDp}x${heightDp}"); put("__screen_dpi", metrics.densityDpi.toString())
            put("__locale", locale); put("__operator", operator ?: jsonNull)
            put("__init_timestamp", (SharedStateHolder.sharedValue.value).toLong())
        }.toString()
        // With no database the event is not stored, but the channel is still signaled.
        val database = EventStore.database.value as android.database.sqlite.SQLiteDatabase?
        if (database != null) {
            try {
                database.insert("events", null, contentValuesOf("uuid" to event.uuid, "app_key" to event.appKey, "name" to event.eventName, "params" to params))
            } catch (e: SQLiteException) {
                // A failed insert only prints its stack trace; the event is not retried.
                e.printStackTrace()
            }
        }
        // Triggers a flush soon after each save instead of waiting for the timer.
        eventChannel.send(Unit)
    }

    /**
     * These lazy values are computed once, on the first save.
     */
    private val abi by lazy { DeviceInfoProvider.cpuAbisProvider() }
    @delegate:android.annotation.SuppressLint("HardwareIds")
    private val deviceId by lazy { DeviceInfoProvider.androidIdProvider() }
    @Suppress("DEPRECATION") private val appVersion by lazy { DeviceInfoProvider.packageVersionProvider() }
}
