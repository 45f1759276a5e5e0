package app.ui3

import androidx.lifecycle.C_2
import androidx.lifecycle.i0_2
import androidx.lifecycle.t_2
import app.ui.callbacks.VKControlStateCollector

/** Hands [block] to [i0_2.m] with the STARTED state. */
suspend fun C_2.lifecycleRepeatOnStart(block: VKControlStateCollector) {
    // STARTED is the target state; the block is passed on unchanged.
    i0_2.m(this, t_2.STARTED, block)
}
