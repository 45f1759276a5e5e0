package app.support

import android.graphics.RectF
import app.gesture.GestureHelper

/**
 * Edges of the remote picture on the screen: the video frame centred in the view (see
 * [GestureHelper]) with the user's zoom and pan applied. With no known video size the frame is
 * the whole view.
 */
object RectFUtil {
    private fun frame(helper: GestureHelper): RectF {
        val left = if (helper.contentWidth() <= 0) helper.viewLeft().toFloat() else
            (helper.viewWidth() - helper.contentWidth()) / 2f + helper.viewLeft()
        val top = if (helper.contentHeight() <= 0) helper.viewTop().toFloat() else
            (helper.viewHeight() - helper.contentHeight()) / 2f + helper.viewTop()
        val right = if (helper.contentWidth() <= 0) left + helper.viewWidth() else left + helper.contentWidth()
        val bottom = if (helper.contentHeight() <= 0) top + helper.viewHeight() else top + helper.contentHeight()
        val rect = RectF(left, top, right, bottom)
        helper.matrix.mapRect(rect)
        return rect
    }

    fun frameLeft(helper: GestureHelper): Float = frame(helper).left

    fun frameTop(helper: GestureHelper): Float = frame(helper).top

    fun frameRight(helper: GestureHelper): Float = frame(helper).right

    fun frameBottom(helper: GestureHelper): Float = frame(helper).bottom
}
