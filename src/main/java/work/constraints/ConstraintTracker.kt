/*
 * Base for trackers that hold one current value of a constraint and notify listeners when it
 * changes. Subclasses start and stop tracking and read the initial state. Under lock, setState
 * drops a repeat of a non-null value, stores the new one, and posts a snapshot of the listeners to
 * the executor cast from taskExecutor.
 */
package work.constraints

import android.content.Context
import com.google.firebase.messaging.u_2
import executor.MainThreadExecutor

@Suppress("LeakingThis")
abstract class ConstraintTracker<T>(context: Context, val taskExecutor: u_2) {

    val appContext = context.getApplicationContext()

    val lock = Any()

    val listeners = mutableSetOf<ConstraintListener<T>>()

    var currentState: T? = null

    abstract fun startTracking()

    abstract fun stopTracking()

    abstract fun readInitialState(): T

    fun setState(state: T) {
        synchronized(lock) {
            // A missing current state is always replaced, even by another null
            if (currentState != null && currentState == state) return
            currentState = state
            val listenersList = listeners.toList()
            (taskExecutor.v as MainThreadExecutor).execute {
                for (listener in listenersList) {
                    // Listeners get currentState as it is when the task runs, which may be a later
                    // value than the one set here.
                    listener.onConstraintChanged(currentState)
                }
            }
        }
    }
}
