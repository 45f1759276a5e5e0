/*
 * Turns touches on the on-screen mouse buttons into mouse events for the remote screen: kind 0 is
 * the left button, 1 the right, and any other value the middle. On ACTION_DOWN it sends the press
 * through the presenter's viewModel, marks a button view as pressed and swaps the leftItem image.
 * Releases and cancels are handed to the presenter's matching click handler.
 */
package app.allavio

import analytics.Analytics
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.support.AppUtils
import worker.AnalyticsKey
import worker.AnalyticsScreen

class MouseButtonTouchListener(
    val owner: GestureTouchPresenter,
    val kind: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val presenter = owner
        when (kind) {
            0 -> {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Left and right presses first send the current pointer position so the
                        // click lands where the pointer is; the middle button sends no position.
                        val currentPosition = presenter.pointerPosition
                        val positionPayload = AppUtils.serializeSize(currentPosition.x, currentPosition.y)
                        presenter.viewModel.handleRawEvent(positionPayload)

                        val clickPayload = AppUtils.serializeMouseEvent("left_mouse", true)
                        presenter.viewModel.handleRawEvent(clickPayload)

                        AnalyticsScreen.`$AppViewScreen`
                        val params = Analytics.createParams()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.content_string, "左键")
                        // Stores the time of the latest left press on the presenter.
                        presenter.lastClickTime = System.currentTimeMillis()

                        (presenter.binding.frameView as ImageView).isPressed = true
                        (presenter.binding.leftItem as ImageView)
                            .setImageResource(2131231283)
                    }

                    // A release goes out only through the presenter's click handlers on ACTION_UP or ACTION_CANCEL.
                    // Moves are consumed with no action.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> presenter.onLeftMouseClick()
                }
            }

            1 -> {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val currentPosition = presenter.pointerPosition
                        val positionPayload = AppUtils.serializeSize(currentPosition.x, currentPosition.y)
                        presenter.viewModel.handleRawEvent(positionPayload)

                        val clickPayload = AppUtils.serializeMouseEvent("right_mouse", true)
                        presenter.viewModel.handleRawEvent(clickPayload)

                        (presenter.binding.rightItem as ImageView).isPressed = true
                        (presenter.binding.leftItem as ImageView)
                            .setImageResource(2131231285)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> presenter.onRightMouseClick()
                }
            }

            else -> {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val clickPayload = AppUtils.serializeMouseEvent("middle_mouse", true)
                        presenter.viewModel.handleRawEvent(clickPayload)

                        (presenter.binding.overlayView as ImageView).isPressed = true
                        (presenter.binding.leftItem as ImageView)
                            .setImageResource(2131231284)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> presenter.onMiddleMouseClick()
                }
            }
        }
        // Returning true for every event, moves included, keeps this view receiving the rest of
        // the gesture after ACTION_DOWN.
        return true
    }
}
