/*
 * Scrolls smoothly with speed, timing and target handling chosen per instance by kind, which also
 * decides what target must be: a CarouselLayoutManager for 0, a SmoothScrollLinearLayoutManager
 * for 1 and a SnapHelper for 2. A mismatched target fails with ClassCastException once an override
 * casts it. Kind 2 shortens scrolls and finishes them on the snap position, and any kind above 2
 * keeps the base behavior.
 */
package app.ui.carousel

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import com.google.android.material.carousel.CarouselLayoutManager
import com.ixsavo.app.ui.layoutmanager.SmoothScrollLinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.RecyclerView

// kind selects the scroller variant; target is the layout manager or snap helper it belongs to
class CarouselSmoothScroller(val target: Any, context: Context, val kind: Int) :
    LinearSmoothScroller(context) {
    public override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
        when (kind) {
            0 -> {
                val layoutManager = target as CarouselLayoutManager
                return 0
            }
            else -> return super.calculateDxToMakeVisible(view, snapPreference)
        }
    }

    public override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
        when (kind) {
            0 -> {
                val layoutManager = target as CarouselLayoutManager
                return 0
            }
            else -> return super.calculateDyToMakeVisible(view, snapPreference)
        }
    }

    /**
     * Returns milliseconds per pixel. Kind 1 divides the manager's millisecondsPerInch by the
     * screen dpi, and kind 2 uses 100 ms per inch, so at 400 dpi a pixel takes 0.25 ms.
     */
    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        when (kind) {
            0 -> return super.calculateSpeedPerPixel(displayMetrics)
            1 -> {
                val managerLinearLayoutManager = target as SmoothScrollLinearLayoutManager
                return managerLinearLayoutManager.millisecondsPerInch / displayMetrics.densityDpi
            }
            2 -> return 100.0f / displayMetrics.densityDpi
            else -> return super.calculateSpeedPerPixel(displayMetrics)
        }
    }

    /**
     * Kind 2 caps the base time at 100 ms. At 0.25 ms per pixel, a 1000 px scroll would take 250
     * ms but is cut to 100.
     */
    public override fun calculateTimeForScrolling(distance: Int): Int {
        when (kind) {
            0 -> return super.calculateTimeForScrolling(distance)
            1 -> return super.calculateTimeForScrolling(distance)
            2 -> return Math.min(100, super.calculateTimeForScrolling(distance))
            else -> return super.calculateTimeForScrolling(distance)
        }
    }

    public override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        when (kind) {
            0 -> {
                val layoutManager = target as CarouselLayoutManager
                return null
            }
            else -> return super.computeScrollVectorForPosition(targetPosition)
        }
    }

    /**
     * Only kind 2 replaces the base handling, steering the final stretch to the snap helper's
     * position.
     */
    public override fun onTargetFound(view: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
        when (kind) {
            0 -> super.onTargetFound(view, state, action)
            1 -> super.onTargetFound(view, state, action)
            2 -> {
                val snapHelper = target as SnapHelper
                // The snap helper returns the remaining x and y distance from the view to its snap
                // position.
                val distance = snapHelper.calculateDistanceToFinalSnap(layoutManager!!, view)!!
                val dx = distance[0]
                val dy = distance[1]
                // The time uses the larger axis distance and this class's capped timing, then is
                // divided by 0.3356 and rounded up. For example, a 40 px move at 0.25 ms per pixel
                // takes 10 ms and gives a 30 ms duration, and the cap limits any duration to 298
                // ms.
                val timeForScrolling = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)))
                val ceil = Math.ceil(timeForScrolling / 0.3356).toInt()
                // A zero distance yields zero time, so the action is left as it was.
                if (ceil > 0) {
                    // scroll to the snap position with deceleration
                    action.dx = dx
                    action.dy = dy
                    action.duration = ceil
                    action.interpolator = mDecelerateInterpolator
                }
            }
            else -> super.onTargetFound(view, state, action)
        }
    }
}
