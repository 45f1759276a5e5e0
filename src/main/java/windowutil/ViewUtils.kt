package windowutil

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/** Window helpers for the full-screen dialogs, whose system bars are transparent. */
object ViewUtils {
    /** Keeps the system from laying a contrast scrim over the translucent navigation bar. */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun setDebugOnly(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }

    /** Keeps the system from laying a contrast scrim over the transparent status bar. */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun trySetStatusBarsDelta(window: Window) {
        window.isStatusBarContrastEnforced = false
    }
}
