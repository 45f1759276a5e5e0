/*
 * Positions an image view as an on-screen pointer whose hot spot is a pivot inside the view, so
 * the pointer position is x/y plus offsetX/offsetY. A move from moveBy or moveToClamped is clamped
 * first to the frame derived from gestureHelper, then to the overlap of that frame with the
 * parent's padded area, and the view is placed so its pivot lands on the clamped point. When the
 * requested point reaches or passes a parent edge, the overshoot is posted as a PointerMoveEvent.
 * The frame, parent and limit getters are recomputed on every read, so they follow the current
 * layout and helper values.
 */
package com.ixsavo.app.ui.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.config.ConfigHolder
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.tencent.mars.xlog.Log
import app.model2.PointerMoveEvent
import app.gesture.GestureHelper
import icons.ColorResources
import app.stacktrace.Logger2
import kotlin.ranges.coerceIn
import app.gesture.GestureHelper as LayoutHelperImpl

/**
 * 虚拟鼠标
 */
class PointerMouseView : AppCompatImageView {

    /**
     * Cursor sizes in dp, read by the presenters that draw the remote cursor: a remote cursor
     * image is scaled by cursorSize / baseCursorSize, so a standard 32 px cursor shows 20 dp wide.
     */
    val cursorSize = 20
    val baseCursorSize = 32

    val mousePosition: PointF
        get() = PointF(x + offsetX, y + offsetY)
    val mouseRadius: PointF
        get() = PointF(offsetX, offsetY)

    /**
     * Pivot inside the view in pixels, set by setPivotFraction; every x/y assignment subtracts it
     * so the hot spot, not the top-left corner, lands on the target.
     */
    var offsetX = 0f
    var offsetY = 0f

    var gestureHelper: GestureHelper? = null  // 手势布局信息，用于计算虚拟鼠标可移动的区域

