package constraints

import app.font.WorkSpec
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import work.Constraints
import androidx.work.Logger
import work.constraints.ConstraintTracker
import work.constraints.TRACKER_TAG

/**
 * Base class for controllers that watch a [ConstraintTracker] and decide
 * whether a [WorkSpec] is held back by one constraint.
 */
abstract class ConstraintController<T>(val tracker: ConstraintTracker<T>) :
    ConstraintFilter {

    /**
     * Registers a [ConstraintListener] on [tracker] while the flow is collected.
     */
    override fun track(constraints: Constraints): Flow<ConstraintsState> =
        channelFlow {
            val listener = ConstraintListener<T>(this@ConstraintController, this)
            // Adding the listener, starting tracking for the first one and sending it the current
            // state all happen under tracker.lock, so a concurrent removal cannot stop tracking in
            // between.
            synchronized(tracker.lock) {
                if (tracker.listeners.add(listener)) {
                    // The first listener reads the current state and starts tracking
                    if (tracker.listeners.size == 1) {
                        tracker.currentState = tracker.readInitialState()
                        Logger.get()
                            .debug(TRACKER_TAG, "${tracker.javaClass.simpleName}: initial state = ${tracker.currentState}")
                        tracker.startTracking()
                    }
                    // Each new listener gets the current state at once instead of waiting for the
                    // next change.
                    listener.onStateChanged(tracker.currentState)
                }
            }
            // The flow stays open until the collector cancels, and then the listener is
            // unregistered.
            awaitClose {
                synchronized(tracker.lock) {
                    // Tracking stops only when the last listener leaves.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
            }
        }

    /**
     * Checks whether [workSpec] requests this constraint while the current
     * state of [tracker] does not meet it.
     *
     * @return true if the work is held back by this constraint
     */
    override fun isConstrained(workSpec: WorkSpec): Boolean =
        isConstraintRequested(workSpec) && isStateSatisfied(tracker.readInitialState())

    abstract val priority: Int
    abstract fun isStateSatisfied(state: T): Boolean
}
