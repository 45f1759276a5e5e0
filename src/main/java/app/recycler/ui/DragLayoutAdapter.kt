/*
 * Acts as one ViewDragHelper callback for two kinds of drag host, picked by mType: 0 means the
 * host is a DragConstraintLayout and any other value means a DragFrameLayout. Every callback casts
 * mHost to the matching type on each call, so mType must agree with the real host class. The clamp
 * methods keep the dragged child inside both its own limit rectangle and the host's bounds, while
 * the drag-range methods report that rectangle's raw size. Releasing a child reaches the owning
 * panel through the host's dragCallback and either clears button press state or fires mouse
 * clicks; in frame mode, clamping also records the proposed position of the click layout.
 */
package app.recycler.ui

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ixsavo.app.ui.view.ScrollRollerView
import com.ixsavo.widget.view.DragConstraintLayout
import com.ixsavo.widget.view.DragFrameLayout
import app.stacktrace.Logger2 as LogTagConfig
import app.allavio.GestureTouchPresenter as JoystickPanel
import app.allavio.RemoteMouseController as MousePanel
import app.config.ConfigHolder as EventBus
import gesture.MouseButtonEvent
import app.camerapreview.DelegateWrapper as JoystickDragCallback
import app.stacktrace.Logger2 as LogHelper
import app.callback.ActivityViewHelper as MouseDragCallback
import androidx.customview.widget.ViewDragHelper

/**
 * mHost is the layout whose children are dragged and whose dragCallback and getDragLimitArea drive
 * every decision here; mType only selects which host class and which panel casts are used.
 */
class DragLayoutAdapter(@JvmField val mHost: ViewGroup, @JvmField val mType: Int) : ViewDragHelper.Callback() {

    /** Every visible child of the drag layout can be dragged; the clamps below keep it inside its limit area. */
    override fun tryCaptureView(child: View, pointerId: Int): Boolean = child.visibility == View.VISIBLE

