package app.connect

import android.os.Message
import androidx.lifecycle.Observer
import androidx.lifecycle.i0_2
import app.core3.ActivityLifecycleLogger
import app.stacktrace.Logger2
import app.util2.WakeLockHolder
import com.google.android.gms.internal.measurement.D2_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drops the room's connection when the app stays in the background for backgroundDisconnectDelay.
 */
class ForegroundObserver(val presenter: ConnectPresenter) : Observer<Boolean> {

    var job: Job? = null

    override fun onChanged(value: Boolean) {
        D2_2.q("[", Logger2.prefix, "][ConnectPresenter]", "foreground change to $value")
        if (value) {
            job?.cancel(null)
            job = null
            if (!presenter.silentUpgrading) presenter.reconnectIfForeground()
        } else {
            // The lock lasts up to 30 s, longer than the 28 s delay below, so the timer can fire
            // before the lock expires.
            WakeLockHolder.getWakeLock().acquire(presenter.acquireTimeoutMs)
            val mainHandler = WakeLockHolder.mainHandler
            mainHandler.sendMessage(Message.obtain(mainHandler, 0))
            // Drop the connection if the app stays in the background for too long
            if (job == null)
                // Repeated background events keep one timer, and returning to the foreground
                // cancels it.
                job = i0_2.j(presenter).launch {
                    delay(presenter.backgroundDisconnectDelay)
                    if (!ActivityLifecycleLogger.isForeground()) presenter.room?.forceDisconnect()
                }
        }
    }
}
