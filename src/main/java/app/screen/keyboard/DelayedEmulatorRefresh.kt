/*
 * Waits five seconds in the calling coroutine, then tells the fragment that the target emulator
 * has launched, passing its vmIndex.
 */
package app.screen.keyboard

import app.emulator.EmulatorInstance
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedEmulatorRefresh(
    private val fragment: ScreenManageEmulatorFragment,
    private val target: EmulatorInstance
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000L)
        fragment.onEmulatorLaunched(target.vmIndex)
    }
}
