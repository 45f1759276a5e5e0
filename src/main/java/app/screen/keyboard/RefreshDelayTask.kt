/*
 * Waits five seconds, then calls finishRefresh(true) on the binding's refresh layout.
 */
package app.screen.keyboard

import com.ixsavo.app.databinding.FragmentScreenManageEmulatorBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RefreshDelayTask(
    private val binding: FragmentScreenManageEmulatorBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during the delay, finishRefresh is skipped.
        delay(5000L)
        binding.refreshLayout.finishRefresh(true)
    }
}
