package app.ui3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.withStateAtLeast
import androidx.lifecycle.Lifecycle

/** Launches [block] in this scope when [lifecycle] is at least CREATED; otherwise hands it to [withStateAtLeast]. */
suspend fun CoroutineScope.lifecycleWhenCreated(lifecycle: Lifecycle, block: suspend CoroutineScope.() -> Unit) {
    val state = Lifecycle.State.CREATED
    val dispatcher = Dispatchers.Main.immediate
    val dispatchNeeded = dispatcher.isDispatchNeeded(kotlin.coroutines.coroutineContext)
    // The state is checked inline only when no dispatch is needed; otherwise withStateAtLeast handles it
    // all.
    if (!dispatchNeeded) {
        val cur = lifecycle.currentState
        // DESTROYED is terminal, so CREATED can never be reached again.
        if (cur == Lifecycle.State.DESTROYED) throw LifecycleDestroyedException()
        // Enum order makes this "at least CREATED".
        if (cur.compareTo(state) >= 0) {
            this.launch(block = block as suspend CoroutineScope.() -> Unit)
            return
        }
    }
    lifecycle.withStateAtLeast(state,
        { this.launch(block = block) })
}
