/*
 * Computes a value chosen by the integer kind given at construction: the device ABIs, an
 * identifier string, single-thread coroutine dispatchers, bounded queues, a conflated channel or
 * the app's version pair. Each invoke builds a fresh result, so each call on a dispatcher or queue
 * provider creates a new pool or queue. The companion instances declare the type each kind
 * produces, because the final cast to T is unchecked.
 */
package analytics

import android.os.Build
import android.provider.Settings
import kotlinx.coroutines.channels.Channel
import appstate.AppContext
import app.util2.DeviceIdUtil
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import app.tracking.LogEventRecord

class DeviceInfoProvider<T>(private val kind: Int) : () -> T, Lambda<T>(0) {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        // Joins the ABIs in the order Build reports them, e.g. "arm64-v8a,armeabi-v7a".
        0 -> Build.SUPPORTED_ABIS.toList().joinToString(",")
        1 -> {
            // Takes the config snapshot under the uploader lock; the first call clears
            // EventUploader.config and sets initialized, yet still returns the value read before
            // clearing.
            val config = synchronized(EventUploader.lock) {
                val prev = EventUploader.config
                if (!EventUploader.initialized) {
                    synchronized(EventUploader.lock) {
                        if (!EventUploader.initialized) {
                            EventUploader.config = null
                        }
                    }
                }
                EventUploader.initialized = true
                prev
            }
            // The advertising id is used only when that snapshot is non-null; an empty id counts
            // as missing and falls through to android_id, then to "".
            val advertisingId = if (config == null) null else DeviceIdUtil.getGaid().ifEmpty { null }
            advertisingId
                ?: Settings.Secure.getString(AppContext.app.contentResolver, "android_id")
                ?: ""
        }
        2, 3, 6, 8 -> Executors.newFixedThreadPool(1).asCoroutineDispatcher()
        4, 9 -> LinkedBlockingQueue<Any>(1024)
        5 -> Channel<Unit>(Channel.CONFLATED)
        7 -> {
            val ctx = AppContext.app
            val info = ctx.packageManager.getPackageInfo(ctx.packageName, 256)
            if (info == null) 0L to "unknown" else androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(info) to (info.versionName ?: "unknown")
        }
        else -> LinkedBlockingQueue<Any>(1024)
    } as T

    companion object {
        val cpuAbisProvider = DeviceInfoProvider<String>(0)
        val androidIdProvider = DeviceInfoProvider<String>(1)
        val singleThreadExecutorA = DeviceInfoProvider<ExecutorCoroutineDispatcher>(2)
        val singleThreadExecutorB = DeviceInfoProvider<ExecutorCoroutineDispatcher>(3)
        val blockingQueueProviderA = DeviceInfoProvider<LinkedBlockingQueue<LogEventRecord>>(4)
        val eventQueueProvider = DeviceInfoProvider<Channel<Unit>>(5)
        val singleThreadExecutorC = DeviceInfoProvider<ExecutorCoroutineDispatcher>(6)
        val packageVersionProvider = DeviceInfoProvider<Pair<Long, String>>(7)
        val singleThreadExecutorD = DeviceInfoProvider<ExecutorCoroutineDispatcher>(8)
        val blockingQueueProviderB = DeviceInfoProvider<LinkedBlockingQueue<LogEventRecord>>(9)
    }
}
