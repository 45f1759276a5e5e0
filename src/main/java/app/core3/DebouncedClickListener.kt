/*
 * Forwards a click to the wrapped listener only when at least 500 ms have passed since the last
 * forwarded click.
 */
package app.core3

import android.os.SystemClock
import android.view.View
import app.stacktrace.Logger2
import app.util2.HandlerUtil

// hardcoded debounce wait time :'(
open class DebouncedClickListener(private val inner: View.OnClickListener)
    : View.OnClickListener {
    private var lastClickTime = 0L

    final override fun onClick(view: View) {
        val elapsedTime = SystemClock.elapsedRealtime() - lastClickTime
        // Dropped clicks do not move lastClickTime: forwarded at 1000, a click at 1300 is dropped
        // (300 ms), one at 1550 passes (550 ms).
        if (elapsedTime < 500) {
            HandlerUtil.post {
                Logger2.debug("click on $view ignored, ${elapsedTime}ms since last click")
            }
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        inner.onClick(view)
    }
}
