package app.action

/**
 * One finger of a multi-touch event sent to the remote side (TouchEventMessage): the pointer's id
 * and its position in remote screen coordinates.
 */
data class MultiTouchPoint(
    val pointId: Int,
    val pointX: Float,
    val pointY: Float
)
