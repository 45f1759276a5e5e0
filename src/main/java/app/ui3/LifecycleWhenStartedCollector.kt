package app.ui3

import app.lambdas.J_2
import androidx.lifecycle.C_2
import androidx.lifecycle.i0_2
import androidx.lifecycle.t_2
import app.screen.DeviceDetailLoader
import app.ui.callbacks.ViewModelLazyInit

/** Launches [block] in this scope when [lifecycle] is at least STARTED; otherwise hands it to [i0_2.p]. */
suspend fun zd.C_2.lifecycleWhenStarted(lifecycle: C_2, block: DeviceDetailLoader) {
    val state = t_2.STARTED
    val dispatcher = Ed.o_2.a.X
    val dispatchNeeded = dispatcher.I0(kotlin.coroutines.coroutineContext)
    // The state is checked inline only when no dispatch is needed; otherwise i0_2.p handles it
    // all.
    if (!dispatchNeeded) {
        val cur = lifecycle.d
        // DESTROYED is terminal, so STARTED can never be reached again.
        if (cur == t_2.DESTROYED) throw J_2()
        // Enum order makes this "at least STARTED"; lower states fall through.
        if (cur.compareTo(state) >= 0) {
            zd.F_2.z(this, null, null, block, 3)
            return
        }
    }
    i0_2.p(lifecycle, state, dispatchNeeded, dispatcher,
        ViewModelLazyInit(this, block, 9))
}
