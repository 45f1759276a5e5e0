package app.ui3

import androidx.lifecycle.C_2
import androidx.lifecycle.i0_2
import androidx.lifecycle.t_2

/** Hands [block] to [i0_2.m] with the RESUMED state. */
suspend fun C_2.lifecycleRepeatOnResume(block: suspend zd.C_2.() -> Unit) {
    // RESUMED is the target state; the block is passed on unchanged.
    i0_2.m(this, t_2.RESUMED, block)
}
