package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] in the coroutine scope of [lifecycle] once it is at least resumed; the block is
 * paused while the owner is not resumed and cancelled when it is destroyed.
 */
@Suppress("DEPRECATION")
fun launchWhenResumed(lifecycle: Lifecycle, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycle.coroutineScope.launchWhenResumed(block)
