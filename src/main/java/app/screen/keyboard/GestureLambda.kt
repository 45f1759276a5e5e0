/*
 * Reacts to gesture-screen state changes, one branch per caseId, and every branch acts on the
 * fragment's gestureContainer. Case 0 shows the container only while the peer connection is
 * kPeerConnected and makes it invisible otherwise. Case 1 applies a new control mode string. Case
 * 2 applies a non-null cursor shape and posts it to the default config. Cases 3 and 4 cancel
 * gestures, and any other case refreshes the mouse connection.
 */
package app.screen.keyboard

import app.action.CursorShape
import app.config.ConfigHolder
import app.connection.state.ConnectionSaveState
import app.ui3.invisible
import app.ui3.show
import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import com.ixsavo.streamer.controller.PeerConnectionState

class GestureLambda(
    val fragment: ScreenGestureFragment,
    val caseId: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                val p0 = p1 as ConnectionSaveState
                when (p0.peerState) {
                    PeerConnectionState.kPeerConnected -> {
                        fragment.binding.gestureContainer.show()
                    }

                    else -> {
                        fragment.binding.gestureContainer.invisible()
                    }
                }
            }

            1 -> {
                val p0 = p1 as String
                fragment.binding.gestureContainer.apply {
                    // The refresh runs only when the mode string changes, so a repeated value does
                    // not refresh the mouse connection or desktop visibility again.
                    if (controlMode != p0) {
                        controlMode = p0
                        refreshMouseConnection()
                        updateDesktopVisibility()
                    }
                }
                // Gestures are cancelled for every mode value, changed or not, and any mode other
                // than mode_desktop also resets the view model's desktop state.
                fragment.binding.gestureContainer.cancelGestures()
                if (p0 != "mode_desktop") {
                    fragment.viewModel.resetDesktopState()
                }
            }

            2 -> {
                val p0 = p1 as CursorShape?
                if (p0 != null) {
                    fragment.binding.gestureContainer.cancelGestures()
                    fragment.binding.gestureContainer.setPointerCursorShape(p0)
                    ConfigHolder.DEFAULT_CONFIG.post(p0)
                }
            }

            3 -> {
                val p0 = p1 as Boolean
                fragment.binding.gestureContainer.cancelGestures()
            }

            4 -> {
                val p0 = p1 as Boolean
                fragment.binding.gestureContainer.cancelGestures()
            }

            else -> {
                val p0 = p1 as List<*>
                fragment.binding.gestureContainer.refreshMouseConnection()
            }
        }
    }

}
