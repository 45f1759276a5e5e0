package app.connect

import app.executors.ActivityUtils
import kotlinx.coroutines.delay

internal class DelayedVibrationJob(
    private val controller: VirtualGamepadHandler
) {
    /**
     * Replays motor states after 50 ms, the length of each pulse.
     */
    suspend fun run() {
        delay(50L)
        ActivityUtils.execute(controller.scope()) {
            VibrationPlayer(controller).play()
        }
    }
}
