package app.gesture

import gesture.DragLeftEvent

/**
 * Runs when a finger of [detector] has stayed down within the slop long enough: the left-button
 * drag starts where the finger went down (or where the tracked finger now is, when the first one
 * left), so later moves are reported as drag steps.
 */
class LongPressTask(private val detector: DragLeftMouseDetector) : Runnable {
    override fun run() {
        val start = detector.startPoint ?: detector.lastPoint ?: return
        val current = detector.lastPoint ?: start
        detector.startPoint = start
        detector.dragging = true
        detector.callback.onGestureEvent(
            DragLeftEvent(true, start.x, start.y, current.x, current.y, 0f, 0f)
        )
    }
}
