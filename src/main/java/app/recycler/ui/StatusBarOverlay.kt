/*
 * Base popup whose content is a TouchInterceptLayout on a HookedContext wrapping the activity. The
 * layout is full width and content height, with clipping off so children may draw past its edges.
 * addStatusBarPadding places the popup at the top of the activity's decor view through
 * AnchoredPopup.positionPopup, offset by the system status_bar_height dimension.
 */
package app.recycler.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import app.ui5.HookedContext

abstract class StatusBarOverlay(
    val activity: Activity,
    style: Int,
) : AnchoredPopup(null, style, false) {
    val contentLayout: TouchInterceptLayout

    init {
        val contentView = TouchInterceptLayout(HookedContext(activity))
        this.contentLayout = contentView
        setContentView(contentView)
        this.contentLayout.clipToPadding = false
        this.contentLayout.clipChildren = false
        this.contentLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    open fun addStatusBarPadding() {
        val window: Window? = this.activity.window
        if (window != null) {
            val decorView: View? = window.decorView
            if (decorView != null) {
                val edge = PopupEdge.ALIGN_TOP
                val position = HorizontalPosition.CENTER
                // getIdentifier returns 0 when the dimension is not found, and the offset is then
                // 0.
                val identifier: Int = this.activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                AnchoredPopup.positionPopup(this, decorView, edge, if (identifier > 0) this.activity.resources.getDimensionPixelSize(identifier) else 0)
            }
        }
    }
}
