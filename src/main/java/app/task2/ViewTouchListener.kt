/*
 * Routes touch events to one of several behaviours chosen by mode, casting target to the type that
 * mode expects. Mode 0 filters touches for AutoDismissPopup, mode 3 drives a
 * ScrollBallRollerView's ball and mode 4 drives a ScrollRollerView's thumb. Mode 5 and every other
 * value delegate to shared animator and clear-icon helpers. The roller modes keep the drag origin
 * in lastTouchPoint, set it on ACTION_DOWN and clear it on ACTION_UP, and turn the drag into
 * offsets of roughly -1 to 1 that they report through the view's callbacks. A mode paired with the
 * wrong target type fails with a ClassCastException.
 */
package app.task2

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.protocol.ProtoEnumHelper
import app.stacktrace.Logger2
import app.ui3.onClearIconTouch
import app.ui3.onTouchAnimator
import com.ixsavo.app.ui.view.ScrollBallRollerView
import com.ixsavo.app.ui.view.ScrollRollerView
import kotlin.math.abs
import analytics.Analytics
import androidx.core.math.MathUtils
import worker.AnalyticsKey

class ViewTouchListener(val mode: Int, val target: Any) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (mode) {
            0 -> {
                val popup = target as AutoDismissPopup
                // An ACTION_DOWN outside the content layout's bounds is consumed by returning
                // true. For a layout 300 pixels wide, x = -5 and x = 300 are consumed and x = 299
                // is not. A null event throws here.
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    return when {
                        event.x < 0 -> true;
                        else -> when {
                            event.x >= popup.contentLayout.width || event.y < 0 || event.y >= popup.contentLayout.height -> true;
                            else -> false
                        }
                    }
                }
                // Touches reported as outside the window are consumed as well; every other event
                // returns false and is handled normally.
                if (event.action == MotionEvent.ACTION_OUTSIDE) return true
                return false
            }



            3 -> {
                Logger2.debug("scroll ball $event")
                val roller = target as ScrollBallRollerView
                when (event!!.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val downX = event.x
                        val downY = event.y
                        // The down point is never updated during the drag, so the deltas on MOVE
                        // measure from where the drag began.
                        roller.lastTouchPoint = PointF(downX, downY)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        roller.lastTouchPoint?.let { lastPoint ->
                            val binding = roller.binding
                            val deltaX = abs(event.x - lastPoint.x)
                            val deltaY = abs(event.y - lastPoint.y)
                            val maxScrollX = binding.track.width - binding.ball.width
                            val maxScrollY = binding.track.height - binding.ball.height
                            val elasticity = roller.sensitivity
                            // The larger delta picks the axis. When the two are equal, neither
                            // branch runs and the event is still consumed.
                            if (deltaX > deltaY) {
                                // The move is consumed and the ball stays put when either check
                                // holds: ball.y plus sensitivity times its height is at or above
                                // the top inset, or the scaleOffset result reaches the bottom
                                // inset.
                                if (binding.ball.y + binding.ball.height * elasticity <= binding.track.top + roller.verticalInset || ProtoEnumHelper.scaleOffset(
                                        1,
                                        elasticity,
                                        binding.ball.height.toFloat(),
                                        binding.ball.y
                                    ) >= binding.track.top + binding.track.height - roller.verticalInset
                                ) {
                                    return true
                                }
                                // Centers the ball under the finger, clamps it to the track and
                                // recenters it on the other axis. Example: track width 200 and
                                // ball width 40 give maxScrollX 160. event.x 180 gives 160,
                                // centerPos 180 and an offset of 2 × (180 − 100) / 160 = 1, while
                                // event.x 20 gives 0, centerPos 20 and an offset of −1.
                                val newXCenter = event.x - binding.ball.width / 2
                                val boundedXCenter = MathUtils.clamp(newXCenter, 0f, maxScrollX.toFloat())
                                binding.ball.x = binding.track.left + boundedXCenter
                                binding.ball.y = binding.track.top + (binding.track.height - binding.ball.height) / 2f
                                val centerPos =
                                    binding.ball.x + binding.ball.width / 2 - binding.track.left
                                val maxScroll = maxScrollX
                                // The other axis is reported as 0, so only one direction is active
                                // at a time.
                                roller.scrollRollerCallback?.onVerticalScroll(0f)
                                roller.scrollRollerCallback?.onHorizontalScroll(
                                    2f * (centerPos - binding.track.width / 2) / maxScroll
                                )
                            } else if (deltaX < deltaY) {
                                if (binding.ball.x + binding.ball.width * elasticity <= binding.track.left + roller.horizontalInset || ProtoEnumHelper.scaleOffset(
                                        1,
                                        elasticity,
                                        binding.ball.width.toFloat(),
                                        binding.ball.x
                                    ) >= binding.track.left + binding.track.width - roller.horizontalInset
                                ) {
                                    return true
                                }
                                // Mirrors the horizontal case on the vertical axis, clamping to
                                // maxScrollY and reporting a horizontal offset of 0.
                                val newYCenter = event.y - binding.ball.height / 2
                                val boundedYCenter = MathUtils.clamp(newYCenter, 0f, maxScrollY.toFloat())
                                binding.ball.y = binding.track.top + boundedYCenter
                                binding.ball.x = binding.track.left + (binding.track.width - binding.ball.width) / 2f
                                val centerPos =
                                    binding.ball.y + binding.ball.height / 2 - binding.track.top
                                val maxScroll = maxScrollY
                                roller.scrollRollerCallback?.onHorizontalScroll(0f)
                                roller.scrollRollerCallback?.onVerticalScroll(
                                    2f * (centerPos - binding.track.height / 2) / maxScroll
                                )
                            }
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        roller.lastTouchPoint = null
                        // Setting x and y during the drag works through translation, so zeroing
                        // both translations returns the ball to its layout position.
                        roller.binding.ball.translationX = 0f
                        roller.binding.ball.translationY = 0f
                        // After release, both axes report 0. A later MOVE without a new DOWN finds
                        // no origin and does nothing.
                        roller.scrollRollerCallback?.onVerticalScroll(0f)
                        roller.scrollRollerCallback?.onHorizontalScroll(0f)
                    }
                }
                // This mode consumes every event, whatever its action.
                return true
            }

            4 -> {
                val roller = target as ScrollRollerView
                when (event!!.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        roller.binding.thumb.isPressed = true
                        // The thumb's current position is added to the touch point here and again
                        // on each MOVE, and the delta is the difference between those two sums.
                        val downX = event.x + roller.binding.thumb.x
                        val downY = event.y + roller.binding.thumb.y
                        roller.lastTouchPoint = PointF(downX, downY)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        roller.lastTouchPoint?.let { lastPoint ->
                            if (roller.getOrientation() == LinearLayout.VERTICAL) {
                                val binding = roller.binding
                                val newYCenter = event.y + binding.thumb.y
                                val deltaY = newYCenter - lastPoint.y
                                val maxScroll =
                                    binding.thumb.height - roller.height
                                // The limits are half the free space on either side of center.
                                // Example: roller height 300 and thumb height 100 give limits of
                                // −100 to 100. A drag of 150 clamps to 100, puts thumb.y at 100 +
                                // 100 = 200 and reports 2 × 100 / 200 = 1.
                                val minScrollY = maxScroll / 2f
                                val maxLimitY =
                                    roller.height - binding.thumb.height
                                val maxScrollY = maxLimitY / 2f
                                val boundedYCenter =
                                    MathUtils.clamp(deltaY, minScrollY, maxScrollY)
                                binding.thumb.y =
                                    boundedYCenter + (roller.height - binding.thumb.height) / 2f
                                roller.rollerCallback?.setScrollOffset(
                                    2f * boundedYCenter / (roller.height - binding.thumb.height)
                                )
                            } else {
                                // Horizontal counterpart, using widths and x instead of heights
                                // and y; its offset likewise runs from −1 to 1.
                                val binding = roller.binding
                                val newXCenter = event.x + binding.thumb.x
                                val deltaX = newXCenter - lastPoint.x
                                val maxScroll =
                                    binding.thumb.width - roller.width
                                val minScrollX = maxScroll / 2f
                                val maxLimitX =
                                    roller.width - binding.thumb.width
                                val maxScrollX = maxLimitX / 2f
                                val boundedXCenter =
                                    MathUtils.clamp(deltaX, minScrollX, maxScrollX)
                                binding.thumb.x =
                                    boundedXCenter + (roller.width - binding.thumb.width) / 2f
                                roller.rollerCallback?.setScrollOffset(
                                    2f * boundedXCenter / (roller.width - binding.thumb.width)
                                )
                            }
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // Release unpresses the thumb, reports offset 0 and drops the drag origin.
                        // Zeroing the translations returns the thumb to its layout position.
                        roller.binding.thumb.isPressed = false
                        roller.rollerCallback?.setScrollOffset(0f)
                        roller.lastTouchPoint = null
                        roller.binding.thumb.translationX = 0f
                        roller.binding.thumb.translationY = 0f
                        if (roller.rollerCallback != null) {
                            // Scroll wheel analytics parameters
                            val params = Analytics.newParams()
                            params.put(AnalyticsKey.data_analysis_version, 1)
                            params.put(AnalyticsKey.content_string, "滚轮")
                        }
                    }
                }
                return true
            }

            // The event and the animator go straight to onTouchAnimator, and its result is
            // returned unchanged.
            5 -> return onTouchAnimator(target as ValueAnimator, event)

            else -> return onClearIconTouch(target as EditText, v, event)
        }
    }
}
