/*
 * Coroutine body that holds the presenter's shared mutex across collectClipboardText, so
 * overlapping launches suspend and run the collection one at a time.
 */
package app.allavio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * 在 presenter 的 mutex 保护下执行 collectClipboardText。
 */
class LockedSectionSuspend(
    private val owner: ClipboardPresenter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.mutex.withLock {
            owner.collectClipboardText()
        }
    }
}
