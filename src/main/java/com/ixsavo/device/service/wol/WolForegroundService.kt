/*
 * Runs as a foreground service that keeps a heartbeat coroutine alive. onCreate builds the
 * notification channel and a partial wake lock, fills a SystemFreezeMonitor with this service,
 * system services and an MMKV store, and then launches runWolHeartbeat with it on an IO scope.
 * onStartCommand promotes the service to the foreground with an ongoing notification, registers
 * WolWatcher and asks to be restarted if killed. onDestroy cancels the notification, releases the
 * wake lock and cancels the heartbeat job. The companion flag `running` mirrors the span between
 * onCreate and onDestroy.
 */
package com.ixsavo.device.service.wol

import com.tencent.mmkv.MMKV
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.wol.SystemFreezeMonitor
import com.ixsavo.device.R
import app.config2.AppLocale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.stacktrace.Logger2 as Logger
import app.util2.ContextUtil
import app.wol.runWolHeartbeat
import app.wol.WolWatcher
import java.util.concurrent.atomic.AtomicLong

class WolForegroundService : Service() {
    companion object {
        /**
         * Set to true only at the end of onCreate and set to false in onDestroy, so it reflects
         * whether an instance in this process is alive.
         */
        var running: Boolean = false
        private const val CHANNEL_ID = "boot_device_service_channel"
        private const val NOTIFICATION_ID = 2000
    }

    /**
     * Under SupervisorJob, a failing child coroutine does not cancel the scope. Dispatchers.IO
     * keeps the heartbeat off the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal var wakeLock: PowerManager.WakeLock? = null
    private var watchJob: Job? = null

    internal val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Starts at 0. It is an atomic value, so reads and writes need no extra locking.
     */
    internal val lastEventTime = AtomicLong(0)

    /**
     * The notification is ongoing and not auto-cancelled, so the user cannot swipe it away while
     * the service is in the foreground under NOTIFICATION_ID.
     */
    internal fun createNotification(): Notification {
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.wol_notification_title))
            .setContentText(getString(R.string.wol_notification_summary))
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setOngoing(true)
            .setAutoCancel(false)
        return builder.build()
    }

    private fun createNotificationChannel() {
        // On Android 8 and later, the channel's IMPORTANCE_HIGH decides how the notification is
        // shown, not the per-notification PRIORITY_LOW. Creating a channel that already exists
        // only refreshes its name and description.
        val channel =
            NotificationChannel(
                CHANNEL_ID,
                getString(R.string.wol_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = getString(R.string.wol_notification_channel_description)
            }
        notificationManager.createNotificationChannel(channel)
    }

    override fun onCreate() {
        super.onCreate()
        Logger.i("WolForegroundService", "wol device foreground service created")
        createNotificationChannel()
        // The lock is tagged "<package>:WolForegroundService" so it can be told apart in wake-lock
        // dumps.
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "${ContextUtil.getApplication().packageName}:WolForegroundService",
        )

        // All fields are set before the launch below, because the heartbeat receives this object
        // ready-made.
        val config = SystemFreezeMonitor().apply {
            service = this@WolForegroundService
            powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            freezeAnalysis = MMKV.mmkvWithID("system_freeze_analysis")
        }
        watchJob = scope.launch { runWolHeartbeat(this@WolForegroundService, config) }
        running = true
    }

    override fun onDestroy() {
        super.onDestroy()

        Logger.d("WolForegroundService", "wol watcher foreground service destroyed")
        notificationManager.cancel(NOTIFICATION_ID)
        // With reference counting turned off, one release drops the lock no matter how many
        // acquire calls were made.
        wakeLock?.apply {
            setReferenceCounted(false)
            release()
        }
        // Only the heartbeat job is cancelled here.
        watchJob?.cancel()
        running = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = createNotification()
        // startForeground can throw, for example when Android 12 and later refuse a foreground
        // start from the background. The catch logs the error and calls stopSelf, and execution
        // then carries on to register the watcher and return.
        try {
            val typeFlags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                } else {
                    0
                }
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, typeFlags)
        } catch (e: Exception) {
            Logger.e("WolForegroundService", "startForeground: ", e)
            stopSelf()
        }

        Logger.d("WolForegroundService", "wol watcher started in foreground service")
        WolWatcher.register()
        // START_STICKY lets the system recreate the service after it is killed, calling
        // onStartCommand again with a null intent, which this method never reads.
        return START_STICKY
    }

    override fun attachBaseContext(newBase: Context?) {
        // Passes the base context through AppLocale.wrap, so the getString calls above resolve
        // from the wrapped context.
        super.attachBaseContext(newBase?.let { AppLocale.wrap(it) })
    }

    /**
     * Binding is not supported; clients can only start the service.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
