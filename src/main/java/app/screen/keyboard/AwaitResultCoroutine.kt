package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenVirtualKeyFragment
import kotlinx.coroutines.CoroutineScope

class AwaitResultCoroutine(
    private val fragment: ScreenVirtualKeyFragment
) {
    /**
     * Suspends until latestPelraRixAsync completes and returns its value; a failed result rethrows
     * here.
     */
    suspend operator fun invoke(scope: CoroutineScope) = fragment.getVkViewModel().latestPelraRixAsync.await()
}
