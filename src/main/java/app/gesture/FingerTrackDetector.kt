/*
 * Keeps one record per finger on the screen and sends the whole set to the ScreenGestureHandler
 * after each down, move and up. Each record stores the pointer id in width, a running sequence
 * number in height, and the latest coordinates in scaleX and scaleY. A record freed by a lifted
 * finger is parked in a second list and reused for the next finger down. nextIndex keeps counting
 * through the gesture and only goes back to zero on ACTION_UP or ACTION_CANCEL.
 */
package app.gesture

import android.view.MotionEvent
import app.model.VideoStats
import gesture.MultiTouchGestureEvent
import input.gesture.ScreenGestureHandler

class FingerTrackDetector(
    private val callback: ScreenGestureHandler
) : TouchDetector() {

    /**
     * Sequence number for the next finger down; three fingers touching in turn get 0, 1 and 2.
     */
    private var nextIndex = 0

    /**
     * Records of the fingers now down, in touch order; every event except the final finger_up
     * carries this list.
     */
    private val trackHistories = ArrayList<VideoStats>()

    /**
     * Records released by ACTION_POINTER_UP, each marked with width -1, waiting for reuse.
     */
    private val inActiveTrackHistories = ArrayList<VideoStats>()


    override fun onTouchEvent(event: MotionEvent) {
        val inActiveTrackHistories = inActiveTrackHistories
        val gestureCallback = callback
        val trackHistories = trackHistories
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // Reuse a released record if one exists; otherwise make a new one carrying the
                // same -1 marker.
                var trackHistory = inActiveTrackHistories.find { it.width == -1 }
                if (trackHistory != null) inActiveTrackHistories.remove(trackHistory)
                if (trackHistory == null) {
                    trackHistory = VideoStats()
                    trackHistory.width = -1
                    trackHistory.height = -1
                }
                // Later move and pointer-up lookups match on this pointer id, not on the pointer
                // index, which can shift as fingers lift.
                trackHistory.width = event.getPointerId(event.actionIndex)
                trackHistory.height = nextIndex++
                trackHistory.scaleX = event.getX(event.actionIndex)
                trackHistory.scaleY = event.getY(event.actionIndex)
                trackHistories.add(trackHistory)
                gestureCallback.onGestureEvent(
                    MultiTouchGestureEvent(
                        "finger_down",
                        trackHistories
                    )
                )

            }

            MotionEvent.ACTION_MOVE -> {
                val pointerCount = event.pointerCount
                for (i in 0 until pointerCount) {
                    // Each pointer in the move is matched to its record by id; pointers without a
                    // record are skipped.
                    trackHistories.find { it.width == event.getPointerId(i) }?.let {
                        it.scaleX = event.getX(i)
                        it.scaleY = event.getY(i)
                    }
                }

                gestureCallback.onGestureEvent(
                    MultiTouchGestureEvent(
                        "finger_move_absolute",
                        trackHistories
                    )
                )
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // The record is cleared and parked for reuse, so the finger_up event lists only
                // the fingers still down.
                trackHistories.find { it.width == event.getPointerId(event.actionIndex) }?.let {
                    it.width = -1
                    it.scaleX = 0f
                    it.scaleY = 0f
                    inActiveTrackHistories.add(it)
                    trackHistories.remove(it)
                }

                gestureCallback.onGestureEvent(
                    MultiTouchGestureEvent(
                        "finger_up",
                        trackHistories
                    )
                )
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // On the last finger up, records are dropped rather than parked, and the event
                // carries an empty list.
                trackHistories.clear()


                gestureCallback.onGestureEvent(
                    MultiTouchGestureEvent(
                        "finger_up", emptyList()
                    )
                )
                nextIndex = 0
            }

            else -> {}
        }

    }
}
