/*
 * Tap-detection helpers: a movement check against the system touch slop, read once at object
 * creation, and a short-duration check.
 */
package inputs

import android.graphics.PointF
import android.view.ViewConfiguration
import app.util2.ContextUtil
import kotlin.math.abs
import kotlin.math.max

object TouchUtil {
    val touchSlop = ViewConfiguration.get(ContextUtil.getApplication()).scaledTouchSlop

    /**
     * 从point1 到 point2的坐标变化，是否在系统预设的touchSlop阈值之内
     */
    fun isWithinTouchSlop(point1: PointF, point2: PointF): Boolean{
        val deltaX = abs(point2.x - point1.x)
        val deltaY = abs(point2.y - point1.y)
        return max(deltaX, deltaY) <= touchSlop
    }

    /**
     * 299 ms counts as short; 300 ms and negative durations do not.
     */
    fun isShortDuration(duration:Long) = duration in 0..299
}
