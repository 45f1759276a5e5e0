package app.gesture

/**
 * What a touch detector recognised (a click, a drag, a scroll, a pinch...). Gesture handlers
 * filter these by the gesture in progress and post the accepted ones on the event bus.
 */
abstract class GestureEvent
