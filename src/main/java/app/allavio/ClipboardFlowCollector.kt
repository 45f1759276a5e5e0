package app.allavio

import kotlinx.coroutines.sync.withLock

/**
 * Follows the clipboard sync switch (ScreenViewModel.clipboardFlow): each time it is on, the
 * local clipboard is synced to the PC, under the presenter's mutex like the sync on resume.
 */
class ClipboardFlowCollector(private val presenter: ClipboardPresenter) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        if (!enabled) return
        presenter.mutex.withLock {
            presenter.collectClipboardText()
        }
    }
}
