/*
 * Drives zoom and pan of the streamed surface through the GestureHelper host. zoomAt, scaleAt and
 * resetTransform change the host's matrix and then call applyTransform. applyTransform reads the
 * host's scale and translation back and pushes them to the surface view. getOverflowX and
 * getOverflowY measure how far the frame's edges lie past the content bounds. animateTranslate
 * runs one animation at a time through FloatingAnimationUpdater. The quick-zoom fields are only
 * reset here, by clearQuickZoomState.
 */
package app.surface

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import app.gesture.GestureHelper
import app.gesture.GestureHelper as LayoutHelperImpl
import app.stacktrace.Logger2
import app.support.RectFUtil
import app.toolbar.FloatingAnimationUpdater
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.streamer.StreamerSurfaceView
import com.tencent.mars.xlog.Log

class ScaleTranslateHandler(val host: GestureHelper) {
    var animator: ValueAnimator? = null
    var scale = 1f
    var translateX = 0f
    var translateY = 0f
    var quickZoomActive = false

    // Horizontal correction for the scaled frame against the content bounds; 0 when none applies.
    fun getOverflowX(): Float {
        val l = RectFUtil.frameLeft(host)
        val r = RectFUtil.frameRight(host)
        // At host scale 1 the bounds are 0 to getWidth(). Otherwise min is contentRect.left and
        // max is getWidth() minus contentRect.right.
        val content = if ((host as LayoutHelperImpl).getScale() == 1F) Rect(0, 0, 0, 0) else host.contentRect
        val min = content.left
        val max = (host).getWidth() - content.right
        return when {
            l > min && r < max -> 0f
            // Both edge distances are negative here, and the smaller shift wins. Width 1000 with
            // l=50 and r=1200 gives -50 and -200, so the method returns -50.
            l > min && r > max -> (min - l).let { otherDis ->
                (max - r).let { r ->
                    if (otherDis < r) {
                        r
                    } else {
                        otherDis
                    }
                }
            }
            // Both distances are positive here, and again the smaller one wins. Width 1000 with
            // l=-300 and r=900 gives 100 and 300, so the method returns 100.
            r < max && l < min -> (max - r).let { otherDis -> (min - l).let { l ->
                if (otherDis > l) {
                    l
                } else {
                    otherDis
                }
            }}
            else -> 0f
        }
    }

    // Vertical correction for the scaled frame against the content bounds; 0 when none applies.
    fun getOverflowY(): Float {
        val t = RectFUtil.frameTop(host)
        val b = RectFUtil.frameBottom(host)
        // Same bound rule as getOverflowX, using contentRect.top and contentRect.bottom against
        // getHeight().
        val content = if ((host as LayoutHelperImpl).getScale() == 1F) Rect(0, 0, 0, 0) else host.contentRect
        val min = content.top
        val max = (host).getHeight() - content.bottom
        return when {
            t > min && b < max -> 0f
            t > min && b > max -> (min - t).let { otherDis ->
                (max - b).let { b ->
                    if (otherDis < b) {
                        b
                    } else {
                        otherDis
                    }
                }
            }
            b < max && t < min -> (max - b).let { otherDis -> (min - t).let { t ->
                if (otherDis > t) {
                    t
                } else {
                    otherDis
                }
            }}
            else -> 0f
        }
    }

    fun applyTransform() {
        val s = (host as LayoutHelperImpl).getScale()
        val tx = host.getTransX()
        val ty = host.getTransY()
        Logger2.log("scale:$s, transX:$tx, transY:$ty")
        ((host.activity as ScreenActivity).surfaceView as StreamerSurfaceView).setTransform(
            s,
            s,
            tx,
            ty,
            0F,
            0F,
        )
        ((host.activity as ScreenActivity).surfaceView as StreamerSurfaceView).invalidate()
    }

    fun zoomAt(scaleFactor: Float, focus: PointF) {
        val candidate = (host as LayoutHelperImpl).getScale() * scaleFactor
        // allowed scale range
        if (candidate < 0.8f || candidate > 6.0f) return
        scaleAt(candidate, focus)
    }

    fun scaleAt(newScale: Float, focus: PointF) {
        val old = (host as LayoutHelperImpl).getScale()
        // postScale multiplies onto the existing matrix, so the step is relative. For example,
        // going from 2 to 3 posts 1.5 about the focus point.
        val factor = newScale / old
        (host.matrix as Matrix).postScale(factor, factor, focus.x, focus.y)
        applyTransform()
    }

    fun resetTransform() {
        ((host as LayoutHelperImpl).matrix as Matrix).reset()
        applyTransform()
    }

    /**
     * Resets only this handler's own fields and leaves the host matrix untouched.
     */
    fun clearQuickZoomState() {
        Log.d("[${Logger2.tagPrefix}][SurfaceScaleTranslateHandler]", "clearQuickZoomStateCache")
        scale = 1f
        translateX = 0f
        translateY = 0f
        quickZoomActive = false
    }

    fun animateTranslate(targetX: Float, targetY: Float) {
        val h = (host as LayoutHelperImpl)
        val startX = h.getTransX()
        val startY = h.getTransY()
        // Both targets are passed to the updater as offsets, next to the start values read from
        // the host.
        val dx = targetX
        val dy = targetY
        if (dx == 0f && dy == 0f) return
        // Cancelling first means a new call replaces any running animation instead of racing it.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(FloatingAnimationUpdater(this@ScaleTranslateHandler, startX, dx, startY, dy, 1))
            start()
        }
    }
}
