package app.roller

/** Receives the scroll roller's thumb offset while it is dragged: -1..1, and 0 on release. */
interface ScrollRollerCallback {
    fun setScrollOffset(offset: Float)
}
