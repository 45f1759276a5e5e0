package statusbar

import android.view.Window
import androidx.core.view.WindowCompat

/** Status-bar look of a screen's window. */
object StatusBarUtils {
    /** light = true draws dark status-bar icons (for a light background), false light icons. */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
