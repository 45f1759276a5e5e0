package orientation

import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import app.util2.ContextUtil

/**
 * Follows the phone's physical rotation while the session shows in landscape: turning the phone
 * over hands the other landscape orientation to [onOrientation] (an ActivityInfo
 * SCREEN_ORIENTATION_ value). The activity enables [listener] in onResume and disables it in onStop.
 */
class OrientationHelper(private val onOrientation: (Int) -> Unit) {

    /** The last orientation handed on, or -1 when none has been since the listener was enabled. */
    var lastOrientation: Int = -1

    val listener: OrientationEventListener = object : OrientationEventListener(ContextUtil.getApplication()) {
        override fun onOrientationChanged(degrees: Int) {
            if (degrees == ORIENTATION_UNKNOWN) return
            // Only the two landscape ranges count; near-portrait readings keep the last value.
            val orientation = when (degrees) {
                in 60..120 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                in 240..300 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> return
            }
            if (orientation != lastOrientation) {
                lastOrientation = orientation
                onOrientation(orientation)
            }
        }
    }
}
