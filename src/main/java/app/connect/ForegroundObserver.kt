/*
 * Tracks foreground changes for the presenter. Returning to the foreground cancels any pending
 * background disconnect and reconnects unless an upgrade is running. Going to the background takes
 * a timed wake lock, sends message 0 to the main handler, and schedules a forced disconnect that
 * runs only if the app is still in the background once the delay ends.
 */
package app.connect

import android.os.Message
import androidx.lifecycle.Observer
import app.core3.ActivityLifecycleLogger
import app.stacktrace.Logger2
import app.util2.WakeLockHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.tencent.mars.xlog.Log
import androidx.lifecycle.lifecycleScope

class ForegroundObserver(val presenter: ConnectPresenter) : Observer<Boolean> {

    /**
     * Holds the pending background disconnect; repeated background events do not start a second
     * one while it is set.
     */
    var job: Job? = null

    override fun onChanged(value: Boolean) {
        Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "foreground change to $value")
        if (value) {
            job?.cancel(null)
            job = null
            if (!presenter.silentUpgrading) presenter.reconnectIfForeground()
        } else {
            WakeLockHolder.getWakeLock().acquire(presenter.acquireTimeoutMs)
            val mainHandler = WakeLockHolder.mainHandler
            mainHandler.sendMessage(Message.obtain(mainHandler, 0))
            // Drop the connection if the app stays in the background for too long
            if (job == null)
                job = presenter.lifecycleScope.launch {
                    delay(presenter.backgroundDisconnectDelay)
                    if (!ActivityLifecycleLogger.isForeground) presenter.room?.forceDisconnect()
                }
        }
    }
}
