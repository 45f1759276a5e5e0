/*
 * Holds one partial wake lock, created on the first getWakeLock call, and a main-thread Handler.
 */
package app.util2

import android.os.PowerManager
import android.os.Handler

object WakeLockHolder {
    val wakeLockLazy = lazy {
        val windowManager = ContextUtil.getApplication().getSystemService(PowerManager::class.java)
        windowManager!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, "Game:WAKE_LOCK")
    }
    private val wakeLock by wakeLockLazy
    @JvmName("wakeLockOf")
    fun getWakeLock(): PowerManager.WakeLock = wakeLock

    /**
     * This is built when the object first initializes, so the application must be set before any
     * member is touched.
     */
    val mainHandler: Handler = Handler(ContextUtil.getApplication().mainLooper)
}
