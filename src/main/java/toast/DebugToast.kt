package toast

import android.content.pm.ApplicationInfo
import app.toast.postMessage
import app.util2.ContextUtil

/**
 * Shows [message] as a plain app toast for [duration] (a Toast duration), but only in a debuggable
 * build; a release build shows nothing.
 */
fun showDebugToast(duration: Int, message: String) {
    val flags = ContextUtil.getApplication().applicationInfo.flags
    if (flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
        postMessage(duration, message)
    }
}
