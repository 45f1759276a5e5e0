package analytics

import android.os.Build
import android.provider.Settings
import app.bridge3.CacheLookup
import app.recycler.ui.DragLayoutAdapter
import app.util2.AdvertisingIdHelper
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Returns the value chosen by kind; kinds 2, 3, 6 and 8 build a new single-thread dispatcher on
 * every invoke.
 */
class DeviceInfoProvider(private val kind: Int) : () -> Any?, Lambda<Any?>(0) {

    override fun invoke(): Any = when (kind) {
        0 -> Build.SUPPORTED_ABIS.toList().joinToString(",")
        1 -> {
            // Returns the config seen before the first call clears it; later calls return whatever
            // is stored then.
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
            // The advertising ID is only queried when a config was present; otherwise android_id,
            // then an empty string.
            val advertisingId = if (config == null) null else AdvertisingIdHelper.getId()
            advertisingId
                ?: Settings.Secure.getString(DragLayoutAdapter.app.contentResolver, "android_id")
                ?: ""
        }
        2, 3, 6, 8 -> Executors.newFixedThreadPool(1).asCoroutineDispatcher()
        // Bounded to 1024 elements.
        4, 9 -> LinkedBlockingQueue<Any>(1024)
        5 -> CacheLookup.create(capacity = -1)
        7 -> {
            val ctx = DragLayoutAdapter.app
            val info = ctx.packageManager.getPackageInfo(ctx.packageName, 256)
            // A null package info yields version 0 and name "unknown".
            if (info == null) 0 to "unknown" else info.versionCode to (info.versionName ?: "unknown")
        }
        else -> LinkedBlockingQueue<Any>(1024)
    }

    companion object {
        val cpuAbisProvider = DeviceInfoProvider(0)
        val androidIdProvider = DeviceInfoProvider(1)
        val singleThreadExecutorA = DeviceInfoProvider(2)
        val singleThreadExecutorB = DeviceInfoProvider(3)
        val blockingQueueProviderA = DeviceInfoProvider(4)
        val eventQueueProvider = DeviceInfoProvider(5)
        val singleThreadExecutorC = DeviceInfoProvider(6)
        val packageVersionProvider = DeviceInfoProvider(7)
        val singleThreadExecutorD = DeviceInfoProvider(8)
        val blockingQueueProviderB = DeviceInfoProvider(9)
    }
}
