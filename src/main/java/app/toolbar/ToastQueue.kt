/*
 * Shared stack of toast popups: toasts keeps their order with the newest last, and visibleToasts
 * holds those already placed on screen. show always makes a toast's content visible. Only the
 * first time for each toast does it measure that content to at most the screen width minus
 * dpToPx(32) and show it at offsets of minus half its width and height.
 */
package app.toolbar

import android.view.Gravity
import android.view.View
import java.util.ArrayList
import java.util.LinkedHashSet
import app.util2.dpToPx

object ToastQueue {
    val toasts = ArrayList<ToastPopup>()
    val visibleToasts = LinkedHashSet<ToastPopup>()

    fun show(toast: ToastPopup) {
        toast.content.visibility = View.VISIBLE
        if (!visibleToasts.contains(toast)) {
            val content = toast.content
            toast.contentView = content
            val context = content.context
            content.measure(
                View.MeasureSpec.makeMeasureSpec(
                    context.resources.displayMetrics.widthPixels - dpToPx(32),
                    View.MeasureSpec.AT_MOST
                ),
                View.MeasureSpec.UNSPECIFIED
            )
            toast.width = content.measuredWidth
            toast.height = content.measuredHeight
            val xOff = -toast.width / 2
            val yOff = -toast.height / 2
            toast.showAsDropDown(toast.anchor, xOff, yOff, Gravity.CENTER)
            visibleToasts.add(toast)
        }
    }
}
