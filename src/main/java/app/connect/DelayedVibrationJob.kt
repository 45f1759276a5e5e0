/*
 * Waits 50 ms, then starts another VibrationPlayer pass on the controller's lifecycle scope, so
 * replay repeats while any motor is on.
 */
package app.connect

import app.executors.ActivityUtils
import kotlinx.coroutines.delay
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class DelayedVibrationJob(
    private val controller: VirtualGamepadHandler
) {
    suspend fun run() {
        delay(50L)
        controller.lifecycleScope.launch {
            VibrationPlayer(controller).play()
        }
    }
}
