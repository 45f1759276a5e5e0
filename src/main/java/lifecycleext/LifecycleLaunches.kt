package lifecycleext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] each time this lifecycle reaches STARTED and cancels it when it falls below; the
 * whole ends when the lifecycle is destroyed.
 */
fun Lifecycle.repeatOnStarted(block: suspend CoroutineScope.() -> Unit): Job =
    coroutineScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, block) }

/**
 * Runs [block] while this lifecycle is at least RESUMED: it starts once the lifecycle is resumed and
 * is suspended at its next suspension point while it is not; it ends when the lifecycle is
 * destroyed.
 */
@Suppress("DEPRECATION")
fun Lifecycle.launchOnResumed(block: suspend CoroutineScope.() -> Unit): Job =
    coroutineScope.launchWhenResumed(block)
