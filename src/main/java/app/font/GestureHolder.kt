package app.font

import android.view.View
import app.allavio.TouchDispatcher
import com.ixsavo.app.ui.view.GestureContainer
import input.gesture.ScreenGestureHandler

/**
 * One gesture layer of a [GestureContainer] ("default", "top" or "bottom"): its touch view, whose
 * touches go to [handler] (through TouchDispatcher). The top and bottom layers are used only while
 * a foldable is half open; otherwise the default layer covers the whole screen.
 */
class GestureHolder(
    val container: GestureContainer,
    val name: String,
    val view: View,
    val handler: ScreenGestureHandler,
) {
    /** The layer's touch view, under the name some callers use. */
    val layerView: View get() = view

    /** The layer's gesture handler, under the name some callers use. */
    val gestureHandler: ScreenGestureHandler get() = handler

    init {
        view.setOnTouchListener(TouchDispatcher(2, container, this))
    }

    /** Puts the layer out of use: hidden, so its touches go to the layer that is shown. */
    fun refreshLayout() {
        view.visibility = View.INVISIBLE
    }

    /** Ends the layer's running gestures and puts it out of use. */
    fun clear() {
        handler.refreshDetectors()
        refreshLayout()
    }
}
