package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment

/**
 * Follows the touch input message type (ScreenViewModel.messageTypeFlow: "touch_mode" or
 * "pointer_mode") on the gesture layer: a new type becomes the container's mouse mode, which
 * re-decides whether the local pointer and the touch overlay show, and drops gestures in progress.
 * Built in compiled form with a continuation argument, which it does not need.
 */
class MessageType(
    private val fragment: ScreenGestureFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (String) -> Unit {
    override suspend fun invoke(type: String) {
        fragment.binding.gestureContainer.apply {
            if (mouseMode != type) {
                mouseMode = type
                refreshMouseConnection()
                updateDesktopVisibility()
            }
            cancelGestures()
        }
    }
}
