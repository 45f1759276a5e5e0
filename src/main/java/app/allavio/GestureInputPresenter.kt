package app.allavio

import android.graphics.PointF
import app.config.ConfigHolder
import app.device2.ScreenViewModel
import app.events.registerSafely
import app.support.AppUtils
import app.view.AbstractViewPresenter
import com.ixsavo.app.ui.view.GestureContainer
import gesture.ClickLeftEvent
import gesture.ClickRightEvent
import gesture.MovePointerEvent
import gesture.DragLeftEvent
import gesture.MouseButtonEvent
import gesture.MouseDevicePointerEvent
import gesture.MoveTouchEvent
import gesture.PinchEvent
import org.greenrobot.eventbus.Subscribe

/**
 * Sends what the gesture layer recognises to the remote PC as mouse input. The layer's
 * ScreenGestureHandler posts its gestures on ConfigHolder.DEFAULT_CONFIG; this presenter takes them
 * while the gesture page is shown and hands them to ScreenViewModel.handleRawEvent, in the form the
 * desktop mouse pad sends (GestureTouchPresenter, MouseButtonTouchListener): an absolute move to a
 * point of the layer (its view pixels) followed by button presses and releases.
 *
 * A tap is a left click and a two-finger tap a right click, where the finger touched or, in pointer
 * mode, where the pointer is; a long-press drag holds the left button while it moves; a one-finger
 * move moves the PC's pointer with the finger (touch mode) or moves the pointer by the finger's move
 * (pointer mode); a two-finger scroll turns the wheel by the fingers' move.
 */
class GestureInputPresenter(
    val viewModel: ScreenViewModel,
    val container: GestureContainer,
) : AbstractViewPresenter() {

    override fun onAttach() {
        super.onAttach()
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
    }

    override fun onDetach() {
        super.onDetach()
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
    }

    private fun send(event: String) = viewModel.handleRawEvent(event)

    private fun moveTo(point: PointF) = send(AppUtils.serializeSize(point.x, point.y))

    /** Where a tap at (x, y) clicks: the pointer in pointer mode, else the finger. */
    private fun clickPoint(x: Float, y: Float): PointF =
        if (container.mouseMode == "pointer_mode") container.mousePosition else PointF(x, y)

    private fun click(button: String, x: Float, y: Float) {
        moveTo(clickPoint(x, y))
        send(AppUtils.serializeMouseEvent(button, true))
        send(AppUtils.serializeMouseEvent(button, false))
    }

    @Subscribe
    fun onClickLeft(event: ClickLeftEvent) = click("left_mouse", event.x, event.y)

    @Subscribe
    fun onClickRight(event: ClickRightEvent) = click("right_mouse", event.x, event.y)

    /** Long-press drag: the first event presses the left button, moves follow, the last releases it. */
    @Subscribe
    fun onDragLeft(event: DragLeftEvent) {
        if (event.active) {
            moveTo(clickPoint(event.x, event.y))
            if (!leftHeld) {
                leftHeld = true
                send(AppUtils.serializeMouseEvent("left_mouse", true))
            }
        } else if (leftHeld) {
            leftHeld = false
            moveTo(clickPoint(event.x, event.y))
            send(AppUtils.serializeMouseEvent("left_mouse", false))
        }
    }

    /** True from the press of a long-press drag until its release. */
    private var leftHeld = false

    @Subscribe
    fun onMoveTouch(event: MoveTouchEvent) {
        if (event.active) moveTo(PointF(event.x, event.y))
    }

    /** Pointer mode: the local pointer moves by the finger's move and the PC's pointer follows it. */
    @Subscribe
    fun onMovePointer(event: MovePointerEvent) {
        if (!event.active) return
        container.moveCursor(event.dx, event.dy)
        moveTo(container.mousePosition)
    }

    /**
     * A mouse button (1 left, 2 right, 4 middle) of a connected mouse or of the on-screen mouse pad
     * goes down or up on the PC.
     */
    @Subscribe
    fun onMouseButton(event: MouseButtonEvent) = send(AppUtils.serializeMouseButton(event.button, event.pressed))

    /**
     * A connected mouse moved: over the screen ([MouseDevicePointerEvent.axis], the point in the
     * layer) the PC's pointer goes to that point; a captured mouse or a touchpad gives only its move
     * ([MouseDevicePointerEvent.delta]), which moves the PC's pointer by as much.
     */
    @Subscribe
    fun onMousePointer(event: MouseDevicePointerEvent) {
        val axis = event.axis
        if (axis != null) {
            moveTo(axis)
            return
        }
        val delta = event.delta ?: return
        send(AppUtils.serializeScaledSize(delta.x, delta.y, 1f, 1f))
    }

    /** Two-finger scroll: one wheel unit (1/120 of a notch) per pixel the fingers moved. */
    @Subscribe
    fun onScroll(event: PinchEvent) {
        if (event.dy != 0f) send(AppUtils.serializeVerticalScroll(event.dy / 120f))
        if (event.dx != 0f) send(AppUtils.serializeHorizontalScroll(event.dx / 120f))
    }
}
