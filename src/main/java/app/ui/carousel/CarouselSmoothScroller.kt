package app.ui.carousel

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import com.google.android.material.carousel.CarouselLayoutManager
import com.ixsavo.app.ui.layoutmanager.SmoothScrollLinearLayoutManager
import u3.D_2
import u3.H_2
import u3.g0_2

// kind selects the scroller variant; target is the layout manager or snap helper it belongs to
class CarouselSmoothScroller(val target: Any, context: Context, val kind: Int) :
    D_2(context) {
    public override fun b(view: View, snapPreference: Int): Int {
        when (kind) {
            0 -> {
                val layoutManager = target as CarouselLayoutManager
                return 0
            }
            else -> return super.b(view, snapPreference)
        }
    }

    public override fun c(view: View, snapPreference: Int): Int {
        when (kind) {
            0 -> {
                val layoutManager = target as CarouselLayoutManager
                return 0
            }
            else -> return super.c(view, snapPreference)
        }
    }

    /**
     * Returns milliseconds per inch divided by screen dpi. For kind 2, 100 / 400 dpi gives 0.25.
     */
    public override fun d(displayMetrics: DisplayMetrics): Float {
        when (kind) {
            0 -> return super.d(displayMetrics)
            1 -> {
                val managerLinearLayoutManager = target as SmoothScrollLinearLayoutManager
                return managerLinearLayoutManager.millisecondsPerInch / displayMetrics.densityDpi
            }
            2 -> return 100.0f / displayMetrics.densityDpi
            else -> return super.d(displayMetrics)
        }
    }

    public override fun e(distance: Int): Int {
        when (kind) {
            0 -> return super.e(distance)
            1 -> return super.e(distance)
            // Kind 2 caps the result at 100, so long distances take no longer than that cap.
            2 -> return Math.min(100, super.e(distance))
            else -> return super.e(distance)
        }
    }

    public override fun f(targetPosition: Int): PointF? {
        when (kind) {
            0 -> {
                val layoutManager = target as CarouselLayoutManager
                return null
            }
            else -> return super.f(targetPosition)
        }
    }

    public override fun h(view: View, action: g0_2) {
        when (kind) {
            0 -> super.h(view, action)
            1 -> super.h(view, action)
            2 -> {
                val snapHelper = target as H_2
                val distance = snapHelper.c(snapHelper.a.layoutManager, view)
                val dx = distance[0]
                val dy = distance[1]
                // Time is based on the larger axis distance, e.g. dx -30 and dy 80 give e(80).
                val timeForScrolling = e(Math.max(Math.abs(dx), Math.abs(dy)))
                // Example: time 100 gives ceil(100 / 0.3356) = ceil(297.97) = 298.
                val ceil = Math.ceil(timeForScrolling / 0.3356).toInt()
                // A result of zero or less leaves action unchanged.
                if (ceil > 0) {
                    // scroll to the snap position with deceleration
                    action.a = dx
                    action.b = dy
                    action.c = ceil
                    action.e = j
                    action.f = true
                }
            }
            else -> super.h(view, action)
        }
    }
}
