/*
 * While a finger is down on the click control, swaps it for a scroll control, and forwards every
 * touch event with a position to GestureTouchPresenter.dispatchScrollEvent. portX and portY carry
 * that position through the gesture. They are set on down, reused on move, and recomputed from
 * scrollLayout on up or cancel before clickLayout is moved back.
 */
package app.allavio

import android.view.MotionEvent
import android.view.View
import analytics.Analytics
import app.ui3.invisible
import app.ui3.show
import worker.AnalyticsKey

class ScrollTouchListener(private val owner: GestureTouchPresenter) : View.OnTouchListener {

    private var portX: Int = 0
    private var portY: Int = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val topInset = owner.topInset
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                portX = owner.binding.clickLayout.left
                // The top inset is subtracted from clickLayout's top on down and added to
                // scrollLayout's top on release. If there is no drag and no clamping, clickLayout
                // returns to its original y.
                portY = owner.binding.clickLayout.top - topInset
                owner.binding.clickLayout.invisible()
                owner.binding.scrollLayout.show()
                owner.moveViewClamped(owner.binding.scrollLayout, portX, portY)
                owner.dispatchScrollEvent(event, portX, portY)
            }
            MotionEvent.ACTION_MOVE -> {
                owner.dispatchScrollEvent(event, portX, portY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                portX = owner.binding.scrollLayout.left
                portY = owner.binding.scrollLayout.top + topInset
                owner.dispatchScrollEvent(event, portX, portY)
                owner.binding.scrollLayout.invisible()
                owner.binding.clickLayout.show()
                owner.moveViewClamped(owner.binding.clickLayout, portX, portY)
                // 埋点数据
                val params = Analytics.createParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.content_string, "滚轮")
            }
        }
        // Returning true for every event consumes the down event, so the move, up and cancel
        // events keep coming to this listener.
        return true
    }
}
