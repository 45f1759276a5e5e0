/*
 * Throttles toast requests that arrive as messages: a message with what 256 shows a toast from the
 * application context only if at least 3000 ms of elapsed realtime have passed since the last one
 * shown.
 */
package app.toast

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import app.ui5.HookedContext
import app.util2.ContextUtil

internal class ToastHandler(looper: Looper) : Handler(looper) {
    internal var lastShownTime: Long = 0L
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            256 -> {
                val currentTime = SystemClock.elapsedRealtime()
                // Example: if the last toast showed at 10000, a message at 12500 is dropped
                // without updating the time, and one at 13000 shows.
                if ((currentTime - lastShownTime) >= 3000) {
                    lastShownTime = currentTime
                    // obj must be a five-element array in the order message, duration, type,
                    // gravity, size.
                    @Suppress("UNCHECKED_CAST") val args = msg.obj as Array<Any>
                    HookedContext(ContextUtil.getApplication()).showToast(
                        message = args[0] as String,
                        duration = args[1] as Int,
                        withType = args[2] as ToastType,
                        withGravity = args[3] as ToastLocation,
                        toastSize = args[4] as ToastSize
                    )
                }
            }
            else -> return
        }
    }
}
