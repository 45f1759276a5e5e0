package app.gesture

/** Receives the gestures that the touch detectors recognise. */
interface GestureHandler {
    fun onGestureEvent(event: GestureEvent)
}
