package tasks

import android.view.View
import app.ui5.AttachStateWatcher

/**
 * The step of an [AttachStateWatcher] countdown (kind 15), posted on [view]'s handler: while
 * counts are left it tells the listener the count, takes one off and comes back a second later;
 * at zero it tells the listener the countdown ran out.
 */
class CheckpointOptions(private val kind: Int, private val view: View, private val watcher: AttachStateWatcher) : Runnable {
    init {
        require(kind == 15) { "Unknown CheckpointOptions kind $kind" }
    }

    override fun run() {
        // Detached views have no handler; onViewAttachedToWindow posts this again.
        if (view.handler == null) return
        val left = watcher.pendingCount
        if (left > 0) {
            watcher.listener?.setProgressText(left)
            watcher.pendingCount = left - 1
            watcher.postRetry(1000L)
        } else {
            watcher.listener?.resetProgress()
        }
    }
}
