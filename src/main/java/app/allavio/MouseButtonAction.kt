/*
 * Runs one half of a press on the remote mouse controls, chosen by stage. Stages 0, 2 and 4 are
 * presses and stages 1, 3 and 5 are releases of the left, right and middle buttons; 6 presses the
 * scroll roller and any other value releases it. A button press posts a pressed GestureEvent
 * through ConfigHolder.DEFAULT_CONFIG, marks the view pressed and schedules a pressWhat message on
 * the owner's handler after the long-press timeout. A release posts the same button code with
 * false and clears the view's pressed and selected flags.
 */
package app.allavio

import android.os.Message
import com.ixsavo.app.ui.view.ScrollRollerView
import app.config.ConfigHolder
import gesture.MouseButtonEvent as GestureEvent
import worker.AnalyticsKey
import worker.AnalyticsScreen
import analytics.Analytics

class MouseButtonAction(
    private val owner: RemoteMouseController,
    private val stage: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (stage) {
            // Left press: code 1 is posted here as true, and stage 1 posts the same code as false.
            0 -> {
                val dispatcher = ConfigHolder.DEFAULT_CONFIG
                dispatcher.post(GestureEvent(1, true))
                AnalyticsScreen.AppViewScreen
                val event = Analytics.createEvent()
                event.put(AnalyticsKey.data_analysis_version, 1)
                event.put(AnalyticsKey.content_string, "左键")
                System.currentTimeMillis()
                val leftButton = owner.binding.leftMouseIv
                leftButton.isPressed = true
                val handler = owner.handler
                val what = owner.pressWhat
                // Every control shares pressWhat, so removing it first leaves at most one pending
                // long-press message. Pressing the right button while the left one's message still
                // waits drops the left one's message.
                handler.removeMessages(what)
                // The pressed view travels as Message.obj, so the handler learns which control was
                // held once longPressTimeout milliseconds have passed.
                handler.sendMessageDelayed(
                    Message.obtain(handler, what, leftButton),
                    owner.longPressTimeout,
                )
            }

            1 -> {
                val mouseType = ConfigHolder.DEFAULT_CONFIG
                mouseType.post(GestureEvent(1, false))
                val leftButton = owner.binding.leftMouseIv
                leftButton.isPressed = false
                // Clearing both flags returns the view to its unpressed, unselected look, whatever
                // state it reached while held.
                leftButton.isSelected = false
            }

            2 -> {
                val dispatcher = ConfigHolder.DEFAULT_CONFIG
                dispatcher.post(GestureEvent(2, true))
                AnalyticsScreen.AppViewScreen
                val event = Analytics.createEvent()
                event.put(AnalyticsKey.data_analysis_version, 1)
                event.put(AnalyticsKey.content_string, "右键")
                val rightButton = owner.binding.rightMouseIv
                rightButton.isPressed = true
                val handler = owner.handler
                val what = owner.pressWhat
                handler.removeMessages(what)
                handler.sendMessageDelayed(
                    Message.obtain(handler, what, rightButton),
                    owner.longPressTimeout,
                )
            }

            3 -> {
                val mouseType = ConfigHolder.DEFAULT_CONFIG
                mouseType.post(GestureEvent(2, false))
                val rightButton = owner.binding.rightMouseIv
                rightButton.isPressed = false
                rightButton.isSelected = false
            }

            4 -> {
                val dispatcher = ConfigHolder.DEFAULT_CONFIG
                dispatcher.post(GestureEvent(4, true))
                AnalyticsScreen.AppViewScreen
                val event = Analytics.createEvent()
                event.put(AnalyticsKey.data_analysis_version, 1)
                event.put(AnalyticsKey.content_string, "中键")
                val wheelButton = owner.binding.middleMouseIv
                wheelButton.isPressed = true
                val handler = owner.handler
                val what = owner.pressWhat
                handler.removeMessages(what)
                handler.sendMessageDelayed(
                    Message.obtain(handler, what, wheelButton),
                    owner.longPressTimeout,
                )
            }

            5 -> {
                val mouseType = ConfigHolder.DEFAULT_CONFIG
                mouseType.post(GestureEvent(4, false))
                val wheelButton = owner.binding.middleMouseIv
                wheelButton.isPressed = false
                wheelButton.isSelected = false
            }

            // The roller press posts no GestureEvent and builds no analytics event; it only marks
            // the view pressed and schedules the same long-press message.
            6 -> {
                val rollerView = owner.binding.rollerView as ScrollRollerView
                rollerView.isPressed = true
                val handler = owner.handler
                val what = owner.pressWhat
                handler.removeMessages(what)
                handler.sendMessageDelayed(
                    Message.obtain(handler, what, rollerView),
                    owner.longPressTimeout,
                )
            }

            else -> {
                val rollerView = owner.binding.rollerView as ScrollRollerView
                rollerView.isPressed = false
                rollerView.isSelected = false
            }
        }
    }
}
