package utils

import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import app.util2.ContextUtil

/** Facts about the phone the session runs on. */
object DeviceUtils {

    fun appContext(): Context = ContextUtil.getApplication()

    /**
     * A device the platform rates as capable of demanding media work: its media performance class
     * (Android 12 and later) is at least that of Android 12.
     */
    fun isHighEnd(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            Build.VERSION.MEDIA_PERFORMANCE_CLASS >= Build.VERSION_CODES.S

    /** The size of the app's screen in pixels. */
    fun screenSize(): Point = ContextUtil.getAppScreenSize()

    /** The highest refresh rate the built-in display supports, in frames per second. */
    fun maxRefreshRate(): Float {
        val displayManager = appContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
        return display.supportedModes.maxOfOrNull { it.refreshRate } ?: display.refreshRate
    }
}
