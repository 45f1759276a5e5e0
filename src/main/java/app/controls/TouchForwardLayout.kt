/*
 * View that takes touches over its whole area and replays each event to a set of target views in
 * their own coordinates. dispatchTouchEvent turns down a press when no target is both enabled and
 * visible. onTouchEvent rebuilds the active list on every down, then sends each active target a
 * shifted copy of the event.
 */
package app.controls

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View

/**
 * 整体接收触摸事件，并将其分发到多个指定 Target。
 */
class TouchForwardLayout(context: Context) : View(context, null, 0) {

    companion object {
        val DEFAULT_FLAGS: Int = 0
    }

    /**
     * Registered targets in insertion order; only those enabled and visible at a down become
     * active.
     */
    val forwardTargets = LinkedHashSet<View>()
    /**
     * Snapshot used for the rest of the gesture, until the next down replaces it.
     */
    val activeTargets = LinkedHashSet<View>()

    /**
     * Extra shift added to every forwarded position; null means no shift.
     */
    var offset: Point? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN || ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            // 只有存在可用的 Target 时才接收按下事件
            if (forwardTargets.any { v -> v.isEnabled && v.visibility == View.VISIBLE }) {
                return super.dispatchTouchEvent(ev)
            }
            // Returning false declines the gesture, so touches pass to views beneath.
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN || ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            // 每次有新的物理手指或第一根手指按下时，重新抓取激活名单
            activeTargets.clear()
            for (target in forwardTargets) {
                if (target.isEnabled && target.visibility == View.VISIBLE) {
                    activeTargets.add(target)
                }
            }
        }

        for (target in activeTargets) {
            // 复制当前 MotionEvent 再转发给 Target
            val targetEvent = MotionEvent.obtain(ev)
            
            // 将当前视图坐标转换为目标控件局部坐标
            val dx = -target.x + (offset?.x ?: 0)
            val dy = -target.y + (offset?.y ?: 0)
            targetEvent.offsetLocation(dx, dy)
            
            target.dispatchTouchEvent(targetEvent)
            // Each copy is recycled once the target returns; the original event stays with the
            // caller.
            targetEvent.recycle()
        }
        
        // Always claims the event, whatever the targets return.
        return true
    }
}
