package app.screen.keyboard

import app.pelrarix.model.ControlLayoutHolder
import com.ixsavo.app.ui.fragment.screen.ScreenVirtualKeyFragment
import kotlinx.coroutines.CoroutineScope

class AwaitResultCoroutine(
    private val fragment: ScreenVirtualKeyFragment
) : suspend (CoroutineScope) -> ControlLayoutHolder? {
    /**
     * Suspends until latestPelraRixAsync completes and returns its value; a failed result rethrows
     * here.
     */
    override suspend operator fun invoke(scope: CoroutineScope): ControlLayoutHolder? = fragment.getVkViewModel().latestPelraRixAsync.await()
}
