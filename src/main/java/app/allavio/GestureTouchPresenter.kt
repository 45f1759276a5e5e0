/*
 * Drives an on-screen mouse over a remote stream: a draggable thumb and click layout inside a drag
 * container, three mouse-button views and a scroll roller, each wired in onAttach to small
 * callback objects that are given this presenter. Button releases are serialized and passed to the
 * view model's handleRawEvent. moveToTarget sends an absolute move, works out how far the view
 * still has to be dragged, and posts a delayed drag message with a fixed-step speed to the shared
 * handler. The offset and bound helpers turn the gesture helper's view and content sizes into
 * pixel edges of the displayed content, which moveToTarget compares against the container's
 * padding. onAttach must run before any of this, and onDetach empties the handler's queue.
 */
package app.allavio

import android.graphics.PointF
import android.graphics.Rect
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import analytics.Analytics
import app.config.ConfigHolder
import app.camerapreview.DelegateWrapper
import app.core2.DispatchAdapter
import device.service.ForwardingObserver
import app.device2.ScreenViewModel
import app.support.AppUtils as Events
import gesture.MoveAbsoluteEvent
import app.gesture.GestureHelper
import inputs.TouchUtil
import json.JsonHolder
import app.model2.PointerClickEvent
import app.model2.PointerMoveEvent
import app.monitor.ResourceWatcherHandler
import app.screen.ObserverAdapter as ObserverWrapper
import app.stacktrace.Logger2
import app.ui.binding3.MediaCardBinding
import app.ui3.invisible
import app.ui3.setOnClickAction
import app.ui3.show
import app.util2.HandlerUtil
import app.view.AbstractViewPresenter
import worker.AnalyticsKey
import com.ixsavo.app.R
import com.ixsavo.app.ui.view.ScrollBallRollerView
import com.ixsavo.widget.view.DragFrameLayout
import kotlin.math.abs
import app.util2.dpToPx

