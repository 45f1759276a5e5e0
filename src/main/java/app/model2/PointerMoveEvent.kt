package app.model2

/**
 * Posted on the app's event bus when the virtual mouse pointer is pushed against an edge of the
 * visible area (or the keyboard rises under it): the remote picture is dragged by [dx], [dy] px.
 */
data class PointerMoveEvent(val dx: Float, val dy: Float)