    /**
     * Kept so onSizeChanged can turn the fractions back into pixels after a resize.
     */
    private val pivotFraction = PointF(0.5f, 0.5f)  // 默认中心缩放

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        setImageResource(ColorResources.pointerIcon(32512L))
    }

    public override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        Log.d("[${Logger2.prefix}][PointerMouseView]", "onSizeChanged, size($width,$height)")
        setPivotFraction(pivotFraction.x, pivotFraction.y)
    }

    /**
     * Moves the pivot while keeping the hot spot fixed: with width 40, x 100 and offsetX 0, fx 0.5
     * gives offsetX 20 and x 80, so x + offsetX stays 100.
     */
    fun setPivotFraction(fx: Float, fy: Float) {
        val newPivotX = width * fx
        val newPivotY = height * fy
        x = x + offsetX - newPivotX
        y = y + offsetY - newPivotY
        offsetX = newPivotX
        offsetY = newPivotY
        pivotFraction.x = fx
        pivotFraction.y = fy
    }

    /**
     * 移动虚拟鼠标
     * @param dx 偏移量 x
     * @param dy 偏移量 y
     */
    fun moveBy(dx: Float, dy: Float) {
        // A zero move returns before any clamping or layout, so nothing is posted.
        if (dx == 0f && dy == 0f) {
            return;
        }
        val pointer = mousePosition
        val x = pointer.x
        val y = pointer.y

        val targetX = (x + dx).coerceIn(frameLeft, frameRight)
        val targetY = (y + dy).coerceIn(frameTop, frameBottom)

        moveToClamped(targetX, targetY)
    }

    /**
     * 移动虚拟鼠标
     * @param targetX -> android 坐标，虚拟鼠标指针位置
     * @param targetY -> android 坐标，虚拟鼠标指针位置
     */
    fun moveToClamped(targetX: Float, targetY: Float) {

        val targetX = targetX.coerceIn(frameLeft, frameRight)
        val targetY = targetY.coerceIn(frameTop, frameBottom)

        // When the padded parent and the frame don't overlap on an axis, the pointer stays where
        // it is.
        if (limitLeft > limitRight || limitTop > limitBottom) {
            return  // 无法安全移动
        }

        // The limits are the overlap of frame and padded parent, so the view stays in the parent
        // even when targetX, still inside the frame, lies past a parent edge.
        val clampedX = targetX.coerceIn(limitLeft, limitRight)
        val clampedY = targetY.coerceIn(limitTop, limitBottom)

        // 键盘弹起时，以键盘上沿作为底部边界
        val keyboardOffset = gestureHelper?.let {
            val helper = it as LayoutHelperImpl
            val fragment = (helper.activity as ScreenActivity).supportFragmentManager
                .findFragmentByTag("tag_keyboard")
                    as? ScreenKeyboardFragment
            fragment?.keyboardOffset ?: 0
        }?.toFloat()
        val parentRealBottom = keyboardOffset?.takeIf { it > 0 } ?: parentBottom

        x = clampedX - offsetX
        y = clampedY - offsetY

        var dX = 0f
        var dY = 0f

        // -- 滑动向左或向右了 --
        if (targetX <= parentLeft) {
            val distance = parentLeft - frameLeft + offsetX
            var difX = parentLeft - targetX
            if (difX > distance) {
                difX = distance
            }
            dX = difX
        } else if (targetX >= parentRight) {
            val distance = parentRight - frameRight - offsetX
            var difX = parentRight - targetX
            if (difX < distance) {
                difX = distance
            }
            dX = difX
        }

        // -- 滑动向上或向下了 --
        if (targetY <= parentTop) {
            val distance = parentTop - frameTop + offsetY
            var difY = parentTop - targetY
            if (difY > distance ) {
                difY = distance
            }
            dY = difY
        } else if (targetY >= parentRealBottom) {
            val distance = parentRealBottom - frameBottom - offsetY
            var difY = parentRealBottom - targetY
            if (difY < distance) {
                difY = distance
            }
            dY = difY
        }

        Logger2.log("targetX ${targetX}, parentLeft ${parentLeft}, parentBottom ${parentBottom}, dragX ${dX}, dragY ${dY}")
        // Moves that stay inside the parent post no event.
        if (dX != 0f || dY != 0f) {
            ConfigHolder.DEFAULT_CONFIG.post(PointerMoveEvent(dX, dY))
        }

        requestLayout()
    }

    /** 虚拟鼠标的 y 轴调整，超出 limitTop 到 rootHeight 的范围时移到其中间 */
    fun adjustVerticalForKeyboard(rootHeight: Int) {
        if (rootHeight <= 0) return
        if (limitTop <= y + height && y + height <= rootHeight) return
        y = (rootHeight - limitTop) / 2 - offsetY + limitTop
        requestLayout()
    }

    /** 居中于父布局，尚未完成布局时等布局完成后再居中 */
    fun centerInParent() {
        // Before the first layout, or with one pending, the parent's size may not be final, so a
        // one-shot listener removes itself and retries after the next layout.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    centerInParent()
                }
            })
            return
        }
        x = (parentLeft + parentRight) / 2 - offsetX
        y = (parentTop + parentBottom) / 2 - offsetY
        requestLayout()
    }

    /**
     * The frame is the child area centered in the helper's parent and shifted by
     * leftOffset/topOffset: parentWidth 1080, childWidth 800 and leftOffset 0 give frameLeft 140
     * and frameRight 940. A child size of 0 or less falls back to 0 and the full parent size.
     */
    private val frameLeft: Float get() = if (gestureHelper == null) 0f else {
        val helper = gestureHelper as LayoutHelperImpl
        if (helper.childWidth > 0 ) {
            helper.leftOffset + (helper.parentWidth - helper.childWidth) / 2f
        } else {
            0f
        }
    }

    private val frameTop: Float get() = if (gestureHelper == null) 0f else {
        val helper = gestureHelper as LayoutHelperImpl
        if (helper.childHeight > 0) {
            helper.topOffset + (helper.parentHeight - helper.childHeight) / 2f
        } else {
            0f
        }
    }

    private val frameRight: Float get() = if (gestureHelper == null) parentRight else {
        val helper = gestureHelper as LayoutHelperImpl
        if (helper.childWidth > 0) {
            helper.leftOffset + (helper.parentWidth - helper.childWidth) / 2f + helper.childWidth
        } else {
            helper.parentWidth.toFloat()
        }
    }

    private val frameBottom: Float get() = if (gestureHelper == null) parentBottom else {
        val helper = gestureHelper as LayoutHelperImpl
        if (helper.childHeight > 0) {
            val topOffset = if (helper.childHeight > 0) {
                helper.topOffset + (helper.parentHeight - helper.childHeight) / 2f
            } else {
                0f
            }
            topOffset + helper.childHeight
        } else {
            helper.parentHeight.toFloat()
        }
    }

    /**
     * Parent bounds inside its padding, in the same space as x and y; each edge is 0 while the
     * parent is not a ViewGroup.
     */
    private val parentLeft: Float get() = if (parent is ViewGroup) {
        (parent as ViewGroup).paddingLeft.toFloat()
    } else {
        0f
    }

    private val parentTop: Float get() = if (parent is ViewGroup) {
        (parent as ViewGroup).paddingTop.toFloat()
    } else {
        0f
    }

    private val parentRight: Float get() = if (parent is ViewGroup) {
        (parent as ViewGroup).width.toFloat() - (parent as ViewGroup).paddingRight
    } else {
        0f
    }

    private val parentBottom: Float get() = if (parent is ViewGroup) {
        (parent as ViewGroup).height.toFloat() - (parent as ViewGroup).paddingBottom
    } else {
        0f
    }

    /**
     * Each limit takes the tighter of parent and frame; on the right and bottom a negative frame
     * edge is ignored and the parent edge is used.
     */
    private val limitLeft: Float get() {
        val calculated = parentLeft
        return if (calculated < frameLeft) frameLeft else calculated
    }

    private val limitTop: Float get() {
        val calculated = parentTop
        return if (calculated < frameTop) frameTop else calculated
    }

    private val limitRight: Float get() {
        if (frameRight >= 0) {
            val calculated = parentRight
            return if (calculated > frameRight) frameRight else calculated
        }
        return parentRight
    }

    private val limitBottom: Float get() {
        if (frameBottom >= 0) {
            val calculated = parentBottom
            return if (calculated > frameBottom) frameBottom else calculated
        }
        return parentBottom
    }
}
