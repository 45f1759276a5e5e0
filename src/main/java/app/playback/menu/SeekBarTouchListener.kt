/*
 * Watches touches on the delay row's seek bar. A press or drag near the thumb calls
 * PlayerMenuController.resetAndHide. Lifting or cancelling resets the footer tab layout's
 * indicator and writes a deadline into onDragStart.
 */
package app.playback.menu

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import com.ixsavo.widget.view.TextTabLayout
import rows.DelayRowBinding
import kotlinx.coroutines.flow.MutableStateFlow
import app.util2.dpToPx

/**
 * Touch listener for the seek bar of the player settings menu.
 */
internal class SeekBarTouchListener(
    val seekBarWidget: DelayRowBinding,
    val onDragStart: MutableStateFlow<Long?>,
    val onDragEnd: MutableStateFlow<Boolean>,
    val tabHost: PlayerMenuController,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val e = onDragStart
        val v = tabHost
        return when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            -> {
                // The thumb's bounds are padded by 16 dp on each side. For example, a 20 px wide
                // thumb becomes 20 + 2 × dpToPx(16) wide, so touches just beside it still count.
                val s = seekBarWidget.seekBar as AppCompatSeekBar
                val bounds = s.thumb.bounds
                val pad = dpToPx(16)
                // Thumb bounds widened on every side
                val hotZone = Rect(
                    bounds.left - pad,
                    bounds.top - pad,
                    bounds.right + pad,
                    bounds.bottom + pad,
                )
                if (hotZone.contains(event.x.toInt(), event.y.toInt())) {
                    PlayerMenuController.resetAndHide(e, onDragEnd, v)
                }
                // Returning false leaves the event unconsumed, so the seek bar still performs its
                // own dragging.
                false
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                val c = v.widget.footer as TextTabLayout
                c.setSecondaryIndicator()
                // Sets a deadline 500 ms ahead in epoch millis, the form that
                // ConnectionTimeoutCollector waits for.
                e.value = System.currentTimeMillis() + 500
                false
            }

            else -> false
        }
    }
}