class GestureTouchPresenter (
    activityViewModel: ScreenViewModel,
    binding: MediaCardBinding,
    gestureHelper: GestureHelper
) : AbstractViewPresenter() {

    val viewModel = activityViewModel
    val binding = binding
    val gestureHelper: GestureHelper = gestureHelper
    val tempRect = Rect()

    var lastDragX = 0f
    var lastDragY = 0f

    var lastClickTime = 0L

    /**
     * Shared pointer location that onLeftMouseClick reads when it reports a click.
     */
    val pointerPosition = PointF( 0f, 0f)
    /**
     * Message code of the delayed drag step that moveToTarget posts, with a PointF speed as the
     * message object.
     */
    val MSG_DRAG_MOVE = 0x1000
    /**
     * Pixels per drag step; moveToTarget multiplies it by the sign of each axis distance, so each
     * speed component is -10, 0 or 10.
     */
    val dragSpeed = 10
    val MSG_MOUSE_UP = 0x1001
    val MSG_MOUSE_DOWN = 0x1002

    /**
     * Handler messages of the scroll roller: while one is pending the handler scrolls the remote
     * by the last value the roller reported ([lastHorizontalScroll] or [lastVerticalScroll]) and
     * posts it again; the roller's callback resets the value to 0 when it is released.
     */
    val msgHorizontalScroll = 0x1003
    val msgVerticalScroll = 0x1004
    var lastHorizontalScroll = 0f
    var lastVerticalScroll = 0f
    val topInset = dpToPx(26)
    val dragCallback = DelegateWrapper(this)

    val reshowObserver = ForwardingObserver(2,this)

    /**
     * Queue for the delayed drag messages posted by moveToTarget; onDetach clears it.
     */
    val handler = ResourceWatcherHandler(this, HandlerUtil.handler.looper, 3)

    /**
     * Shows the drag container only while mouse mode is on and the input state is not
     * system-enabled; an unset mouse mode counts as off, and a null input state counts as not
     * running.
     */
    fun updateDragContainerVisibility() {
        val mouseMode = viewModel.mouseModeEnabled.value == true
        val inputState = viewModel.inputState.value
        val localRunning = inputState != null && inputState.systemEnabled
        val dragContainer = binding.dragContainer as DragFrameLayout
        if (!mouseMode) {
            dragContainer.invisible()
            return
        }
        if (localRunning) {
            dragContainer.invisible()
            return
        }
        dragContainer.show()
    }

    /**
     * Resets the mouse UI to the thumb alone by hiding the click layout and the scroll roller. The
     * thumb can only be centred once the drag container has a measured size, so before layout this
     * defers to a layout-change listener instead of observing thumbEvents. Outside local mode,
     * reshowObserver is detached from thumbEvents first.
     */
    fun initThumbLayout() {
        val localMode: Boolean = viewModel.modeStateFlow.value
        val liveData = viewModel.thumbEvents

        if (!localMode) {
            liveData.removeObserver(reshowObserver)
        }

        val thumbMouse = binding.thumbMouse as ImageView
        thumbMouse.show()
        binding.clickLayout.invisible()
        (binding.scrollLayout as ScrollBallRollerView).invisible()
        val dragContainer = binding.dragContainer as DragFrameLayout
        if (dragContainer.isLaidOut && !dragContainer.isLayoutRequested) {
            // centre the thumb vertically inside the drag container
            val params = thumbMouse.layoutParams as FrameLayout.LayoutParams
            // Example: a container 600 px tall and a thumb 100 px tall give a top margin of 250.
            params.topMargin = (dragContainer.height - thumbMouse.height) / 2
            thumbMouse.layoutParams = params
            // Observing starts only here, after the thumb has its centred position.
            liveData.observe(this, reshowObserver)
            return
        }
        dragContainer.addOnLayoutChangeListener(LayoutChangeListener(this, 0))
    }

    override fun onAttach() {
        super.onAttach()
        // Moves the presenter's own lifecycle to resumed, so the observers registered below with
        // this presenter as owner are active and receive values.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        val dragContainer = binding.dragContainer as DragFrameLayout
        dragContainer.dragCallback = dragCallback
        // Each request for the drag limit area builds a fresh kind-0 callback and computes the
        // area anew.
        dragContainer.getDragLimitArea = { MouseThumbCallback(this, 0)(it) as Rect }
        val thumbMouse = binding.thumbMouse as ImageView
        thumbMouse.setOnClickAction { MouseThumbCallback(this, 1)(it) }
        binding.closeIv.setOnClickAction { MouseThumbCallback(this, 2)(it) }
        (binding.frameView as ImageView).setOnTouchListener(MouseButtonTouchListener(this, 0))
        (binding.rightItem as ImageView).setOnTouchListener(MouseButtonTouchListener(this, 1))
        binding.coverImage.setOnTouchListener(PressedStateTouchListener())
        (binding.overlayView as ImageView).setOnTouchListener(MouseButtonTouchListener(this, 2))
        (binding.bottomItem as ImageView).setOnTouchListener(ScrollTouchListener(this))
        (binding.scrollLayout as ScrollBallRollerView).scrollRollerCallback = DispatchAdapter(21, this)

        viewModel.mouseModeEnabled.observe(
            this,
            ObserverWrapper(18, MouseThumbCallback(this, 3))
        )
        viewModel.inputState.observe(
            this,
            ObserverWrapper(18, MouseThumbCallback(this, 4))
        )
        // Runs last, so the thumb is set up after every listener and observer is in place.
        initThumbLayout()
    }

    override fun onDetach() {
        // Passing null removes every pending message and callback, so no queued drag step runs
        // after detach.
        handler.removeCallbacksAndMessages(null)
        super.onDetach()
    }

    /**
     * Sets the view's margins, clamped so the view stays inside the drag container. Example: with
     * a container 400 wide and a view 100 wide, a requested left of 350 becomes 300 and -20
     * becomes 0. If the view is larger than the container, the range is empty and coerceIn throws.
     */
    fun moveViewClamped(view: View, newLeftMargin: Int, newTopMargin: Int) {
        val params = view.layoutParams as FrameLayout.LayoutParams
        val dragContainer: View = binding.dragContainer as DragFrameLayout
        params.leftMargin = newLeftMargin.coerceIn(0, dragContainer.width - view.width)
        params.topMargin = newTopMargin.coerceIn(0, dragContainer.height - view.height)
        view.layoutParams = params
    }

    /**
     * Handles a left-button release: sends the serialized release, clears the pressed look and
     * restores the mouse image.
     */
    fun onLeftMouseClick() {
        val message = Events.serializeMouseEvent("left_mouse", false)
        viewModel.handleRawEvent(message)
        (binding.frameView as ImageView).isPressed = false
        (binding.leftItem as ImageView).setImageResource(R.drawable.remote_technical_support_mouse2)

        // A short gap since lastClickTime counts as a click. The pointer position is then posted
        // as a click event and, when the pointer hint is on, is also sent to the view model.
        if (TouchUtil.isShortDuration(System.currentTimeMillis() - lastClickTime)) {
            Logger2.i("GestureTouchPresenter", "click left mouse")
            val pointF = pointerPosition
            // A new PointF is passed, so the event keeps this position even if pointerPosition
            // changes later.
            ConfigHolder.DEFAULT_CONFIG.post(PointerClickEvent(PointF(pointF.x, pointF.y)))

            if (viewModel.showPointerHint.value == true) {
                viewModel.sendTouchPosition(pointF.x, pointF.y)
            }
        }
    }

    /**
     * Same release flow as the left button, for the middle-button view, without the click-timing
     * check.
     */
    fun onMiddleMouseClick() {
        val message = Events.serializeMouseEvent("middle_mouse", false)
        viewModel.handleRawEvent(message)
        (binding.overlayView as ImageView).isPressed = false
        (binding.leftItem as ImageView).setImageResource(R.drawable.remote_technical_support_mouse2)

        val params = Analytics.newParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.content_string, "中键")
    }

    /**
     * Same release flow for the right-button view, also without the click-timing check.
     */
    fun onRightMouseClick() {
        val message = Events.serializeMouseEvent("right_mouse", false)
        viewModel.handleRawEvent(message)
        (binding.rightItem as ImageView).isPressed = false
        (binding.leftItem as ImageView).setImageResource(R.drawable.remote_technical_support_mouse2)

        val params = Analytics.newParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.content_string, "右键")
    }

    /**
     * Top edge of the displayed content: the view top plus half the vertical space left around the
     * content. Example: view top 0, height 1000 and content 600 give 200. Without a content height
     * the result is 0.
     */
    fun getTopOffset(): Float {
        val layout = gestureHelper
        return if (layout.contentHeight() <= 0) {
            0f
        } else {
            (layout.viewHeight() - layout.contentHeight()) / 2f + layout.viewTop()
        }
    }

    /**
     * Left edge of the content, computed like getTopOffset but from widths and the view's left.
     */
    fun getLeftOffset(): Float {
        val layout = gestureHelper
        return if (layout.contentWidth() <= 0) {
            0f
        } else {
            (layout.viewWidth() - layout.contentWidth()) / 2f + layout.viewLeft()
        }
    }

    /**
     * Bottom edge of the content, which is its height plus getTopOffset(); with the example above,
     * 600 + 200 = 800. Without a content height, the whole view height is used.
     */
    fun getVisibleHeight(): Float {
        val layout = gestureHelper
        return if (layout.contentHeight() <= 0) {
            layout.viewHeight().toFloat()
        } else {
            layout.contentHeight() + if (layout.contentHeight() <= 0) 0f else {
                (layout.viewHeight() - layout.contentHeight()) / 2f + layout.viewTop()
            }
        }
    }

    /**
     * Right edge of the content, built from widths in the same way as getVisibleHeight.
     */
    fun getVisibleWidth(): Float {
        val layout = gestureHelper
        return if (layout.contentWidth() <= 0) {
            layout.viewWidth().toFloat()
        } else {
            layout.contentWidth() + if (layout.contentWidth() <= 0) 0f else {
                (layout.viewWidth() - layout.contentWidth()) / 2f + layout.viewLeft()
            }
        }
    }

    /**
     * Inner bottom edge of the drag container, inside its bottom padding; getRightBound gives the
     * same for the right side.
     */
    fun getBottomBound(): Float {
        val dragView = binding.dragContainer as DragFrameLayout
        return (dragView.height - dragView.paddingBottom).toFloat()
    }

    fun getRightBound(): Float {
        return ((binding.dragContainer as DragFrameLayout).width - (binding.dragContainer as DragFrameLayout).paddingRight).toFloat()
    }

    /**
     * Drag limits of the click layout (MouseThumbCallback kind 0), as left/top margins: the
     * largest that keeps it inside the video content (offset), and inside the container padding
     * (limit; negative until the container is laid out, then it does not cap).
     */
    fun getRightOffset(): Float = getVisibleWidth() - binding.clickLayout.width

    fun getRightLimit(): Float = getRightBound() - binding.clickLayout.width

    fun getBottomOffset(): Float = getVisibleHeight() - binding.clickLayout.height

    fun getBottomLimit(): Float = getBottomBound() - binding.clickLayout.height

    /** Hands a touch of the roller handle to the scroll bar, shifted by the handle's position. */
    fun dispatchScrollEvent(event: MotionEvent, offsetX: Int, offsetY: Int) =
        dispatchScrollEvent(this, event, offsetX, offsetY)

    companion object {
        // Builds a single-pointer copy of the touch at its raw screen coordinates, shifted left by
        // offsetX plus 24 dp and up by offsetY, and dispatches it to the roller's scroll bar. Only
        // the action, the times and the meta state are carried over. The copy comes from
        // MotionEvent.obtain, so it is recycled after dispatch.
        @JvmStatic
        fun dispatchScrollEvent(presenter: GestureTouchPresenter, event: MotionEvent, offsetX: Int, offsetY: Int) {
            Logger2.debug("dispatch ${event.rawX}, ${event.rawY}")
            val newEvent = MotionEvent.obtain(event.downTime, event.eventTime, event.action,
                event.rawX - offsetX - dpToPx(24), event.rawY - offsetY, event.metaState)
            (presenter.binding.scrollLayout as ScrollBallRollerView)
                .scrollBar
                .dispatchTouchEvent(newEvent)
            newEvent.recycle()
        }

        // Sends an absolute move to the target, then computes dx and dy. If either is non-zero, it
        // posts a PointerMoveEvent and schedules a drag step 50 ms later.
        @JvmStatic
        fun moveToTarget(presenter: GestureTouchPresenter, target: PointF) {
            Logger2.d("GestureTouchPresenter", "move to target: $target")
            val event = MoveAbsoluteEvent(absX = target.x.toInt(), absY = target.y.toInt())
            // If encoding throws, the failure is logged and the fallback string is still forwarded
            // to handleRawEvent.
            val json = try {
                JsonHolder.json.encodeToString(MoveAbsoluteEvent.serializer(), event)
            } catch (e: Exception) {
                Logger2.e("JsonIO", MoveAbsoluteEvent::class.simpleName ?: "", e)
                ""
            }
            presenter.viewModel.handleRawEvent(json)

            val dragContainer = presenter.binding.dragContainer as DragFrameLayout
            val clickLayout: View = presenter.binding.clickLayout
            // how far the container has to be dragged so that the target stays inside the visible area
            val dx = if (target.x <= dragContainer.paddingLeft) {
                val limit = dragContainer.paddingLeft - presenter.getLeftOffset()
                val distance = dragContainer.paddingLeft - target.x
                if (distance > limit) limit else distance
            } else if (target.x + clickLayout.width >= presenter.getRightBound()) {
                val limit = presenter.getRightBound() - presenter.getVisibleWidth() - clickLayout.width
                val distance = presenter.getRightBound() - target.x - clickLayout.width
                if (distance < limit) limit else distance
            } else {
                0f
            }
            // The vertical case mirrors the horizontal one, using top padding, getTopOffset,
            // getBottomBound and getVisibleHeight.
            val dy = if (target.y <= dragContainer.paddingTop) {
                val limit = dragContainer.paddingTop - presenter.getTopOffset()
                val distance = dragContainer.paddingTop - target.y
                if (distance > limit) limit else distance
            } else if (target.y + clickLayout.height >= presenter.getBottomBound()) {
                val limit = presenter.getBottomBound() - presenter.getVisibleHeight() - clickLayout.height
                val distance = presenter.getBottomBound() - target.y - clickLayout.height
                if (distance < limit) limit else distance
            } else {
                0f
            }
            Logger2.d("GestureTouchPresenter", "dragX $dx, dragY $dy")
            // Example: dx -30 and dy 0 give a speed of (-10, 0), so only the sign of each distance
            // reaches the message.
            if (dx != 0f || dy != 0f) {
                ConfigHolder.DEFAULT_CONFIG.post(PointerMoveEvent(dx, dy))
                val speed = PointF(0f, 0f)
                if (dx != 0f) {
                    speed.x = dx / abs(dx) * presenter.dragSpeed
                }
                if (dy != 0f) {
                    speed.y = dy / abs(dy) * presenter.dragSpeed
                }
                presenter.handler.sendMessageDelayed(
                    Message.obtain(presenter.handler, presenter.MSG_DRAG_MOVE, speed), 50L)
            }
        }
    }
}