    /**
     * Called when the dragged child view is released.
     *
     * @param releasedChild the captured child view now being released
     */
    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        // Both branches log the release first, then do nothing more when the host has no
        // dragCallback set.
        when (mType) {
            0 -> {
                val message = "onViewReleased, $releasedChild"
                LogHelper.debugParts("[", LogTagConfig.prefix, "][DragConstraintLayout]", message)
                val dragCallback = (mHost as DragConstraintLayout).dragCallback
                if (dragCallback != null) {
                    // Assumes the constraint host's callback wraps a MousePanel; a callback of any
                    // other type makes these casts throw instead of being skipped.
                    val binding = ((dragCallback as MouseDragCallback).panel as MousePanel).binding
                    // The released child is matched against the binding views in order and only
                    // the first match is handled; a child that matches none is just logged.
                    if (releasedChild == binding.leftMouseIv as ImageView) {
                        // Posts the left view's MouseButtonEvent on the shared DEFAULT_CONFIG
                        // before the view's pressed and selected flags are cleared.
                        EventBus.DEFAULT_CONFIG.post(MouseButtonEvent(1, false))
                        val leftButton = binding.leftMouseIv as ImageView
                        leftButton.isPressed = false
                        leftButton.isSelected = false
                    } else if (releasedChild == binding.rightMouseIv as ImageView) {
                        EventBus.DEFAULT_CONFIG.post(MouseButtonEvent(2, false))
                        val rightButton = binding.rightMouseIv as ImageView
                        rightButton.isPressed = false
                        rightButton.isSelected = false
                    } else if (releasedChild == binding.middleMouseIv as ImageView) {
                        EventBus.DEFAULT_CONFIG.post(MouseButtonEvent(4, false))
                        val middleButton = binding.middleMouseIv as ImageView
                        middleButton.isPressed = false
                        middleButton.isSelected = false
                    } else if (releasedChild == binding.rollerView as ScrollRollerView) {
                        val scrollRoller: View = binding.rollerView as ScrollRollerView
                        scrollRoller.isPressed = false
                        scrollRoller.isSelected = false
                    }
                }
            }
            else -> {
                val message = "onViewReleased, $releasedChild"
                LogHelper.debugParts("[", LogTagConfig.prefix, "][DragFrameLayout]", message)
                val dragCallback = (mHost as DragFrameLayout).dragCallback
                if (dragCallback != null) {
                    // Frame mode expects the callback to be a JoystickDragCallback whose delegate
                    // is a JoystickPanel; the casts throw otherwise.
                    val panel = (dragCallback as JoystickDragCallback).delegate as JoystickPanel
                    if (releasedChild == panel.binding.clickLayout) {
                        // Cancels any MSG_MOUSE_DOWN still queued on the panel's handler, so a
                        // message posted during the drag is not delivered after the finger lifts.
                        panel.handler.removeMessages(panel.MSG_MOUSE_DOWN)
                        val binding = panel.binding
                        // These pressed checks are independent, not else-if, so one release can
                        // fire more than one click if several views are pressed at once.
                        if ((binding.frameView as ImageView).isPressed) {
                            panel.onLeftMouseClick()
                        }
                        if ((binding.rightItem as ImageView).isPressed) {
                            panel.onRightMouseClick()
                        }
                        // The cover image only has its pressed flag cleared; unlike the other
                        // three views it triggers no click.
                        val centerView = binding.coverImage
                        if (centerView.isPressed) {
                            centerView.isPressed = false
                        }
                        if ((binding.overlayView as ImageView).isPressed) {
                            panel.onMiddleMouseClick()
                        }
                    }
                }
            }
        }
    }

    /**
     * Restricts the horizontal position of the dragged child to the drag limit area.
     *
     * @param child the child view being dragged
     * @param left  attempted motion along the X axis
     * @param dx    proposed change in position for left
     * @return the new clamped position for left
     */
    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        when (mType) {
            0 -> {
                val message = "clampViewPositionHorizontal, child: $child, left: $left, dx: $dx"
                com.tencent.mars.xlog.Log.d("[" + LogTagConfig.prefix + "][" + "DragConstraintLayout" + "]", message)
                val layout = mHost as DragConstraintLayout
                // The limit rectangle is fetched again on every call, so it may change while a
                // drag is in progress.
                val rect = layout.getDragLimitArea.invoke(child)
                var minLeft = rect.left
                // The lower bound is clipped at 0 so the child never starts left of the host's
                // edge, even when the limit area reaches further out.
                if (minLeft < 0) {
                    minLeft = 0
                }
                val right = rect.right
                val width = layout.width
                // The right edge is clipped to the host width and the child's width is subtracted
                // so its right side stays inside. Example: rect left -10, right 500, host width
                // 400, child width 100 gives minLeft 0 and maxLeft 300; a proposed left of 350
                // returns 300 and -5 returns 0.
                val maxLeft = (if (right > width) width else right) - child.width
                var result = left
                // The lower bound is checked first, so if the child is wider than the area and
                // maxLeft falls below minLeft, e.g. minLeft 0 and maxLeft -50, a left of -10
                // returns 0 while a left of 10 returns -50.
                if (result < minLeft) {
                    result = minLeft
                } else if (result > maxLeft) {
                    result = maxLeft
                }
                return result
            }
            else -> {
                val message = "clampViewPositionHorizontal, child: $child, left: $left, dx: $dx"
                com.tencent.mars.xlog.Log.d("[" + LogTagConfig.prefix + "][" + "DragFrameLayout" + "]", message)
                val layout = mHost as DragFrameLayout
                val rect = layout.getDragLimitArea.invoke(child)
                var minLeft = rect.left
                if (minLeft < 0) {
                    minLeft = 0
                }
                val right = rect.right
                val width = layout.width
                val maxLeft = (if (right > width) width else right) - child.width
                val dragCallback = layout.dragCallback
                if (dragCallback != null) {
                    val panel = (dragCallback as JoystickDragCallback).delegate as JoystickPanel
                    if (child == panel.binding.clickLayout) {
                        // Stores the proposed left, not the clamped result, so pointerPosition can
                        // lie outside the area the view is actually held in.
                        panel.pointerPosition.x = left.toFloat()
                    }
                }
                var result = left
                if (result < minLeft) {
                    result = minLeft
                } else if (result > maxLeft) {
                    result = maxLeft
                }
                return result
            }
        }
    }

    /**
     * Restricts the vertical position of the dragged child to the drag limit area.
     *
     * @param child the child view being dragged
     * @param top   attempted motion along the Y axis
     * @param dy    proposed change in position for top
     * @return the new clamped position for top
     */
    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        when (mType) {
            0 -> {
                val message = "clampViewPositionVertical, child: $child, top: $top, dy: $dy"
                com.tencent.mars.xlog.Log.d("[" + LogTagConfig.prefix + "][" + "DragConstraintLayout" + "]", message)
                val layout = mHost as DragConstraintLayout
                val rect = layout.getDragLimitArea.invoke(child)
                // Vertical clamping mirrors the horizontal rule: the top bound is clipped at 0 and
                // the bottom at the host height.
                var minTop = rect.top
                if (minTop < 0) {
                    minTop = 0
                }
                val bottom = rect.bottom
                val height = layout.height
                // Example: rect top 20, bottom 900, host height 800, child height 150 gives minTop
                // 20 and maxTop 650; a proposed top of 5 returns 20 and 700 returns 650.
                val maxTop = (if (bottom > height) height else bottom) - child.height
                var result = top
                if (result < minTop) {
                    result = minTop
                } else if (result > maxTop) {
                    result = maxTop
                }
                return result
            }
            else -> {
                val message = "clampViewPositionVertical, child: $child, top: $top, dy: $dy"
                com.tencent.mars.xlog.Log.d("[" + LogTagConfig.prefix + "][" + "DragFrameLayout" + "]", message)
                val layout = mHost as DragFrameLayout
                val rect = layout.getDragLimitArea.invoke(child)
                var minTop = rect.top
                if (minTop < 0) {
                    minTop = 0
                }
                val bottom = rect.bottom
                val height = layout.height
                val maxTop = (if (bottom > height) height else bottom) - child.height
                val dragCallback = layout.dragCallback
                if (dragCallback != null) {
                    val panel = (dragCallback as JoystickDragCallback).delegate as JoystickPanel
                    if (child == panel.binding.clickLayout) {
                        // As with x, the unclamped proposed top is written to pointerPosition.y,
                        // and only for the click layout.
                        panel.pointerPosition.y = top.toFloat()
                    }
                }
                var result = top
                if (result < minTop) {
                    result = minTop
                } else if (result > maxTop) {
                    result = maxTop
                }
                return result
            }
        }
    }

    /**
     * Returns the width of the child's drag limit area.
     *
     * @param child child view to check
     * @return range of horizontal motion in pixels
     */
    override fun getViewHorizontalDragRange(child: View): Int {
        when (mType) {
            0 -> {
                // Returns the raw width of the limit rectangle, not clipped to the host as the
                // clamp is; ViewDragHelper treats a zero range as the child not being horizontally
                // draggable when it checks the touch slop.
                val limit = (mHost as DragConstraintLayout).getDragLimitArea.invoke(child).width()
                val message = "getViewHorizontalDragRange, child: $child, limit: $limit"
                com.tencent.mars.xlog.Log.d("[" + LogTagConfig.prefix + "][" + "DragConstraintLayout" + "]", message)
                return limit
            }
            else -> {
                val limit = (mHost as DragFrameLayout).getDragLimitArea.invoke(child).width()
                val message = "getViewHorizontalDragRange, child: $child, limit: $limit"
                com.tencent.mars.xlog.Log.d("[" + LogTagConfig.prefix + "][" + "DragFrameLayout" + "]", message)
                return limit
            }
        }
    }

    /**
     * Returns the height of the child's drag limit area.
     *
     * @param child child view to check
     * @return range of vertical motion in pixels
     */
    override fun getViewVerticalDragRange(child: View): Int {
        when (mType) {
            0 -> {
                // Like the horizontal range, this is the unclipped height of the limit rectangle,
                // so it can exceed the span the vertical clamp actually allows.
                val limit = (mHost as DragConstraintLayout).getDragLimitArea.invoke(child).height()
                val message = "getViewVerticalDragRange, child: $child, limit: $limit"
                com.tencent.mars.xlog.Log.d("[" + LogTagConfig.prefix + "][" + "DragConstraintLayout" + "]", message)
                return limit
            }
            else -> {
                val limit = (mHost as DragFrameLayout).getDragLimitArea.invoke(child).height()
                val message = "getViewVerticalDragRange, child: $child, limit: $limit"
                com.tencent.mars.xlog.Log.d("[" + LogTagConfig.prefix + "][" + "DragFrameLayout" + "]", message)
                return limit
            }
        }
    }

}
