package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [action] once, the next time this lifecycle is resumed (at once when it is resumed now);
 * nothing runs if it is destroyed first.
 */
fun Lifecycle.runOnLifecycle(action: () -> Any?) {
    val lifecycle = this
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        // A resumed lifecycle calls onResume as soon as the observer is added.
        override fun onResume(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            action()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
        }
    })
}
