/*
 * Turns touchpad gestures into mouse-style events posted to ConfigHolder.DEFAULT_CONFIG. A fixed
 * set of five detectors is created once, each marked as a touchpad detector and given this handler
 * as its callback. isRolling and isScrolling keep rolling and scrolling apart: while one is true,
 * the other's event returns early. isRolling also decides whether a scale gesture becomes a zoom.
 */
package input.gesture

import android.graphics.PointF
import app.config.ConfigHolder
import app.gesture.ClickLeftMouseDetector
import app.gesture.ClickRightMouseDetector
import app.gesture.GestureHandler
import app.gesture.MovePointerDetector
import app.gesture.ScrollRollerDetector
import app.gesture.TouchDetector
import app.gesture.TwoPointerScaleDetector
import app.stacktrace.Logger2
import app.gesture.GestureEvent
import gesture.ClickLeftEvent
import gesture.ClickRightEvent
import gesture.MovePointerEvent
import gesture.MouseButtonEvent as JobStateEvent
import gesture.MouseDevicePointerEvent
import gesture.PinchEvent
import gesture.RollingEvent
import gesture.ScrollEvent
import gesture.TwoPointerScaleEvent
import gesture.ZoomEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.tencent.mars.xlog.Log

class TouchpadGestureHandler : GestureHandler {

    var isRolling: Boolean = false
        set(value) {
            field = value;
        }

    var isScrolling: Boolean = false
        set(value) {
            field = value;
        }

    private val detectors = ArrayList<TouchDetector>()

    init {
        // 初始化手势识别器
        detectors.add(MovePointerDetector(this))              // 移动指针
        detectors.add(ClickLeftMouseDetector(this))          // 左键单击
        detectors.add(ClickRightMouseDetector(this))         // 右键单击
        detectors.add(ScrollRollerDetector(this))            // 触控板滚动
        detectors.add(TwoPointerScaleDetector(this))         // 触控板缩放

        for (detector in detectors) {
            // Set after all five detectors are created, so every detector in the list has
            // isTouchpad true.
            detector.isTouchpad = true
        }
    }

    override fun onGestureEvent(event: GestureEvent) {
        Log.i("[" + Logger2.prefix + "][TouchpadGestureHandler]", "gesture detected: $event")
        when (event) {
            is MovePointerEvent -> {
                // 触控板移动指针事件
                ConfigHolder.DEFAULT_CONFIG.post(
                    MouseDevicePointerEvent(null, PointF(event.x, event.y))
                )
            }
            is ClickLeftEvent -> {
                // 单击左键
                GlobalScope.launch {
                    // Press and release are posted 50 ms apart inside a GlobalScope coroutine, so
                    // onGestureEvent returns before the release is sent. ClickRightEvent does the
                    // same with 2 in place of 1.
                    ConfigHolder.DEFAULT_CONFIG.post(JobStateEvent(1, true))
                    delay(50)
                    ConfigHolder.DEFAULT_CONFIG.post(JobStateEvent(1, false))
                }
            }
            is ClickRightEvent -> {
                // 单击右键
                GlobalScope.launch {
                    ConfigHolder.DEFAULT_CONFIG.post(JobStateEvent(2, true))
                    delay(50)
                    ConfigHolder.DEFAULT_CONFIG.post(JobStateEvent(2, false))
                }
            }
            is ScrollEvent -> {
                // Only records the scroll state; nothing is posted for a ScrollEvent, and it is
                // ignored while a roll is active.
                if (isRolling) return
                isScrolling = event.active
            }
            is PinchEvent -> {
                if (isRolling) return
                ConfigHolder.DEFAULT_CONFIG.post(event)
            }
            is RollingEvent -> {
                // Ignored while scrolling. Otherwise the roll state is stored and the event is
                // posted, whether active is true or false.
                if (isScrolling) return
                isRolling = event.active
                ConfigHolder.DEFAULT_CONFIG.post(event)
            }
            is TwoPointerScaleEvent -> {
                // A scale gesture becomes a ZoomEvent carrying diffScale only during an active
                // roll; outside a roll it is dropped.
                if (isRolling) {
                    val diffScale = event.diffScale
                    ConfigHolder.DEFAULT_CONFIG.post(ZoomEvent(diffScale))
                }
            }
            else -> {}
        }
    }
}
