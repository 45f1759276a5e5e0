package app.ui3

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.callbacks.VKControlStateCollector
import androidx.lifecycle.Lifecycle

/** Hands [block] to [i0_2.m] with the STARTED state. */
suspend fun Lifecycle.lifecycleRepeatOnStart(block: VKControlStateCollector) {
    // STARTED is the target state; the block is passed on unchanged.
    repeatOnLifecycle(Lifecycle.State.STARTED, block as suspend CoroutineScope.() -> Unit)
}
