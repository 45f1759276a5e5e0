/*
 * After a 200 ms pause, marks one emulator as launching with zero progress, keyed by its vmIndex.
 */
package app.screen.keyboard

import app.emulator.EmulatorInstance
import app.emulator.EmulatorStatus
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class EmulatorLaunchCoroutine(
    private val fragment: ScreenManageEmulatorFragment,
    private val emulator: EmulatorInstance
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(200)
        // Status and progress are written to both the view model and the adapter, so the stored
        // state and the shown list agree.
        fragment.viewModel.setStatus(emulator.vmIndex, EmulatorStatus.STATUS_LAUNCHING)
        fragment.emulatorAdapter.setStatus(emulator.vmIndex, EmulatorStatus.STATUS_LAUNCHING)
        fragment.viewModel.setProgress(emulator.vmIndex, 0)
        fragment.emulatorAdapter.setProgress(emulator.vmIndex, 0)
    }
}
