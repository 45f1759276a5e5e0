package app.ui3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.lambdas.J_2
import androidx.lifecycle.i0_2
import app.screen.DeviceDetailLoader
import app.ui.callbacks.ViewModelLazyInit
import androidx.lifecycle.Lifecycle

/** Launches [block] in this scope when [lifecycle] is at least STARTED; otherwise hands it to [i0_2.p]. */
suspend fun CoroutineScope.lifecycleWhenStarted(lifecycle: Lifecycle, block: DeviceDetailLoader) {
    val state = Lifecycle.State.STARTED
    val dispatcher = Dispatchers.Main.immediate
    val dispatchNeeded = dispatcher.isDispatchNeeded(kotlin.coroutines.coroutineContext)
    // The state is checked inline only when no dispatch is needed; otherwise i0_2.p handles it
    // all.
    if (!dispatchNeeded) {
        val cur = lifecycle.d
        // DESTROYED is terminal, so STARTED can never be reached again.
        if (cur == Lifecycle.State.DESTROYED) throw J_2()
        // Enum order makes this "at least STARTED"; lower states fall through.
        if (cur.compareTo(state) >= 0) {
            this.launch(block = block as suspend CoroutineScope.() -> Unit)
            return
        }
    }
    i0_2.p(lifecycle, state, dispatchNeeded, dispatcher,
        ViewModelLazyInit(this, block, 9))
}
