package app.toolbar

/**
 * Receives the drags of the session's scroll ball: each move reports the ball's offset along one
 * axis, from -1 at one end of the track through 0 in the middle to 1 at the other end, and 0 for
 * the other axis; releasing the ball reports 0 for both.
 */
interface ScrollListener {
    fun onVerticalScroll(offset: Float)

    fun onHorizontalScroll(offset: Float)
}
