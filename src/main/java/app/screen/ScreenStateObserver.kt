/*
 * Reacts to a screen state change: any state but INITIAL first resets input, then input visibility
 * is always refreshed.
 */
package app.screen

import state.ScreenState
import com.ixsavo.app.ui.activity.ScreenActivity

class ScreenStateObserver(private val activity: ScreenActivity) {

    suspend operator fun invoke(state: ScreenState) {
        if (state != ScreenState.INITIAL) {
            activity.resetInputState()
        }

        activity.updateDeviceInputVisibility()
    }
}
