/*
 * Waits one second in the caller's coroutine, then scrolls the fragment's content list to the
 * stored position; cancelling during the wait skips the scroll.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedEmulatorAction(
    private val fragment: ScreenManageEmulatorFragment,
    private val position: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(1000)
        fragment.binding.content.scrollToPosition(position)
    }
}
