package app.screen

import app.model.IdleScreenState
import app.model.ScreenState
import com.ixsavo.app.ui.activity.ScreenActivity

class ScreenStateObserver(private val activity: ScreenActivity) {

    suspend operator fun invoke(state: ScreenState) {
        // Only non-idle states clear input state, but visibility is refreshed for every state.
        if (state != IdleScreenState) {
            activity.resetInputState()
        }

        activity.updateDeviceInputVisibility()
    }
}
