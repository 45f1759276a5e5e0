package app.roller

import app.allavio.RemoteMouseController

/**
 * Hands the roller's offset to the remote mouse: the offset is kept as the controller's scroll
 * delta, and the first non-zero offset starts the controller's repeat loop, which sends one
 * scroll every 50 ms until the delta is back to 0 (see ResourceWatcherHandler kind 2).
 */
class ScrollRollerCallbackAdapter(private val controller: RemoteMouseController) : ScrollRollerCallback {
    override fun setScrollOffset(offset: Float) {
        val wasIdle = controller.postValue == 0f
        controller.postValue = offset
        if (wasIdle && offset != 0f) {
            controller.handler.sendEmptyMessage(controller.releaseWhat)
        }
    }
}
