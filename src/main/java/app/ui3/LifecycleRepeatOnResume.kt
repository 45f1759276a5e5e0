package app.ui3

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle

/** Hands [block] to [i0_2.m] with the RESUMED state. */
suspend fun Lifecycle.lifecycleRepeatOnResume(block: suspend CoroutineScope.() -> Unit) {
    // RESUMED is the target state; the block is passed on unchanged.
    repeatOnLifecycle(Lifecycle.State.RESUMED, block)
}
