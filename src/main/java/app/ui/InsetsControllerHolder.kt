/*
 * Gets the insets controller for a window through its decor view, once at construction.
 */
package app.ui

import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class InsetsControllerHolder(window: Window) {
    val controller: WindowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.decorView)
}
