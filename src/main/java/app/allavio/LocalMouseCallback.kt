package app.allavio

/**
 * The fling step of the locally drawn pointer: while the presenter's [LocalMousePresenter.scroller]
 * is still running, it moves the pointer to the scroller's position and runs again on the next
 * animation frame. A touch aborts the scroller (TouchDispatcher), which ends the fling.
 */
class LocalMouseCallback(private val presenter: LocalMousePresenter) : Runnable {
    override fun run() {
        val scroller = presenter.scroller
        if (!scroller.computeScrollOffset()) return
        val pointer = presenter.binding.pointerMouseView
        pointer.moveToClamped(scroller.currX.toFloat(), scroller.currY.toFloat())
        pointer.postOnAnimation(this)
    }
}
