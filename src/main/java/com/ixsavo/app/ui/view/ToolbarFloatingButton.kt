/*
 * A 40 dp icon button that can be dragged inside its parent ViewGroup, snaps to the nearest padded
 * edge when released, fires onClickListener on a short tap, and fades to invisible 2 s after it
 * goes idle. init gives a touch listener a set of per-button holders that match handleTouch's
 * parameters. handleTouch records the down point, follows the finger once movement passes 50 px,
 * and on release stores the nearest edge as fractions of the movable range before snapToEdge
 * animates there or the click fires. touchState is shared by handleTouch, scheduleAutoHide and the
 * fade runnable, and it picks between these paths. Bounds come from the parent's size and padding,
 * so setupButton waits for layout, and setInitPosition reuses the stored fractions.
 */
package com.ixsavo.app.ui.view

import analytics.Analytics
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import app.toolbar.FloatingAnimationUpdater
import app.toolbar.ToolbarAnimatorListener
import app.toolbar.ToolbarDragTouchListener
import app.ui.dialog.LayoutChangeHandler
import com.ixsavo.app.R
import app.reflect.FadeValues
import app.reflect.LongHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.util2.dpToPx

/**
 * 工具栏悬浮按钮（仅显示图标）。
 */
@SuppressLint("ClickableViewAccessibility")
class ToolbarFloatingButton(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    
    /**
     * Holds the running snap animation so that ACTION_DOWN can cancel it before the finger takes
     * over; handleTouch then resets it to null.
     */
    var snapAnimator: ValueAnimator? = null
    
    /**
     * Invoked on release after a press shorter than the system long-press timeout while touchState
     * is IDLE or PRESSED, not after a drag.
     */
    var onClickListener: (() -> Unit)? = null
    
    // 状态管理
    var touchState = TouchState.IDLE
    
    // 自动淡出 Runnable
    private val fadeOutRunnable = Runnable {
        // The fade starts from the current alpha rather than from 1. scheduleAutoHide and
        // ACTION_UP post this runnable with a 2000 ms delay, and ACTION_DOWN removes the pending
        // post so the countdown cannot run out while the button is held.
        val currentAlpha = alpha
        ValueAnimator.ofFloat(currentAlpha, 0f).apply {
            duration = 500 // 500ms 淡出动画
            addUpdateListener { animator ->
                alpha = animator.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // HIDDEN makes the next ACTION_DOWN go straight to DRAGGING with zero offsets, so
                // a press on the invisible button moves it at once instead of waiting for the 50
                // px threshold.
                override fun onAnimationEnd(animation: Animator) {
                    
                    // 切换到隐形状态
                    touchState = TouchState.HIDDEN
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }
    
    // 相对位置记录（用于重新定位按钮）
    // 记录按钮位置相对于最大可移动坐标的比例
    var relativeX = 0.0f
    /**
     * ACTION_UP always writes both fractions together, and snapToEdge and setInitPosition multiply
     * them by movableMaxX and movableMaxY.
     */
    var relativeY = 0.0f
    // 记录按钮当前吸附在哪一边（0 表示尚未吸附）
    var anchorSide = 0
    
    /**
     * 按钮可移动（拖动）的最小 X 边界。
     * @return 左侧安全边界，即父容器 paddingStart 值（px）
     */
    private val movableMinX get() = parentView.paddingStart.toFloat()
    
    /**
     * 按钮可移动（拖动）的最大 X 边界。
     * @return 右侧最大边界，父容器可用内宽 - 按钮宽度（px）
     */
    private val movableMaxX get() = (parentView.width - parentView.paddingEnd - dpToPx(parentView.resources, 40)).toFloat()
    /**
     * 按钮可移动（拖动）的最小 Y 边界。
     * @return 顶部最小 Y 边界，即父容器 paddingTop 值（px）
     */
    private val movableMinY get() = parentView.paddingTop.toFloat()
    
    /**
     * 按钮可移动（拖动）的最大 Y 边界。
     * @return 底部最大 Y 边界，父容器可用内高 - 按钮高度（px）
     */
    private val movableMaxY get() = (parentView.height - parentView.paddingBottom - dpToPx(parentView.resources, 40)).toFloat()
    
    /**
     * The parent is cast on every access, so the bounds above, and with them setupButton,
     * setInitPosition, snapToEdge and handleTouch, throw unless the button sits in a ViewGroup.
     */
    private val parentView get() = parent as ViewGroup

    /** The movable range the snapped fractions (relativeX/relativeY) are taken of, as snapToEdge uses it. */
    val rangeX: Float get() = movableMaxX
    val rangeY: Float get() = movableMaxY
    
    init {
        val pressTime = LongHolder(0)  // 按压开始时间
        val startX = FadeValues()  // 拖动开始时的按钮X坐标
        val startY = FadeValues()  // 拖动开始时的按钮Y坐标
        val downX = FadeValues()  // 按下点的全局X坐标
        val downY = FadeValues()  // 按下点的全局Y坐标
        val dragDx = FadeValues()  // 拖动偏移X
        val dragDy = FadeValues()  // 拖动偏移Y
        
        // The holders live as long as the button, so values recorded on ACTION_DOWN are still
        // there on later ACTION_MOVE and ACTION_UP events of the same gesture.
        setOnTouchListener(
            ToolbarDragTouchListener(
                this,
                pressTime,
                startX,
                startY,
                downX,
                downY,
                dragDx,
                dragDy
            )
        )
    }
    
    /**
     * Makes the button fully visible, replaces any pending fade with a fresh 2000 ms countdown and
     * returns the state to IDLE; while detached the handler is null, so nothing is posted but
     * alpha and state still change.
     */
    fun scheduleAutoHide() {
        alpha = 1f
        
        // 取消之前的 Runnable
        handler?.removeCallbacks(fadeOutRunnable)
        handler?.postDelayed(fadeOutRunnable, 2000L) // 2秒后消失
        touchState = TouchState.IDLE
        
    }
    
    /**
     * Turns the fractions stored on release back into pixels against the current bounds. If the
     * parent has not changed size, the target is exactly the edge coordinate chosen on release:
     * for example minX 24 and movableMaxX 960 give relativeX 0.025, and 960 × 0.025 = 24 again.
     */
    fun snapToEdge() {
        val targetX = movableMaxX * relativeX
        val targetY = movableMaxY * relativeY
        
        val startX = x
        val startY = y
        
        // 创建动画
        val animator = ValueAnimator.ofFloat(DEFAULT_VALUE.toFloat(), 1f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener(
            FloatingAnimationUpdater(
                this,
                startX,
                targetX,
                startY,
                targetY,
                0
            )
        )
        animator.duration = 400 // 400ms 平滑动画
        animator.addListener(ToolbarAnimatorListener(this, 1))
        animator.addListener(ToolbarAnimatorListener(this, 0))
        animator.start()
        snapAnimator = animator
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before layout the parent's width and height are 0, so the bounds are meaningless. Setup
        // therefore runs now only when a layout pass has finished with nothing pending, and
        // otherwise waits for the layout-change handler.
        if (isLaidOut && !isLayoutRequested) {
            setupButton(this)
        } else {
            addOnLayoutChangeListener(LayoutChangeHandler(10, this))
        }
    }
    
    /**
     * 设置按钮的初始位置；已吸附过边缘时按记录的相对位置摆放。
     */
    fun setInitPosition(loc: IntArray) {
        // anchorSide 0 means no release has chosen an edge yet, so the caller's coordinates are
        // used. After a snap, the stored fractions keep the button on the same edge at the same
        // proportional spot after a parent resize: relativeY 0.6 puts y at 600 when movableMaxY is
        // 1000 and at 1200 when it is 2000.
        if (anchorSide == DEFAULT_VALUE) {
            x = loc[0].toFloat()
            y = loc[1].toFloat()
        } else {
            x = movableMaxX * relativeX
            y = movableMaxY * relativeY
        }
        requestLayout()
    }
    
    enum class TouchState {
        IDLE,        // 正常状态
        PRESSED,     // 按压状态（显示）
        DRAGGING,    // 拖动状态
        HIDDEN       // 隐形状态（自动淡出后）
    }
    
    companion object {
        /**
         * Zero serves three uses here: the unsnapped anchorSide, the snap animator's start value
         * and the reset drag offsets.
         */
        private const val DEFAULT_VALUE = 0
        /**
         * Forces a 40 dp square, matching the 40 dp subtracted in movableMaxX and movableMaxY. It
         * also clears any earlier edge, so setInitPosition falls back to explicit coordinates, and
         * it starts the first fade countdown.
         */
        fun setupButton(btn: ToolbarFloatingButton){
            btn.layoutParams = btn.layoutParams.apply {
                width = dpToPx(btn.resources, 40)
                height = dpToPx(btn.resources, 40)
            }
            btn.setImageResource(R.drawable.icon_toolbar)
            val minX = btn.movableMinX
            val maxX = btn.movableMaxX
            val minY = btn.movableMinY
            val maxY = btn.movableMaxY
            // 初始化相对位置
            btn.anchorSide = DEFAULT_VALUE

            // 初始创建时自动开始倒计时
            btn.scheduleAutoHide()
        }
        /**
         * Returns true for every ACTION_DOWN, ACTION_MOVE and ACTION_UP, so the rest of the
         * gesture keeps coming to this view. A null event and any other action, including
         * ACTION_CANCEL, return false without posting the fade again.
         */
        fun handleTouch(
            btn: ToolbarFloatingButton,
            pressTime: LongHolder,
            startX: FadeValues,
            startY: FadeValues,
            downX: FadeValues,
            downY: FadeValues,
            dragDx: FadeValues,
            dragDy: FadeValues,
            event: MotionEvent?
        ): Boolean {
            // 初始化事件
            if (event == null || (btn.touchState != TouchState.DRAGGING && btn.touchState != TouchState.PRESSED && btn.touchState != TouchState.HIDDEN && btn.touchState != TouchState.IDLE))
                return false
            
            // 清除之前的动画
            btn.clearAnimation()
            
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 取消之前的吸附动画
                    btn.snapAnimator?.cancel()
                    btn.snapAnimator = null
                    // Removing the pending fade keeps the button from disappearing under the
                    // finger; ACTION_UP posts it again.
                    btn.handler?.removeCallbacks(btn.fadeOutRunnable)
                    
                    // 记录按压时间、初始位置和按下点全局坐标
                    pressTime.value = System.currentTimeMillis()
                    startX.value = btn.x
                    startY.value = btn.y
                    downX.value = event.rawX
                    downY.value = event.rawY
                    // 按钮可能处于隐形状态（alpha=0），按下时恢复可见
                    btn.alpha = 1f
                    // Only a hidden button enters DRAGGING on the down event; an IDLE button waits
                    // in ACTION_MOVE for the threshold.
                    if(btn.touchState == TouchState.HIDDEN) {
                        btn.touchState = TouchState.DRAGGING  // 改为 DRAGGING，允许拖动
                        dragDx.value = DEFAULT_VALUE.toFloat()
                        dragDy.value = DEFAULT_VALUE.toFloat()
                    }
                    
                    return true
                }
                
                MotionEvent.ACTION_MOVE -> {
                    if (btn.touchState == TouchState.IDLE) {
                        // 检测是否开始拖动
                        val deltaX = abs(event.rawX - downX.value)
                        val deltaY = abs(event.rawY - downY.value)
                        
                        // The threshold is 50 raw pixels, not dp. dragDx and dragDy are
                        // overwritten on each move until the threshold is crossed, so they keep
                        // the offset at the crossing event. DRAGGING subtracts that offset so the
                        // button does not jump: a down at rawX 500 and a move to 560 set dragDx to
                        // 60, and a next move to 580 gives moveX 580 − 500 − 60 = 20.
                        if (deltaX > 50 || deltaY > 50) {
                            btn.touchState = TouchState.DRAGGING
                        }
                        dragDx.value = event.rawX - downX.value
                        dragDy.value = event.rawY - downY.value
                        return true
                    }
                    
                    if (btn.touchState == TouchState.PRESSED) {
                        // 检测是否开始拖动
                        val deltaX = abs(event.rawX - downX.value)
                        val deltaY = abs(event.rawY - downY.value)
                        
                        if (deltaX > 50 || deltaY > 50) {
                            btn.touchState = TouchState.DRAGGING
                        }
                        
                        // 记录拖动偏移
                        dragDx.value = event.rawX - downX.value
                        dragDy.value = event.rawY - downY.value
                        return true
                        
                    }
                    
                    if (btn.touchState == TouchState.DRAGGING) {
                        
                        // 计算新位置（实时跟随手指移动）
                        val moveX = event.rawX - downX.value - dragDx.value
                        val moveY = event.rawY - downY.value - dragDy.value
                        
                        val newX = startX.value + moveX
                        val newY = startY.value + moveY
                        
                        // 约束在边界内
                        btn.x = newX.coerceIn(btn.movableMinX, btn.movableMaxX)
                        btn.y = newY.coerceIn(btn.movableMinY, btn.movableMaxY)
                        
                        btn.requestLayout()
                        
                        return true
                    }
                    
                    // A HIDDEN state reaching a move is ignored here, but the event is still
                    // consumed.
                    return true
                }
                
                MotionEvent.ACTION_UP -> {
                    // The fade removed on ACTION_DOWN counts down again from the release.
                    btn.handler?.postDelayed(btn.fadeOutRunnable, 2000L)
                    // 计算当前位置相对于边缘的距离
                    val currentX = btn.x
                    val currentY = btn.y
                    val minX = btn.movableMinX
                    val maxX = btn.movableMaxX
                    val minY = btn.movableMinY
                    val maxY = btn.movableMaxY
                    
                    val distToLeft = abs(currentX - minX)
                    val distToRight = abs(currentX - maxX)
                    val distToTop = abs(currentY - minY)
                    val distToBottom = abs(currentY - maxY)
                    
                    // Ties resolve in the order left, right, top, bottom, because when takes the
                    // first branch equal to minDist. For x 100 in 0..960 and y 900 in 0..1500 the
                    // distances are 100, 860, 900 and 600, so the left edge wins with relativeX 0
                    // and relativeY 0.6.
                    val minDist = minOf(distToLeft, distToRight, distToTop, distToBottom)
                    
                    // 确定最近的边缘并计算相对位置
                    when (minDist) {
                        distToLeft -> {
                            // Fractions are taken of movableMaxX and movableMaxY, not of the span
                            // between min and max, so a padded minimum gives a non-zero fraction.
                            // The anchorSide values set below are 1 for left, 3 for right, 2 for
                            // top and 4 for bottom.
                            btn.relativeX = minX / btn.movableMaxX
                            btn.relativeY = currentY.coerceIn(minY, maxY) / btn.movableMaxY
                            btn.anchorSide = 1
                        }
                        distToRight -> {
                            btn.relativeX = maxX / btn.movableMaxX
                            btn.relativeY = currentY.coerceIn(minY, maxY) / btn.movableMaxY
                            btn.anchorSide = 3
                        }
                        distToTop -> {
                            btn.relativeX = currentX.coerceIn(minX, maxX) / btn.movableMaxX
                            btn.relativeY = minY / btn.movableMaxY
                            btn.anchorSide = 2
                        }
                        distToBottom -> {
                            btn.relativeX = currentX.coerceIn(minX, maxX) / btn.movableMaxX
                            btn.relativeY = maxY / btn.movableMaxY
                            btn.anchorSide = 4
                        }
                    }
                    
                    // The edge is recorded above for every state, but only DRAGGING and HIDDEN
                    // animate to it. A press held past the long-press timeout in IDLE or PRESSED
                    // neither clicks nor snaps and falls through to the final return true.
                    when (btn.touchState) {
                        TouchState.PRESSED -> {
                            // 短按后松手，检测点击时间
                            val pressDuration = System.currentTimeMillis() - pressTime.value
                            // The scheduleAutoHide call below removes the fade posted at the top
                            // of ACTION_UP and posts a fresh one, so only one countdown is
                            // pending.
                            if (pressDuration < ViewConfiguration.getLongPressTimeout()) {
                                
                                val scenario = AnalyticsScreen.AppViewScreen
                                Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                                AtomicBoolean(false)
                                Analytics.params()
                                
                                // 仅在 PRESSED 状态下自动重置计时
                                btn.scheduleAutoHide()
                                
                                // 触发点击事件
                                btn.onClickListener?.invoke()
                                return true
                            }
                        }
                        TouchState.DRAGGING -> {
                            // 拖动结束，吸附到边缘
                            btn.snapToEdge()
                            return true
                        }
                        TouchState.HIDDEN -> {
                            // 隐藏状态松手，吸附到边缘
                            btn.snapToEdge()
                            return true
                        }
                        // Unlike PRESSED, a click in IDLE does not call scheduleAutoHide; only
                        // the countdown posted on release runs.
                        TouchState.IDLE -> {
                            // 正常状态，根据点击时间触发点击事件
                            val pressDuration = System.currentTimeMillis() - pressTime.value
                            if (pressDuration < ViewConfiguration.getLongPressTimeout()) {
                                
                                val scenario = AnalyticsScreen.AppViewScreen
                                Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
                                
                                // 触发点击事件
                                btn.onClickListener?.invoke()
                                
                                return true
                            }
                        }
                    }
                    
                    return true
                }
            }
            
            return false
        }
    }
}
