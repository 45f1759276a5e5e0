/*
 * One controller class serves five constraints, and each constructor overload fixes which one
 * through requestChecker and sets its priority. isConstraintRequested reads the matching WorkSpec
 * flag. isStateSatisfied turns the tracker state into a held-back answer, casting it to
 * NetworkState in the two network cases and to Boolean otherwise.
 */
package constraints

import android.os.Build
import app.font.WorkSpec
import network.NetworkState
import work.NetworkType
import work.constraints.BatteryTracker
import work.constraints.ConstraintTracker
import work.constraints.NetworkTracker

/**
 * A [ConstraintController] shared by several constraints. [requestChecker]
 * selects the constraint: 0 charging, 1 device idle, 2 connected network,
 * 3 unmetered network, any other value storage not low.
 */
@Suppress("UNCHECKED_CAST")
class MultiConstraintController private constructor(
    tracker: ConstraintTracker<*>,
    val requestChecker: Int,
    override val priority: Int
) : ConstraintController<Any>(tracker as ConstraintTracker<Any>) {

    constructor(tracker: BatteryTracker) : this(
        tracker,
        0,
        6
    )

    /**
     * The Byte value is never read; its type only selects this overload, which gives device idle
     * at priority 5.
     */
    constructor(tracker: BatteryTracker, unusedByte: Byte) : this(
        tracker,
        1,
        5
    )

    /**
     * Checker 4 falls to the else branch of isConstraintRequested, storage not low, at priority 9.
     */
    constructor(tracker: BatteryTracker, unusedChar: Char) : this(
        tracker,
        4,
        9
    )

    constructor(
        tracker: NetworkTracker,
        requestChecker: Int
    ) : this(
        tracker,
        requestChecker,
        7
    )

    override fun isConstraintRequested(workSpec: WorkSpec): Boolean =
        when (requestChecker) {
            0 ->
                workSpec.constraints.requiresCharging

            1 ->
                workSpec.constraints.requiresDeviceIdle

            2 ->
                workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED

            // TEMPORARILY_UNMETERED counts only on API level R and above.
            3 ->
                workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                                workSpec.constraints.requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED)

            else ->
                workSpec.constraints.requiresStorageNotLow
        }

    override fun isStateSatisfied(state: Any): Boolean =
        when (requestChecker) {
            2 ->
                (state as NetworkState).let { !it.isConnected || !it.isValidated }

            3 ->
                (state as NetworkState).let { !it.isConnected || it.isMetered }

            else ->
                !(state as Boolean)
        }
}
