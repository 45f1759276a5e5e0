package lifecycleext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Starting work in a lifecycle's scope. */
object LifecycleLaunch {
    /**
     * Runs [block] in the scope of [lifecycle] once it is at least started; the block is paused
     * while the owner is stopped and cancelled when it is destroyed.
     */
    @Suppress("DEPRECATION")
    fun launch(lifecycle: Lifecycle, block: suspend CoroutineScope.() -> Unit): Job =
        lifecycle.coroutineScope.launchWhenStarted(block)
}
